/*
 * Fills a vertical RecyclerView of home-screen sections, one row per key of a category-to-items
 * map. getItemViewType compares each key with the banner-title string resource and picks one of
 * two row types. A banner row is a ViewPager with dot indicators and a details panel filled by
 * bindMediaItem. A category row is a horizontal list or a grid of ProductAdapter cards built by
 * bindGridRow, with a "more" control that can grow the grid. Card taps go out through
 * ItemClickListener, while choosing a banner page starts MainActivityEMAG directly. The fields
 * visibleItems and pagerItems are shared by all rows and are overwritten by each bind that uses
 * them.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.AppClientHolder;
import app.dialog.AppDialogs;
import app.dialog.AppUtils;
import app.dialog.GridSpacingItemDecoration;
import app.model.Actor;
import app.model.MediaItem;
import com.bumptech.glide.Glide;
import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.arclayout.ArcLayout;
import app.model.ContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Each adapter position indexes categoryTitles, and the title at that position is also the key
 * that fetches the row's items from itemsByCategory.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    public ItemClickListener itemClickListener;
    /**
     * Reversed copy of the items from the most recent banner bind; the page-change listener reads
     * this field rather than a local, so it works on whatever the latest banner bind stored.
     */
    public List<ContentItem> pagerItems;
    public boolean showAsGrid;
    /**
     * In grid mode this starts as the whole category list on bind and is replaced by a prefix of
     * it when the more control is tapped.
     */
    public List<ContentItem> visibleItems;
    public List<String> categoryTitles;
    public HashMap<String, List<ContentItem>> itemsByCategory;
    /**
     * Cast to int wherever a GridLayoutManager or spacing decoration needs it, so 2.0F gives two
     * grid columns.
     */
    public float spanCount = 2.0F;

    public HomeSectionAdapter(Context context, HashMap<String, List<ContentItem>> mainList, boolean isShowAsGrid,
                              ItemClickListener listener) {
        this.context = context;
        this.itemsByCategory = mainList;
        itemClickListener = listener;
        this.showAsGrid = isShowAsGrid;
        inflater = LayoutInflater.from(context);
        // The map itself is kept by reference, not copied, so later changes to its lists appear on
        // the next bind; only the titles are taken once, here.
        categoryTitles = app.util.CollectionUtils.toList(mainList.keySet());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int NO_FLAGS = app.parser.AppUtils.NO_FLAGS;
        // Holder type was chosen by getItemViewType for this same position, so category rows get
        // title, count and item list while banner rows get the pager.
        if (viewHolder instanceof CategoryViewHolder) {
            final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;


            String categoryName = String.valueOf(categoryTitles.get(position));
            final List<ContentItem> items = itemsByCategory.get(categoryName);


            // An absent or empty list hides the whole row instead of showing a bare title with no
            // cards.
            if (items != null && items.size() > 0) {
                holder.parentLayout.setVisibility(View.VISIBLE);

                // for title support
                if (!TextUtils.isEmpty(categoryName)) {
                    holder.categoryTitle.setVisibility(View.VISIBLE);
                    holder.categoryTitle.setText(categoryName);
                } else {
                    holder.categoryTitle.setVisibility(View.GONE);
                }

                // for episode count support
                String episodeCount = "";
                // The count stays empty when the first item is neither a MediaItem nor an Actor,
                // which later hides the count view in fragments 12 and 3.
                if (items.size() > 0) {
                    ContentItem tItem = items.get(0);

                    if (((MainActivityEMAG) context).requestedFragment == 3) {
                        // In fragment 3 the count is the number of items in the category.
                        // Otherwise it comes from the first item: resultCount for a MediaItem,
                        // total for an Actor.
                        episodeCount = String.valueOf(items.size());
                    } else {
                        if (tItem instanceof MediaItem) {
                            episodeCount = ((MediaItem) tItem).resultCount;
                        } else if (tItem instanceof Actor) {
                            episodeCount = ((Actor) tItem).total;
                        }
                    }
                }

                if (context instanceof MainActivityEMAG) {
                    // the count is only shown for fragments 12 and 3
                    if (((MainActivityEMAG) context).requestedFragment == 12
                            || ((MainActivityEMAG) context).requestedFragment == 3) {
                        if (!TextUtils.isEmpty(episodeCount)) {
                            holder.episodeCountText.setVisibility(View.VISIBLE);
                            // isDigitsOnly guards parseInt; counts from 3 to 10 take the first
                            // Arabic suffix and all others take the second, so "5" gets the first
                            // and "1", "2" or "12" get the second.
                            if (TextUtils.isDigitsOnly(episodeCount)) {
                                if (Integer.parseInt(episodeCount) > 2 && Integer.parseInt(episodeCount) < 11) {
                                    holder.episodeCountText.setText(episodeCount + " أعداد");
                                } else {
                                    holder.episodeCountText.setText(episodeCount + " عدد");
                                }
                            }
                        } else {
                            holder.episodeCountText.setVisibility(View.GONE);
                        }
                    }
                }


                // The more control carries this row's shown sublist in its tag, so each tap
                // extends from what this particular row holds and not from the shared visibleItems
                // field.
                if (showAsGrid) {
                    visibleItems = items;
                    // The tag starts as the full list, so the row first shows every item of the
                    // category.
                    holder.moreText.setTag(items);

                    holder.moreImage.setVisibility(View.GONE);
                    bindGridRow(holder, categoryName, spanCount, visibleItems, position);


                    holder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int NO_FLAGS = app.parser.AppUtils.NO_FLAGS;


                            String x = String.valueOf(items.size());
                            // Reads the list back from the tag because visibleItems may meanwhile
                            // hold another row's list.
                            visibleItems = (List<ContentItem>) holder.moreText.getTag();
                            String y = String.valueOf(visibleItems.size());

                            if (items == null
                                    || visibleItems == null) {
                                return;
                            }


                            // show six more items per click
                            int fore = visibleItems.size() + 6;
                            // Since the tag starts as the whole list, the first tap on a 15-item
                            // category gives 15 + 6 = 21, which is clamped to 15, and the control
                            // is hidden.
                            if (fore >= items.size()) {
                                fore = items.size();

                                holder.moreText.setVisibility(View.GONE);
                            } else {
                                holder.moreText.setVisibility(View.VISIBLE);
                            }

                            String sdfsf = String.valueOf(fore);


                            // subList returns a view backed by items, and its end index is
                            // exclusive, so fore equal to items.size() covers every element.
                            visibleItems = items.subList(0, fore);
                            holder.moreText.setTag(visibleItems);

                            x = String.valueOf(visibleItems.size());
                            y = String.valueOf(items.size());

                            // Builds a new ProductAdapter and grid layout manager for the enlarged
                            // list on the same holder.
                            bindGridRow(holder, categoryName, spanCount, visibleItems, position);
                        }
                    });
                } else {
                    holder.moreImage.setVisibility(View.GONE);

                    // Horizontal mode clears the row background and passes 2.5F where grid mode
                    // passes spanCount.
                    holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    ProductAdapter adapter1 = new ProductAdapter(context, items, 2.5F, categoryName, showAsGrid,
                            new ProductAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder1, int rowPosition, ContentItem item) {
                                    if (itemClickListener != null) {
                                        // position is the value captured when this row was bound,
                                        // so it names the row as it stood at that bind.
                                        itemClickListener.onItemClick(holder, holder1, rowPosition, position, item);
                                    }
                                }
                            });

                    holder.categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    holder.categoryRecycler.setAdapter(adapter1);
                }
            } else {
                // Without items the row stays in the list but collapses to nothing visible.
                holder.parentLayout.setVisibility(View.GONE);
            }
        }
        else  if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            final ImageViewHolder holder = imageViewHolder;

            String categoryName = String.valueOf(categoryTitles.get(position));
            final List<ContentItem> items = itemsByCategory.get(categoryName);

            if (items != null && items.size() > 0) {
                // Copying before reversing leaves the map's own list untouched; items A, B, C
                // become pager pages C, B, A.
                pagerItems = new ArrayList<>();
                pagerItems.addAll(items);

                holder.viewPagerParent.setVisibility(View.VISIBLE);
                Collections.reverse(pagerItems);

                BannerPagerAdapter adapter = new BannerPagerAdapter(context, pagerItems, categoryName,
                        new BannerPagerAdapter.ItemSelectCallback() {
                            @Override
                            public void onItemSelected(int position, ContentItem item) {
                                // Only a MediaItem with a usable mediaId opens a screen; an empty
                                // id or the literal text "null" is ignored.
                                if(!(item instanceof MediaItem))return;

                                MediaItem selectedItem = (MediaItem) item;

                                if (TextUtils.isEmpty(selectedItem.mediaId) || selectedItem.mediaId.equals("null")) {
                                    return;
                                }

                                // The new MainActivityEMAG receives the selected media_id together
                                // with req_frag 11 and data_type 1 as extras.
                                Intent intent = new Intent(HomeSectionAdapter.this.context, MainActivityEMAG.class);
                                intent.putExtra("media_id", selectedItem.mediaId);
                                intent.putExtra("req_frag", 11);
                                intent.putExtra("data_type", 1);
                                context.startActivity(intent);
                            }
                        });

                holder.viewPager.setAdapter(adapter);
                // Starting on the last page shows the list's original first item (A in the example
                // above), and the panel and dots are set for that same index so they match before
                // any swipe.
                holder.viewPager.setCurrentItem(pagerItems.size() - 1);

                bindMediaItem(pagerItems, pagerItems.size() - 1, holder);

                AppUtils.addTabDots(context, holder.tabLayout, pagerItems.size(),
                        pagerItems.size() - 1, (int) context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                        R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
                // Each page selection rebinds the details panel and redraws the dots with the new
                // index as the selected one.
                holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        bindMediaItem(pagerItems, position, holder);

                        AppUtils.addTabDots(context, holder.tabLayout, pagerItems.size(),
                                position, (int) context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                                R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                holder.viewPagerParent.setVisibility(View.GONE);
            }
        }


    }

    public final void bindGridRow(CategoryViewHolder holder, String categoryName,
                             float spanCount, List<ContentItem> items, int position) {
        // A null or empty list leaves the recycler exactly as it was.
        if (items != null && items.size() > 0) {
            holder.categoryRecycler.setVisibility(View.VISIBLE);
            // show grid
            ProductAdapter adapter = new ProductAdapter(context, items, spanCount,
                    categoryName, true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder1, int rowPosition, ContentItem item) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder, holder1, rowPosition, position, item);
                    }
                }
            });

            // This method runs again on every bind and every more tap, and holders are recycled,
            // so the spacing decoration is added only when none is present to keep gaps from
            // stacking.
            if (holder.categoryRecycler.getItemDecorationCount() < 1) {
                // add grid item decoration
                int pixel = (int) context.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                holder.categoryRecycler.addItemDecoration(
                        new GridSpacingItemDecoration((int) spanCount, pixel, false));
            }

            // A fresh GridLayoutManager is set on each call, with one column per whole unit of
            // spanCount.
            holder.categoryRecycler.setLayoutManager(new GridLayoutManager(context, (int) spanCount));
            holder.categoryRecycler.setAdapter(adapter);

        }
    }

    public final void bindMediaItem(List<ContentItem> pagerItem, int position, ImageViewHolder holder) {
        // A null list or holder is ignored; position must be a valid index of pagerItem, since get
        // throws otherwise.
        if (pagerItem == null || holder == null) {
            return;
        }

        ContentItem pageItem = pagerItem.get(position);
        if (pageItem instanceof MediaItem) {
            final MediaItem mediaItem = (MediaItem) pageItem;


            if (!TextUtils.isEmpty(mediaItem.title)) {
                holder.mediaName.setVisibility(View.VISIBLE);
                holder.mediaName.setText(mediaItem.title);
            } else {
                holder.mediaName.setVisibility(View.GONE);
            }

            // The date is parsed as yyyy-MM-dd; the label is the day part, a space, then what
            // AppUtils.getArabicMonthPadded returns for the two-digit month.
            if (!TextUtils.isEmpty(mediaItem.date)
                    && !mediaItem.date.equals("null")) {
                String yearOrMonth = mediaItem.date;
                String p = "yyyy-MM-dd";
                String format = "MM";
                String z = "dd";

                String day = app.parser.AppUtils.reformatDate(yearOrMonth, p, z);
                String month = app.parser.AppUtils.reformatDate(yearOrMonth, p, format);
                String year = day + " " + AppUtils.getArabicMonthPadded(month);
                holder.mediaDate.setVisibility(View.VISIBLE);
                holder.mediaDate.setText(year);
            } else {
                holder.mediaDate.setVisibility(View.GONE);
            }


            String imageUrl = mediaItem.image;

            // relative paths are served from the CDN
            if (imageUrl != null && !imageUrl.contains("http")) {
                imageUrl = "https://cdn.example/analytics/" + imageUrl;
            }
            String itmUrl = imageUrl;

            // for https support
            if (itmUrl != null) {
                // A URL that has http but not https gets https in place of http; String.replace
                // changes every occurrence in the string, not only the scheme, and prefixed
                // relative paths already use https and pass unchanged.
                if (!itmUrl.contains("https")) {
                    if (itmUrl.contains("http")) {
                        itmUrl = itmUrl.replace("http", "https");
                    }
                }
            }

            // The placeholder drawable is shown until the image loads.
            Glide.with(context).load(itmUrl)
                    .apply(app.parser.AppUtils.buildParams(R.drawable.placeholder))
                    .into(holder.image);

            // for display product price
            if (AppClientHolder.getInstance().getClient().getUserSession() == null) {
                // The badge appears only when there is no user session: premium items with a
                // purchase id show the purchase label, premium items without one show the price
                // with AED or nothing when the price is empty or "null", and non-premium items
                // show the free label.
                if (!TextUtils.isEmpty(mediaItem.premium)
                        && mediaItem.premium.equals("yes")) {
                    if (!TextUtils.isEmpty(mediaItem.itemPurchaseId)
                            && !mediaItem.itemPurchaseId.equals("null")) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.priceText.setText(context.getString(R.string.str_purchase));
                        holder.priceText.setBackgroundResource(R.drawable.bg_text_price_free);
                        holder.priceText.setTextColor(context.getResources().getColor(R.color.free_text_color));
                    } else {
                        if (TextUtils.isEmpty(mediaItem.price) || mediaItem.price.equalsIgnoreCase("null")) {
                            holder.priceText.setVisibility(View.GONE);
                        } else {
                            holder.priceText.setVisibility(View.VISIBLE);
                            holder.priceText.setText(mediaItem.price + " AED");
                            holder.priceText.setBackgroundResource(R.drawable.bg_text_price);
                            holder.priceText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    holder.priceText.setBackgroundResource(R.drawable.bg_text_price_free);
                    holder.priceText.setVisibility(View.VISIBLE);
                    holder.priceText.setText(context.getString(R.string.str_free));
                    holder.priceText.setTextColor(context.getResources().getColor(R.color.free_text_color));
                }
            } else {
                // With a user session the badge is always hidden.
                holder.priceText.setVisibility(View.GONE);
            }

            List<ContentItem> galleryItems = mediaItem.relatedItems;
            if (galleryItems != null && galleryItems.size() > 0) {
                holder.galleryImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the rest of the panel does
                // not shift between pages.
                holder.galleryImage.setVisibility(View.INVISIBLE);
            }

            // The listener is set even when the icon is invisible; it opens a pager dialog over
            // relatedItems and does nothing with the chosen item.
            holder.galleryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialogs.showPagerDialog(context, mediaItem.relatedItems, new AppDialogs.ItemSelectListener() {
                        @Override
                        public void onItemSelected(ContentItem contentItem) {
                        }
                    });
                }
            });

            // the order-in-advance button has no action
            holder.orderInAdvanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the banner title and 2 for any other title; onCreateViewHolder maps 1 to
        // ImageViewHolder and any other value to CategoryViewHolder.
        String header = categoryTitles.get(position);
        String headerViewModel = context.getString(R.string.str_header_image_banner);
        if (header.equals(headerViewModel)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // One row per title, including titles whose lists are empty and whose rows are then
        // hidden.
        return categoryTitles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view1 = inflater.inflate(R.layout.cardview_home_image_emag, parent, false);
            return new ImageViewHolder(view1);

        } else {
            View view = inflater.inflate(R.layout.cardview_home_main_emag, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    /**
     * Receives the category row's holder, the tapped card's holder, the card's index within its
     * category and the category row's adapter position.
     */
    public interface ItemClickListener {
        public void onItemClick(CategoryViewHolder headerHolder, RecyclerView.ViewHolder holder1, int rowPosition, int headerPosition, ContentItem item);
    }

    /**
     * Views are looked up once per inflated row and reused across binds as RecyclerView recycles
     * the holder.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView categoryRecycler;
        public final TextView categoryTitle;
        public final TextView episodeCountText;
        public final RelativeLayout parentLayout;
        public final ImageView moreImage;
        public final TextView moreText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            categoryTitle = itemView.findViewById(R.id.category_title);
            categoryRecycler = itemView.findViewById(R.id.category_recycler);
            parentLayout = itemView.findViewById(R.id.rl_parent);
            moreImage = itemView.findViewById(R.id.img_more);
            moreText = itemView.findViewById(R.id.tv_more);
            episodeCountText = itemView.findViewById(R.id.category_episode_count);

            AppUtils.enableSmoothText(categoryTitle);
            AppUtils.enableSmoothText(moreText);
            AppUtils.enableSmoothText(episodeCountText);
        }

    }

    /**
     * Declared as an inner class so its constructor can read the adapter's context for the screen
     * width.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ViewPager viewPager;
        public final LinearLayout tabLayout;
        public final ImageView image, galleryImage;
        public final TextView mediaName, mediaDate, priceText, orderInAdvanceButton;
        public final LinearLayout viewPagerParent;
        public final ArcLayout arcLayout;

        public ImageViewHolder(View view) {
            super(view);
            TextView categoryTitle = view.findViewById(R.id.category_title);
            tabLayout = view.findViewById(R.id.ll_tab);
            viewPager = view.findViewById(R.id.viewPager);
            viewPagerParent = view.findViewById(R.id.ll_parent_viewpager);
            TextView moreText = view.findViewById(R.id.tv_more);
            image = view.findViewById(R.id.img_media);
            TextView comingSoonText = view.findViewById(R.id.text_coming_soon);
            mediaName = view.findViewById(R.id.media_name);
            priceText = view.findViewById(R.id.text_price);
            mediaDate = view.findViewById(R.id.media_date);
            orderInAdvanceButton = view.findViewById(R.id.text_order_in_advanced);
            galleryImage = view.findViewById(R.id.img_gallery);
            LinearLayout liissueDetail = view.findViewById(R.id.ll_issue_detail);

            arcLayout =  view.findViewById(R.id.arc_layout);

            // arc height follows the screen width at a 1080:2520 ratio
            int a = app.parser.AppUtils.getScreenWidth(context) * 1080 / 2520;
            arcLayout.getLayoutParams().height = a;

        }

    }
}
