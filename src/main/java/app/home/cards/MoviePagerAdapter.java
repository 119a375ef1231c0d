package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;
import app.model.MediaItem;
import app.model.ContentItem;
import app.ui.common.AppHelper;
import app.ui.screens.ListenerAdapter;
import app.util.UrlBuilder;

import java.util.List;

/**
 * Pager of media cards. Each page is inflated fresh, added to the container and returned as its
 * own key.
 */
public class MoviePagerAdapter extends PagerAdapter {
    public Context context;
    public List<ContentItem> items;
    public MoviePagerListener listener;

    public interface MoviePagerListener {
    }

    /**
     * bannerType is accepted but not stored.
     */
    public MoviePagerAdapter(Context context, List<ContentItem> items, String bannerType, MoviePagerListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // Holds because instantiateItem returns the inflated view itself as the page key.
        return view == obj;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.cardview_movie_pager_tablet, container, false);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.sub_image1);
        TextView textView = (TextView) viewGroup.findViewById(R.id.media_name);
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.tv_trailer);
        AppHelper.enableSmoothText(textView);
        ContentItem contentItem = this.items.get(position);
        String str = "";
        String str2 = "";
        // Only MediaItem supplies a title and image. Other items keep both empty: the title is
        // hidden and the empty image path is joined to the base URL.
        if (contentItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) contentItem;
            str2 = mediaItem.image;
            str = mediaItem.title;
            // Falls back to titleEn when the title is empty or the literal text "null".
            if (!TextUtils.isEmpty(str) && !str.equals("null")) {
                str = mediaItem.title;
            } else {
                str = mediaItem.titleEn;
            }
            // Image priority is primaryImage, then secondaryImage, then image. Each is skipped
            // when null, empty or "null".
            String str3 = mediaItem.primaryImage;
            if (str3 != null && !str3.equals("") && !mediaItem.primaryImage.equals("null")) {
                str2 = mediaItem.primaryImage;
            } else {
                String str4 = mediaItem.secondaryImage;
                if (str4 != null && !str4.equals("") && !mediaItem.secondaryImage.equals("null")) {
                    str2 = mediaItem.secondaryImage;
                } else {
                    String str5 = mediaItem.image;
                    if (str5 != null && !str5.equals("") && !mediaItem.image.equals("null")) {
                        str2 = mediaItem.image;
                    }
                }
            }
        }
        // A path without "http" is treated as relative and joined to a fixed base URL.
        if (str2 != null && !str2.contains("http")) {
            str2 = UrlBuilder.buildUrl("https://cdn.example/analytics/", str2);
        }
        String str6 = str2;
        if (str6 != null && !str6.contains("https") && str6.contains("http")) {
            str6 = str6.replace("http", "https");
        }
        Glide.with(this.context).load(str6).apply(AppUtils.buildParams(R.drawable.placeholder)).into(imageView);
        if (!TextUtils.isEmpty(str)) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            textView.setVisibility(0);
            textView.setText(str.trim());
        } else {
            textView.setVisibility(8);
        }
        // The page and the trailer label open the same item. The listener must be a
        // ListenerAdapter.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (MoviePagerAdapter.this.listener != null) {
                    MainActivityOTT activity = ((ListenerAdapter) MoviePagerAdapter.this.listener).owner.activity;
                    AppHelper.openContent(activity, contentItem, activity.requestedFragment);
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (MoviePagerAdapter.this.listener != null) {
                    MainActivityOTT activity = ((ListenerAdapter) MoviePagerAdapter.this.listener).owner.activity;
                    AppHelper.openContent(activity, contentItem, activity.requestedFragment);
                }
            }
        });
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
