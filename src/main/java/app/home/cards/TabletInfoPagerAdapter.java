/*
 * Builds ViewPager pages for tablets, where each page shows up to four title-and-icon slots filled
 * from one inner list of the groups list. instantiateItem inflates the four-slot card, fills slot
 * n from entry n of the group at that position and adds the card to the container. destroyItem
 * removes the card again, and the page count equals the number of groups. The token and listener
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

import app.model.SubAdvantageModel;
import app.ui.common.AppHelper;

import java.util.List;

/**
 * A scrolling information pager.
 */
public class TabletInfoPagerAdapter extends PagerAdapter {

    public Context context;

    /**
     * Each inner list is one page; its first four entries fill the slots in order.
     */
    public List<List<SubAdvantageModel>> groups;


    public TabletInfoPagerAdapter(Context context, List<List<SubAdvantageModel>> groups, String token, TabletInfoCallback listener) {
        this.context = context;
        this.groups = groups;

    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cardview_sub_info_tablet, container, false);
        ImageView imageView1 = viewGroup.findViewById(R.id.image_logo1);
        TextView textView1 = viewGroup.findViewById(R.id.text_field1);
        ImageView imageView2 = viewGroup.findViewById(R.id.image_logo2);
        TextView textView2 = viewGroup.findViewById(R.id.text_field2);
        ImageView imageView3 = viewGroup.findViewById(R.id.image_logo3);
        TextView textView3 = viewGroup.findViewById(R.id.text_field3);
        ImageView imageView4 = viewGroup.findViewById(R.id.image_logo4);
        TextView textView4 = viewGroup.findViewById(R.id.text_field4);

        AppHelper.enableSmoothText(textView1);
        AppHelper.enableSmoothText(textView2);
        AppHelper.enableSmoothText(textView3);

        List<SubAdvantageModel> advantageModelList = groups.get(position);

        // Entries past the fourth are ignored, and a shorter group leaves its later slots as the
        // layout defines them; for example, a group of three fills slots 1 to 3 and leaves slot 4
        // untouched.
        for (int i = 0; i < advantageModelList.size(); i++) {
            if (i == 0) {
                textView1.setText(advantageModelList.get(i).title);
                // image is used directly as a drawable resource id.
                imageView1.setImageResource(advantageModelList.get(i).image);
            } else if (i == 1) {
                textView2.setText(advantageModelList.get(i).title);
                imageView2.setImageResource(advantageModelList.get(i).image);
            } else if (i == 2) {
                textView3.setText(advantageModelList.get(i).title);
                imageView3.setImageResource(advantageModelList.get(i).image);
            } else if (i == 3) {
                textView4.setText(advantageModelList.get(i).title);
                imageView4.setImageResource(advantageModelList.get(i).image);
            }

        }


        // The card is returned as the page key, so it must be attached here for isViewFromObject's
        // identity check to match.
        container.addView(viewGroup);
        return viewGroup;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * Tablet information pager callback.
     */
    public interface TabletInfoCallback {
    }
}
