/*
 * Supplies ViewPager pages that each show one banner image loaded with Glide from a list of URL
 * strings, and reports clicks with the page position and the adjusted URL. instantiateItem
 * inflates a card, rewrites the URL, shows one of two image views chosen by viewType and adds the
 * card to the container. The card is also the key object, which isViewFromObject compares by
 * identity and destroyItem removes again.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.parser.AppUtils;

import java.util.List;

/**
 * A Magazine horizontal banner pager.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public Context context;

    public List<String> urls;
    public OnBannerClickListener listener;
    public String viewType;


    public BannerPagerAdapter(Context context, List<String> urls, String viewType, OnBannerClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
        this.viewType = viewType;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cardview_magazine, container, false);
        ImageView imageView = viewGroup.findViewById(R.id.sub_image1);
        ImageView imageViewTouch = viewGroup.findViewById(R.id.sub_image1_touch);
        String url = urls.get(position);

        // A string with no "http" anywhere gets a fixed https base prefix, so "img/a.png" becomes
        // that base followed by "img/a.png"; a null entry skips both rewrites and is handed to
        // Glide as is.
        if (url != null && !url.contains("http")) {
            url = "https://cdn.example/analytics/" + url;
        }

        if(url != null && !url.contains("https")&& url.contains("http")) {
            url = url.replace("http", "https");
        }
        // The anonymous click listener needs an effectively final copy because url was reassigned
        // above.
        final String clickUrl = url;
        // viewType is compared with equals, so it must be non-null; "dialog" draws into the touch
        // image view and hides the plain one, any other value does the reverse.
        if(viewType.equals("dialog")){
            imageViewTouch.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            Glide.with(context)
                    .load(url)
                    .apply(AppUtils.buildParams(R.drawable.placeholder))
                    .into(imageViewTouch);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageViewTouch.setVisibility(View.GONE);
            Glide.with(context)
                    .load(url)
                    .apply(AppUtils.buildParams(R.drawable.placeholder))
                    .into(imageView);
        }

        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, clickUrl);
                }
            }
        });
        // The card must be attached here because the same view is returned as the page key.
        container.addView(viewGroup);
        return viewGroup;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return urls.size();
    }

    /**
     * Listener for when an item in banner is clicked.
     */
    public interface OnBannerClickListener {
        void onItemClick(int position, String url);
    }
}
