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

/**
 * Banner pager whose fields, image scaling and trailer button depend on the item type and
 * bannerType.
 */
public class CardPagerAdapter extends PagerAdapter {
    public String bannerType;
    public Context context;
    public List<ContentItem> items;
    public ItemClickListener listener;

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
        return view == obj;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView.ScaleType scaleType;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.cardview_pager, container, false);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.sub_image1);
        TextView textView = (TextView) viewGroup.findViewById(R.id.media_name);
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.media_description);
        TextView textView3 = (TextView) viewGroup.findViewById(R.id.media_date);
        TextView textView4 = (TextView) viewGroup.findViewById(R.id.tv_trailer);
        // The view is cast to MaxHeightNestedScrollView but only its visibility is used here.
        FrameLayout maxHeightNestedScrollView = (MaxHeightNestedScrollView) viewGroup.findViewById(R.id.nested_scroll);
        RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.rl_media_info);
        AppHelper.enableSmoothText(textView);
        AppHelper.enableSmoothText(textView3);
        final ContentItem contentItem = this.items.get(position);
        String str = "";
        String str2 = "";
        String str4 = "";
        String str5 = "";
        // MediaItem supplies title, trailer id, description and an image with fallbacks.
        // MostViewedModel maps catAr to the title, getDuration to the image and categoryId to the
        // trailer id.
        if (contentItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) contentItem;
            String str6 = mediaItem.image;
            str = mediaItem.title;
            str2 = mediaItem.trailerId;
            str4 = mediaItem.description;
            str5 = str6;
            String str7 = mediaItem.primaryImage;
            if (str7 != null && !str7.equals("") && !mediaItem.primaryImage.equals("null")) {
                str5 = mediaItem.primaryImage;
            } else {
                String str8 = mediaItem.secondaryImage;
                if (str8 != null && !str8.equals("") && !mediaItem.secondaryImage.equals("null")) {
                    str5 = mediaItem.secondaryImage;
                } else {
                    String str9 = mediaItem.image;
                    if (str9 != null && !str9.equals("") && !mediaItem.image.equals("null")) {
                        str5 = mediaItem.image;
                    }
                }
            }
        } else if (contentItem instanceof MostViewedModel) {
            MostViewedModel mostViewedModel = (MostViewedModel) contentItem;
            String str10 = mostViewedModel.getDuration();
            str = mostViewedModel.catAr;
            str5 = str10;
            str2 = mostViewedModel.categoryId;
        } else if (contentItem instanceof ItemModel) {
            ItemModel itemModel = (ItemModel) contentItem;
            // Overwrites the adapter-wide bannerType, so pages instantiated afterwards see this
            // value too.
            this.bannerType = itemModel.name;
            str5 = itemModel.url;
            str4 = "";
        }
        // The context must be a MainActivityOTT or this cast throws. When requestedFragment is 2,
        // FIT_XY is always used.
        if (((MainActivityOTT) this.context).requestedFragment != 2) {
            String str11 = this.bannerType;
            // Matching is case-insensitive. Listed banner types get FIT_XY. A null or other type
            // gets FIT_XY on tablets and CENTER_CROP on phones. The info panel is hidden in every
            // branch.
            if (str11 == null || !str11.equalsIgnoreCase("external_link_banner") && !this.bannerType.equalsIgnoreCase("show_banner") && !this.bannerType.equalsIgnoreCase("video_banner")) {
                relativeLayout.setVisibility(8);
                if (AppUtils.isTablet(this.context)) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
            } else {
                relativeLayout.setVisibility(8);
                scaleType = ImageView.ScaleType.FIT_XY;
            }
        } else {
            relativeLayout.setVisibility(8);
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        imageView.setScaleType(scaleType);
        // A path without "http" is treated as relative and joined to a fixed base URL.
        if (str5 != null && !str5.contains("http")) {
            str5 = UrlBuilder.buildUrl("https://cdn.example/analytics/", str5);
        }
        String str12 = str5;
        if (str12 != null && !str12.contains("https") && str12.contains("http")) {
            str12 = str12.replace("http", "https");
        }
        String str13 = str12;
        int i = AppUtils.logLevel;
        Glide.with(this.context).load(str13).apply(AppUtils.buildParams(R.drawable.placeholder)).into(imageView);
        if (!TextUtils.isEmpty(str)) {
            textView.setVisibility(0);
            textView.setText(str.trim());
        } else {
            textView.setVisibility(8);
        }
        if (!TextUtils.isEmpty(str4)) {
            textView2.setVisibility(0);
            textView2.setText(str4.trim());
        } else {
            textView2.setVisibility(8);
        }
        // The trailer button appears only when a trailer or category id is present.
        if (!TextUtils.isEmpty(str2)) {
            textView4.setVisibility(0);
        } else {
            textView4.setVisibility(8);
        }
          // The description scroll area is shown only on tablets.
          if (AppUtils.isTablet(context)){
              maxHeightNestedScrollView.setVisibility(View.VISIBLE);
          }else {
              maxHeightNestedScrollView.setVisibility(View.GONE);

          }

        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (CardPagerAdapter.this.listener != null) {
                    CardPagerAdapter.this.listener.onItemClick(position, contentItem);
                }
            }
        });
        // Copied to a final local so the click handler can capture it. The trailer opens
        // MainActivityOTT with this id and req_frag 10.
        final String str14 = str2;
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(CardPagerAdapter.this.context, MainActivityOTT.class);
                intent.putExtra("media_id", str14);
                intent.putExtra("req_frag", 10);
                CardPagerAdapter.this.context.startActivity(intent);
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
