/*
 * Builds ViewPager pages, one per key of an icon map, each showing the key as text beside the
 * drawable it maps to. The constructor turns the map's key set into the titles list that
 * instantiateItem indexes by position, while getCount reads the map size. The token and listener
 * arguments are accepted but not kept.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.common.AppHelper;
import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A scrolling information pager.
 */
public class InfoPagerAdapter extends PagerAdapter {

    public Context context;

    public HashMap<String, Integer> icons;
    public List<String> titles;


    public InfoPagerAdapter(Context context, HashMap<String, Integer> icons, String token, InfoCallback listener) {
        this.context = context;
        this.icons = icons;
        // Page order follows the HashMap's key iteration order, not the order in which entries
        // were put.
        this.titles = CollectionUtils.toList(this.icons.keySet());
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cardview_sub_info, container, false);
        ImageView imageView = viewGroup.findViewById(R.id.image_logo);
        TextView textView = viewGroup.findViewById(R.id.text_field);
        String text = titles.get(position);

        AppHelper.enableSmoothText(textView);

        textView.setText(text);
        // The title came from the same map, so the lookup finds a drawable id, which is unboxed to
        // int.
        imageView.setImageResource(icons.get(text));
        container.addView(viewGroup);
        return viewGroup;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // Matches the titles count as long as the map holds the same keys it had at construction.
        return icons.size();
    }

    /**
     * Information pager callback.
     */
    public interface InfoCallback {
    }
}
