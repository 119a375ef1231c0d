/*
 * Builds the pages of a movie carousel for a ViewPager from a list of ContentItems, using the
 * tablet card layout. For a MediaItem it picks a title and the best available image, rewrites the
 * image address to https and loads it with Glide. Other item types keep an empty title and an
 * empty image path, which is then joined to the base. Tapping the card body or its trailer button
 * opens the item through AppHelper.openContent with the host activity's requestedFragment. Clicks
 * only work if the listener is a ListenerAdapter whose owner exposes that activity.
 */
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

public class MoviePagerAdapter extends PagerAdapter {
    public Context context;
    public List<ContentItem> items;
    public MoviePagerListener listener;

    /**
     * Empty marker type. The click handlers cast it to ListenerAdapter, so any other
     * implementation throws ClassCastException, and a null listener makes clicks do nothing.
     */
    public interface MoviePagerListener {
    }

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
        // Each page's root view is its own key, matching what instantiateItem returns.
        return view == obj;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.cardview_movie_pager_tablet, container, false);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.sub_image1);
        TextView nameView = (TextView) viewGroup.findViewById(R.id.media_name);
        TextView trailerButton = (TextView) viewGroup.findViewById(R.id.tv_trailer);
        AppHelper.enableSmoothText(nameView);
        // position must be a valid index into items.
        ContentItem contentItem = this.items.get(position);
        String title = "";
        String imageUrl = "";
        if (contentItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) contentItem;
            imageUrl = mediaItem.image;
            title = mediaItem.title;
            // Falls back to titleEn when the title is empty or the literal text "null".
            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                title = mediaItem.title;
            } else {
                title = mediaItem.titleEn;
            }
            // The image is chosen in the order primaryImage, secondaryImage, image, skipping any
            // that is null, empty or "null". If all three are skipped, imageUrl keeps the image
            // value assigned above.
            if (mediaItem.primaryImage != null && !mediaItem.primaryImage.equals("") && !mediaItem.primaryImage.equals("null")) {
                imageUrl = mediaItem.primaryImage;
            } else {
                if (mediaItem.secondaryImage != null && !mediaItem.secondaryImage.equals("") && !mediaItem.secondaryImage.equals("null")) {
                    imageUrl = mediaItem.secondaryImage;
                } else {
                    if (mediaItem.image != null && !mediaItem.image.equals("") && !mediaItem.image.equals("null")) {
                        imageUrl = mediaItem.image;
                    }
                }
            }
        }
        if (imageUrl != null && !imageUrl.contains("http")) {
            imageUrl = UrlBuilder.buildUrl("https://cdn.example/analytics/", imageUrl);
        }
        if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
            imageUrl = imageUrl.replace("http", "https");
        }
        Glide.with(this.context).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(imageView);
        // trim runs only after the empty check, so a title made only of spaces still shows the
        // view, with empty text.
        if (!TextUtils.isEmpty(title)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(title.trim());
        } else {
            nameView.setVisibility(View.GONE);
        }
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (MoviePagerAdapter.this.listener != null) {
                    // The activity is looked up through the listener's owner at click time, so
                    // requestedFragment has its value at that moment.
                    MainActivityOTT activity = ((ListenerAdapter) MoviePagerAdapter.this.listener).owner.activity;
                    AppHelper.openContent(activity, contentItem, activity.requestedFragment);
                }
            }
        });
        // The trailer button does exactly what tapping the card does.
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (MoviePagerAdapter.this.listener != null) {
                    MainActivityOTT activity = ((ListenerAdapter) MoviePagerAdapter.this.listener).owner.activity;
                    AppHelper.openContent(activity, contentItem, activity.requestedFragment);
                }
            }
        });
        // The adapter must add the page itself. destroyItem later removes this same view.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
