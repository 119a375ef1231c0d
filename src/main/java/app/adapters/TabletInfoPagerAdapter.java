/*
 * Builds each ViewPager page for a tablet from a list of InfoItem, filling up to four fixed
 * logo-and-text slots in one inflated card. The inflated layout itself is returned as the page
 * key. isViewFromObject can therefore compare by identity, and destroyItem can remove the object
 * directly.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.dialog.AppUtils;
import app.model.InfoItem;

import java.util.List;

public class TabletInfoPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * Holds one inner list per page, and getCount returns the size of the outer list.
     */
    public List<List<InfoItem>> pages;

    public interface TabletInfoListener { }

    public TabletInfoPagerAdapter(Context context, List<List<InfoItem>> pages, String tag, TabletInfoListener listener) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image1;
        TextView text1;
        ImageView image2;
        TextView text2;
        ImageView image3;
        TextView text3;
        ImageView image4;
        TextView text4;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The container supplies the layout params, but the view is not attached yet; addView
        // below attaches it once the slots are filled.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.cardview_sub_info_tablet, container, false);

        image1 = layout.findViewById(R.id.image_logo1);
        text1 = layout.findViewById(R.id.text_field1);
        image2 = layout.findViewById(R.id.image_logo2);
        text2 = layout.findViewById(R.id.text_field2);
        image3 = layout.findViewById(R.id.image_logo3);
        text3 = layout.findViewById(R.id.text_field3);
        image4 = layout.findViewById(R.id.image_logo4);
        text4 = layout.findViewById(R.id.text_field4);
        AppUtils.enableSmoothText(text1);
        AppUtils.enableSmoothText(text2);
        AppUtils.enableSmoothText(text3);

        List<InfoItem> item = pages.get(position);
        // Entry i goes to slot i+1. Entries after the fourth are ignored, and with fewer than four
        // entries the remaining slots keep whatever the layout defines.
        for (int i = 0; i < item.size(); i++){
            if (i == 0){
                text1.setText(item.get(i).text);
                image1.setImageResource(item.get(i).imageRes);
            }else if (i == 1){
                text2.setText(item.get(i).text);
                image2.setImageResource(item.get(i).imageRes);
            }else if (i == 2){
                text3.setText(item.get(i).text);
                image3.setImageResource(item.get(i).imageRes);
            }else if (i == 3){
                text4.setText(item.get(i).text);
                image4.setImageResource(item.get(i).imageRes);
            }
        }

        // PagerAdapter requires the page to be attached here; destroyItem undoes this with
        // removeView on the same returned object.
        container.addView(layout);
        return layout;
    }
}
