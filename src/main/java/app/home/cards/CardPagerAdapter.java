/*
 * Builds one full-screen banner card per ContentItem for a ViewPager. instantiateItem inflates the
 * card and reads a title, description, trailer id and image URL from whichever of three model
 * types the item is. It rewrites the image URL to https and loads it with Glide. It then sets up
 * two click paths: the whole card reports to ItemClickListener, and the trailer button starts
 * MainActivityOTT with the trailer id. The bannerType field is shared by all pages and can be
 * overwritten during binding, so the order in which pages are built can change how later pages are
 * scaled. The context must be a MainActivityOTT, because binding and the trailer click use it as
 * one.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.MaxHeightNestedScrollView;

import app.parser.AppUtils;
import app.model.ContentItem;
import app.model.ItemModel;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.ui.common.AppHelper;
import app.util.UrlBuilder;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {
    /**
     * Banner kind that picks the image scale type. Binding an ItemModel replaces it with that
     * item's name, and the new value stays for pages built afterwards.
     */
    public String bannerType;
    public Context context;
    /**
     * Backs getCount and is read by position in instantiateItem.
     */
    public List<ContentItem> items;
    public ItemClickListener listener;

    /**
     * Receives the page position and the item when a card body is clicked. The listener may be
     * null, and then card clicks do nothing.
     */
    public interface ItemClickListener {
        void onItemClick(int i, ContentItem contentItem);
    }

    public CardPagerAdapter(Context context, List<ContentItem> items, String bannerType, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.bannerType = bannerType;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its own root view, which is what instantiateItem returns, so
        // an identity check is enough.
        return view == obj;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView.ScaleType scaleType;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.cardview_pager, container, false);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.sub_image1);
        TextView nameView = (TextView) viewGroup.findViewById(R.id.media_name);
        TextView descriptionView = (TextView) viewGroup.findViewById(R.id.media_description);
        TextView dateView = (TextView) viewGroup.findViewById(R.id.media_date);
        TextView trailerButton = (TextView) viewGroup.findViewById(R.id.tv_trailer);
        FrameLayout maxHeightNestedScrollView = (MaxHeightNestedScrollView) viewGroup.findViewById(R.id.nested_scroll);
        RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.rl_media_info);
        AppHelper.enableSmoothText(nameView);
        AppHelper.enableSmoothText(dateView);
        // position must be a valid index into items, or get throws.
        final ContentItem contentItem = this.items.get(position);
        String title = "";
        String trailerId = "";
        String description = "";
        String imageUrl = "";
        // Only MediaItem supplies a description. The other types leave it as the empty string,
        // which later hides the description view.
        if (contentItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) contentItem;
            title = mediaItem.title;
            trailerId = mediaItem.trailerId;
            description = mediaItem.description;
            imageUrl = mediaItem.image;
            // The image is chosen in the order primaryImage, secondaryImage, image, skipping any
            // that is null, empty or the text "null". Example: primaryImage "null" and
            // secondaryImage "b.jpg" give "b.jpg".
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
        } else if (contentItem instanceof MostViewedModel) {
            MostViewedModel mostViewedModel = (MostViewedModel) contentItem;
            // For this type the image path is read from getDuration(), and categoryId decides
            // whether the trailer button shows.
            imageUrl = mostViewedModel.getDuration();
            title = mostViewedModel.catAr;
            trailerId = mostViewedModel.categoryId;
        } else if (contentItem instanceof ItemModel) {
            ItemModel itemModel = (ItemModel) contentItem;
            // Writes the shared field, not a local copy, so the new banner kind also applies to
            // pages built after this one.
            this.bannerType = itemModel.name;
            imageUrl = itemModel.url;
            description = "";
        }
        // The cast throws ClassCastException unless the context is a MainActivityOTT. The image
        // uses FIT_XY when requestedFragment is 2 or bannerType is one of the three named banner
        // kinds. Otherwise, including a null bannerType, tablets use FIT_XY and phones use
        // CENTER_CROP. Every branch hides the info panel.
        if (((MainActivityOTT) this.context).requestedFragment != 2) {
            if (this.bannerType == null || !this.bannerType.equalsIgnoreCase("external_link_banner") && !this.bannerType.equalsIgnoreCase("show_banner") && !this.bannerType.equalsIgnoreCase("video_banner")) {
                relativeLayout.setVisibility(View.GONE);
                if (AppUtils.isTablet(this.context)) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
            } else {
                relativeLayout.setVisibility(View.GONE);
                scaleType = ImageView.ScaleType.FIT_XY;
            }
        } else {
            relativeLayout.setVisibility(View.GONE);
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        imageView.setScaleType(scaleType);
        // A path without "http" is joined to a fixed base by UrlBuilder.buildUrl. A null URL skips
        // this step and the next one.
        if (imageUrl != null && !imageUrl.contains("http")) {
            imageUrl = UrlBuilder.buildUrl("https://cdn.example/analytics/", imageUrl);
        }
        if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
            imageUrl = imageUrl.replace("http", "https");
        }
        int i = AppUtils.logLevel;
        Glide.with(this.context).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(imageView);
        // Null or empty fields hide their views, so a page shows only what its model filled in.
        if (!TextUtils.isEmpty(title)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(title.trim());
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description.trim());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(trailerId)) {
            trailerButton.setVisibility(View.VISIBLE);
        } else {
            trailerButton.setVisibility(View.GONE);
        }
          // The scroll area is shown only on tablets.
          if (AppUtils.isTablet(context)){
              maxHeightNestedScrollView.setVisibility(View.VISIBLE);
          }else {
              maxHeightNestedScrollView.setVisibility(View.GONE);

          }

        // position and contentItem are captured for each page, so every card reports its own
        // values no matter how many pages exist.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (CardPagerAdapter.this.listener != null) {
                    CardPagerAdapter.this.listener.onItemClick(position, contentItem);
                }
            }
        });
        // Copied into a final local so the anonymous listener can capture it.
        final String trailerMediaId = trailerId;
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(CardPagerAdapter.this.context, MainActivityOTT.class);
                intent.putExtra("media_id", trailerMediaId);
                // Starts a new MainActivityOTT with the trailer id as media_id and req_frag 10.
                intent.putExtra("req_frag", 10);
                CardPagerAdapter.this.context.startActivity(intent);
            }
        });
        // PagerAdapter requires instantiateItem to add the view itself. destroyItem later removes
        // this same view.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
