/*
 * Renders a home screen as a vertical list of sections, each a Category2 from items whose
 * contentItems fill either a swipeable banner pager or a nested product list. getItemViewType
 * picks the banner row for categories typed coming_soon_banner and the card row for everything
 * else; onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Card rows
 * become a horizontal ProductAdapter strip or, in grid mode, a grid built by bindGrid that grows
 * by six items per tap on the more text. Banner rows copy and reverse their items into pagerItems
 * and call bindPagerItem on each page selection to fill the panel below the pager. Card taps go
 * out through ItemClickListener; more-icon, banner and order taps start MainActivityEMAG or show
 * dialogs.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.AppClientHolder;
import app.dialog.AppDialogs;
import app.dialog.GridSpacingItemDecoration;
import app.model.Category2;
import app.model.MediaItem;
import app.model.Gallery;
import app.parser.AppUtils;
import app.profile.HomeFragment;
import com.bumptech.glide.Glide;
// HomeFragment gets the taps through ItemClickListener, and is reached through its activity.

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.views.arclayout.ArcLayout;

import app.model.ContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the caller's list rather than a copy, so getItemCount and binding read whatever that list
 * holds at the time they run.
 */
public class HomeSectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Several branches cast this to MainActivityEMAG to read its requestedFragment, its fragment
     * or to start it.
     */
    public Context context;
    public List<ContentItem> items;
    public ItemClickListener clickListener;
    public LayoutInflater inflater;
    /**
     * Starts false and is set true only inside onBindViewHolder when requestedFragment is 12;
     * nothing here sets it back, so it stays true for every later grid bind.
     */
    public boolean showAll = false;
    /**
     * Reversed copy of the most recently bound banner section; the page-change listener and the
     * order tap read this field, not a local, when they run.
     */
    public List<ContentItem> pagerItems;
    /**
     * Fixed in the constructor: true lays card sections out through bindGrid, false as a
     * horizontal strip with 2.5 passed to ProductAdapter as its column value.
     */
    public boolean gridMode;
    /**
     * Last sublist handed to bindGrid, shared by every grid row; each holder keeps its own
     * reference in shownItems, which the more tap reads instead.
     */
    public List<ContentItem> visibleItems;
    /**
     * The order-in-advance tap does nothing while this is null; the interface has no methods, so
     * only its presence matters.
     */
    public HostCallback hostListener;

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a Category2 whose type equals coming_soon_banner ignoring case, e.g.
        // COMING_SOON_BANNER; a null or empty type, any other type, or an item that is not a
        // Category2 gets 2.
        if (items.get(position) instanceof Category2) {
            Category2 category = (Category2) items.get(position);
            if (!TextUtils.isEmpty(category.type)) {
                if (category.type.equalsIgnoreCase("coming_soon_banner")) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    public HomeSectionAdapter2(Context context, List<ContentItem> items, boolean gridMode, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.gridMode = gridMode;
        // Cached once so onCreateViewHolder does not look an inflater up per row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 gets the banner layout with its ViewPager; every other type gets the card-section
        // layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.cardview_home_image_emag, parent, false);
            return new PagerViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.cardview_home_main_emag, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding needs each item to be a Category2; its title and contentItems drive both row
        // kinds.
        Category2 category = (Category2) items.get(position);
        // String.valueOf turns a null title into the text null, which TextUtils.isEmpty does not
        // treat as empty, so such a title is shown.
        String sectionTitle = String.valueOf(category.title);

        List<ContentItem> sectionItems = (List<ContentItem>) category.contentItems;

        if (holder instanceof GridViewHolder) {
            final GridViewHolder gridHolder = (GridViewHolder) holder;
            // A section with content is shown; a null or empty list drops to the last branch,
            // which hides the row except on fragment 10.
            if (sectionItems != null && sectionItems.size() > 0) {
                gridHolder.parentLayout.setVisibility(View.VISIBLE);
                gridHolder.cardRecycler.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(sectionTitle)) {
                    gridHolder.titleText.setVisibility(View.VISIBLE);
                    gridHolder.titleText.setText(sectionTitle);
                } else {
                    gridHolder.titleText.setVisibility(View.GONE);
                }

                // On fragment 12 the row switches to show-all styling: the more icon goes and the
                // count text appears, though the grid branch below hides the count again when no
                // result count is known.
                if (context instanceof MainActivityEMAG) {
                    if (((MainActivityEMAG) context).requestedFragment == 12) {
                        showAll = true;
                        gridHolder.moreIcon.setVisibility(View.GONE);
                        gridHolder.episodeCountText.setVisibility(View.VISIBLE);

                    }
                }

                // The result count comes only from the first item and only when it is a MediaItem;
                // otherwise it stays empty.
                String resultCount = "";
                if (sectionItems.size() > 0) {
                    ContentItem item = sectionItems.get(0);
                    if (item instanceof MediaItem) {
                        resultCount = ((MediaItem) item).resultCount;
                    }
                }

                if (gridMode) {
                    if (showAll) {
                        gridHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
                        if (!TextUtils.isEmpty(resultCount)) {
                            gridHolder.episodeCountText.setVisibility(View.VISIBLE);
                            gridHolder.episodeCountText.setText(String.format("%s " + context.getString(R.string.str_result_found), resultCount));
                        } else {
                            gridHolder.episodeCountText.setVisibility(View.GONE);
                        }
                        // Show-all starts with at most six items: 14 items show the first 6 plus
                        // the more text, 4 items show all 4 with no more text.
                        int itemsToDisplay = 6;
                        if (sectionItems.size() > itemsToDisplay) {
                            // subList gives a view backed by sectionItems, so no items are copied.
                            visibleItems = sectionItems.subList(0, itemsToDisplay);
                            gridHolder.moreText.setVisibility(View.VISIBLE);
                        } else {
                            gridHolder.moreText.setVisibility(View.GONE);
                            visibleItems = sectionItems;
                        }
                    } else {
                        // Outside show-all the grid gets the whole section and the more text keeps
                        // whatever visibility it already had.
                        visibleItems = sectionItems;
                    }

                    // In grid mode the more icon is hidden whatever showMore says; the grid grows
                    // through the more text instead.
                    gridHolder.moreIcon.setVisibility(View.GONE);
                    // Stored on the holder so the more tap continues from this row's own count,
                    // not from the shared visibleItems field.
                    gridHolder.shownItems = visibleItems;
                    bindGrid(gridHolder, sectionTitle, visibleItems, position);

                    // Each tap widens the shown prefix by six, capped at the section size, and
                    // rebinds the grid. With 14 items and 6 shown: 6 + 6 = 12 < 14 gives 12 with
                    // more still visible; the next tap has 12 + 6 = 18 >= 14, so all 14 show and
                    // more hides.
                    gridHolder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int from = AppUtils.NO_FLAGS;
                            String allItemsSize = String.valueOf(sectionItems.size());
                            String currentVisibleItemsSize = String.valueOf(gridHolder.shownItems.size());

                            int numberOfItemAddToEachTime = 6;

                            if (sectionItems != null) {
                                if (gridHolder.shownItems != null) {
                                    int toDisplay = 0;
                                    if ((gridHolder.shownItems.size() + numberOfItemAddToEachTime) >= sectionItems.size()) {
                                        toDisplay = sectionItems.size();
                                        gridHolder.moreText.setVisibility(View.GONE);
                                    } else {
                                        toDisplay = (gridHolder.shownItems.size() + numberOfItemAddToEachTime);
                                        gridHolder.moreText.setVisibility(View.VISIBLE);
                                    }
                                    String.valueOf(toDisplay);
                                    visibleItems = sectionItems.subList(0, toDisplay);
                                    gridHolder.shownItems = visibleItems;
                                    String.valueOf(visibleItems.size());
                                    String.valueOf(sectionItems.size());

                                    // Rebinding builds a new adapter; bindGrid does not add a
                                    // second spacing decoration because one is already attached.
                                    bindGrid(gridHolder, sectionTitle, gridHolder.shownItems, position);
                                }
                            }
                        }
                    });
                } else {
                    // In strip mode the more icon shows only when showMore is exactly 1; null,
                    // empty or any other value hides it.
                    if (!TextUtils.isEmpty(category.showMore) && category.showMore.equals("1")) {
                        gridHolder.moreIcon.setVisibility(View.VISIBLE);
                        gridHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens a new MainActivityEMAG on request 36 with the whole
                                // category as the parcelable extra and the current activity's
                                // requestedFragment as data_type.
                                Intent intent = new Intent(HomeSectionAdapter2.this.context, MainActivityEMAG.class);
                                intent.putExtra("media_id", "");
                                intent.putExtra("req_frag", 36);
                                intent.putExtra("data_type", ((MainActivityEMAG) context).requestedFragment);
                                intent.putExtra("parcebleModel", category);
                                HomeSectionAdapter2.this.context.startActivity(intent);
                            }
                        });

                    } else {
                        gridHolder.moreIcon.setVisibility(View.GONE);
                    }


                    // Strip mode hands the full section to ProductAdapter and lays it out
                    // horizontally; card taps are forwarded with the row position captured at bind
                    // time as sectionPosition.
                    ProductAdapter productAdapter = new ProductAdapter(context, sectionItems, 2.5f, sectionTitle, gridMode, new ProductAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder viewHolder, int childPosition, ContentItem item) {
                            if (clickListener != null) {
                                clickListener.onItemClick(gridHolder, viewHolder, childPosition, position, item);
                            }
                        }
                    });
                    gridHolder.cardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    gridHolder.cardRecycler.setAdapter(productAdapter);
                }
            } else {
                // An empty section stays visible as a bare title with no cards only on fragment
                // 10; on any other fragment the whole row is hidden.
                if (((MainActivityEMAG) context).requestedFragment == 10) {
                    gridHolder.cardRecycler.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(sectionTitle)) {
                        gridHolder.titleText.setVisibility(View.VISIBLE);
                        gridHolder.titleText.setText(sectionTitle);
                    } else {
                        gridHolder.titleText.setVisibility(View.GONE);
                    }
                } else {
                    gridHolder.parentLayout.setVisibility(View.GONE);
                }

            }

        } else if (holder instanceof PagerViewHolder) {
            final PagerViewHolder pagerHolder = (PagerViewHolder) holder;
            if (sectionItems != null && sectionItems.size() > 0) {
                // set the list to show dots
                pagerItems = new ArrayList<>();
                // Copying first keeps the category's own contentItems in their order when the copy
                // is reversed.
                pagerItems.addAll(sectionItems);
                pagerHolder.pagerContainer.setVisibility(View.VISIBLE);

                // After reversing, the last page holds the section's first item: [A, B, C] becomes
                // [C, B, A], and page size - 1 = 2 shows A.
                Collections.reverse(pagerItems);
                /// set the pager adapter and display latest issue on default
                BannerPagerAdapter imagePagerAdapter = new BannerPagerAdapter(context, pagerItems, sectionTitle,
                        new BannerPagerAdapter.ItemSelectCallback() {
                            @Override
                            public void onItemSelected(int position, ContentItem item) {
                                // Banner taps open request 11 only for a MediaItem whose mediaId
                                // is neither empty nor the text null; any other tap does nothing.
                                if (item instanceof MediaItem) {
                                    MediaItem mediaItem = (MediaItem) item;

                                    if (!TextUtils.isEmpty(mediaItem.mediaId) && !mediaItem.mediaId.equals("null")) {
                                        Intent intent = new Intent(context, MainActivityEMAG.class);
                                        intent.putExtra("media_id", mediaItem.mediaId);
                                        intent.putExtra("req_frag", 11);
                                        intent.putExtra("data_type", 1);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });

                pagerHolder.viewPager.setAdapter(imagePagerAdapter);
                pagerHolder.viewPager.setCurrentItem(pagerItems.size() - 1);

                // The panel is filled by hand for the starting page because the page-change
                // listener is attached only further down.
                bindPagerItem(pagerItems, pagerItems.size() - 1, pagerHolder);
                // One dot per page, with the last dot selected to match the starting page.
                app.dialog.AppUtils.addTabDots(context, pagerHolder.tabLayout, pagerItems.size(), pagerItems.size() - 1,
                        (int) context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                        R.drawable.tab_dot_custom, R.drawable.selected_tab_three);

                pagerHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each page change rebinds the single shared panel and redraws the dots
                        // with the new page highlighted.
                        bindPagerItem(pagerItems, position, pagerHolder);
                        app.dialog.AppUtils.addTabDots(context, pagerHolder.tabLayout, pagerItems.size(), position,
                                (int) context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                                R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else pagerHolder.pagerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh ProductAdapter over the given items and lays them out in a grid; a null or
     * empty list leaves the recycler as it was. Called on first bind and again from each more tap.
     */
    public final void bindGrid(final GridViewHolder holder, final String sectionTitle, final List<ContentItem> sectionItems, final int position) {

        if (sectionItems != null && sectionItems.size() > 0) {
            holder.cardRecycler.setVisibility(View.VISIBLE);

            // Two columns by default; three only on fragment 12 on a tablet for the section whose
            // title equals the author string.
            float columns = 2;

            if (context instanceof MainActivityEMAG) {
                int requestedFragment = ((MainActivityEMAG) context).requestedFragment;
                if (requestedFragment == 12) {
                    // if grids needs to update its columns
                    if (AppUtils.isTablet(context) && sectionTitle != null && sectionTitle.equals(context.getString(R.string.str_author))) {
                        columns = 3;
                    } else {
                        columns = 2;
                    }

                } else if (requestedFragment == 11) {
                    AppUtils.isTablet(context);
                }
            }

            ProductAdapter productAdapter = new ProductAdapter(context, sectionItems, columns, sectionTitle, true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int childPosition, ContentItem item) {
                    if (clickListener != null) {
                        clickListener.onItemClick(holder, viewHolder, childPosition, position, item);
                    }
                }
            });

            // Holders are recycled and rebound, so the spacing decoration is added only when none
            // is attached; adding it on every bind would stack the spacing.
            if (holder.cardRecycler.getItemDecorationCount() < 1) {
                int spacing = (int) context.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                holder.cardRecycler.addItemDecoration(new GridSpacingItemDecoration((int) columns, spacing, false));
            }
            // The float column count is truncated to int, which is exact for the 2 and 3 chosen
            // above.
            holder.cardRecycler.setLayoutManager(new GridLayoutManager(context, (int) columns));
            holder.cardRecycler.setAdapter(productAdapter);
        }

    }


    /**
     * Card-section views; shownItems is the only mutable field and records which prefix of the
     * section the grid currently shows.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText, episodeCountText;
        public final RecyclerView cardRecycler;
        public final RelativeLayout parentLayout;
        public final TextView moreText;
        public final ImageView moreIcon;
        public List<ContentItem> shownItems;

        public GridViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.category_title);
            cardRecycler = view.findViewById(R.id.category_recycler);
            parentLayout = view.findViewById(R.id.rl_parent);
            moreIcon = view.findViewById(R.id.img_more);
            moreText = view.findViewById(R.id.tv_more);
            episodeCountText = view.findViewById(R.id.category_episode_count);
            app.dialog.AppUtils.enableSmoothText(titleText);
            app.dialog.AppUtils.enableSmoothText(moreText);
            app.dialog.AppUtils.enableSmoothText(episodeCountText);
        }
    }

    /**
     * Banner-row views; several views are looked up only into locals, so bindPagerItem can reach
     * just the fields.
     */
    public class PagerViewHolder extends RecyclerView.ViewHolder {

        public final TextView orderText;
        public final ViewPager viewPager;
        public final LinearLayout pagerContainer;
        public final LinearLayout tabLayout;
        public final ImageView galleryIcon;
        public final ImageView galleryImage;
        public final TextView mediaName;
        public final TextView priceText;
        public final TextView dateText;
        public final ArcLayout arcLayout;

        public PagerViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.category_title);
            tabLayout = itemView.findViewById(R.id.ll_tab);
            viewPager = itemView.findViewById(R.id.viewPager);
            pagerContainer = itemView.findViewById(R.id.ll_parent_viewpager);
            TextView moreText = itemView.findViewById(R.id.tv_more);

            galleryImage = itemView.findViewById(R.id.img_media);
            TextView tvCommingSoon = itemView.findViewById(R.id.text_coming_soon);
            mediaName = itemView.findViewById(R.id.media_name);
            priceText = itemView.findViewById(R.id.text_price);
            dateText = itemView.findViewById(R.id.media_date);
            orderText = itemView.findViewById(R.id.text_order_in_advanced);
            galleryIcon = itemView.findViewById(R.id.img_gallery);
            LinearLayout llIssueDetail = itemView.findViewById(R.id.ll_issue_detail);
            arcLayout = itemView.findViewById(R.id.arc_layout);


            // The animated eye is loaded once per holder; bindPagerItem only toggles its
            // visibility.
            Glide.with(context).load(R.drawable.gif_eye).into(galleryIcon);

            int screen_width = AppUtils.getScreenWidth(context);
            // Height follows screen width at a 1080:2520 ratio in integer arithmetic: width 1080
            // gives 1166400 / 2520 = 462 after truncation. Multiplying before dividing keeps the
            // result from truncating to zero.
            int imageHeight = (1080 * screen_width) / 2520;
            arcLayout.getLayoutParams().height = imageHeight;
        }
    }

    /**
     * Fills the one panel below the pager from the item at position in the reversed list. For a
     * MediaItem every panel view is reset on each call; any other item leaves the previous page's
     * values in place.
     */
    public final void bindPagerItem(List<ContentItem> item, int position, PagerViewHolder pagerHolder) {
        if (item != null && pagerHolder != null) {
            ContentItem galleryItem = item.get(position);
            if (galleryItem instanceof MediaItem) {
                final MediaItem mediaItem = (MediaItem) galleryItem;

                if (!TextUtils.isEmpty(mediaItem.title)) {
                    pagerHolder.mediaName.setVisibility(View.VISIBLE);
                    pagerHolder.mediaName.setText(mediaItem.title);
                } else {
                    pagerHolder.mediaName.setVisibility(View.GONE);
                }


                // A missing date or the text null hides the date; otherwise the day from the
                // yyyy-MM-dd value is followed by the padded month name the helper returns for its
                // month.
                if (!TextUtils.isEmpty(mediaItem.date) && !mediaItem.date.equals("null")) {
                    String date = AppUtils.reformatDate(mediaItem.date, "yyyy-MM-dd", "dd");
                    date = date + " " + app.dialog.AppUtils.getArabicMonthPadded(AppUtils.reformatDate(mediaItem.date, "yyyy-MM-dd", "MM"));
                    pagerHolder.dateText.setVisibility(View.VISIBLE);
                    pagerHolder.dateText.setText(date);
                } else {
                    pagerHolder.dateText.setVisibility(View.GONE);
                }

                String imageUrl = mediaItem.image;


                if (imageUrl != null && !imageUrl.contains("http")) {
                    imageUrl = "https://media-cdn.example/analytics/" + imageUrl;
                }
                if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains(("http"))) {
                    imageUrl = imageUrl.replace("http", "https");
                }

                Glide.with(context).load(imageUrl).apply(AppUtils.buildParams(R.drawable.placeholder)).into(pagerHolder.galleryImage);

                // The price branch runs only when the client has no user session: unpurchased
                // premium items get their price in AED, purchased ones the purchase label, others
                // the free label.
                if (AppClientHolder.getInstance().getClient().getUserSession() == null) {
                    // show price label here

                    if (!TextUtils.isEmpty(mediaItem.premium) && mediaItem.premium.equals("yes")) {
                        // check if issue is purchased or not show Price
                        // if not free, show price of issue
                        if (TextUtils.isEmpty(mediaItem.itemPurchaseId) || mediaItem.itemPurchaseId.equals("null")) {
                            // An unpurchased premium item with a price that is empty or the text
                            // null gets no label.
                            if (!TextUtils.isEmpty(mediaItem.price) && !mediaItem.price.equalsIgnoreCase("null")) {
                                pagerHolder.priceText.setVisibility(View.VISIBLE);
                                pagerHolder.priceText.setText(mediaItem.price + " AED");
                                pagerHolder.priceText.setBackgroundResource(R.drawable.bg_text_price);
                                pagerHolder.priceText.setTextColor(context.getResources().getColor(R.color.white));
                            } else pagerHolder.priceText.setVisibility(View.GONE);

                        } else { // if purchased show purchased label
                            pagerHolder.priceText.setVisibility(View.VISIBLE);
                            pagerHolder.priceText.setText(context.getString(R.string.str_purchase));
                            pagerHolder.priceText.setBackgroundResource(R.drawable.bg_text_price_free);
                            pagerHolder.priceText.setTextColor(context.getResources().getColor(R.color.free_text_color));

                        }

                    } else { // else if premium == null or free, show free
                        pagerHolder.priceText.setBackgroundResource(R.drawable.bg_text_price_free);
                        pagerHolder.priceText.setVisibility(View.VISIBLE);
                        pagerHolder.priceText.setText(context.getString(R.string.str_free));
                        pagerHolder.priceText.setTextColor(context.getResources().getColor(R.color.free_text_color));
                    }
                }
                // the price label ends up hidden in every case
                pagerHolder.priceText.setVisibility(View.GONE);

                // check if gallery is available show image with on click listener

                if (mediaItem.relatedItems != null && mediaItem.relatedItems.size() > 0) {
                    // Without related items the icon becomes INVISIBLE, which keeps its space so
                    // the panel layout does not shift.
                    pagerHolder.galleryIcon.setVisibility(View.VISIBLE);
                } else pagerHolder.galleryIcon.setVisibility(View.INVISIBLE);

                pagerHolder.galleryIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the related items in a pager dialog whose selection callback does
                        // nothing.
                        AppDialogs.showPagerDialog(context, mediaItem.relatedItems, new AppDialogs.ItemSelectListener() {
                            @Override
                            public void onItemSelected(ContentItem item) {
                            }
                        });
                    }
                });

                // order in advance: remember the issue for notification, or ask the user to log in
                pagerHolder.orderText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Needs a navState on the HomeFragment and an adController on its
                        // activity: then a MediaItem's title and price go into pendingItem and its
                        // id into pendingTitle before the will-notify dialog; failing either check
                        // shows the login dialog.
                        if (hostListener != null) {
                            // Reads the list at the position captured for this page, at tap time.
                            ContentItem clickedItem = item.get(position);
                            // The cast needs the activity's current fragment to be a HomeFragment.
                            HomeFragment fragment = (HomeFragment) ((MainActivityEMAG) context).fragment;
                            if (fragment.navState != null) {
                                MainActivityEMAG activity = fragment.activity;
                                if (activity.adController != null) {
                                    if (clickedItem instanceof MediaItem) {
                                        MediaItem orderedItem = (MediaItem) clickedItem;
                                        Gallery orderItem = new Gallery();
                                        orderItem.name = orderedItem.title;
                                        orderItem.price = orderedItem.price;
                                        fragment.pendingTitle = orderedItem.id;
                                        fragment.pendingItem = orderItem;
                                        AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_you_will_notified));
                                    }
                                    // Returns here even when the item is not a MediaItem, so such
                                    // a tap shows no dialog.
                                    return;
                                }
                            }
                            Activity hostActivity = fragment.activity;
                            AppDialogs.showNotSignInDialog(hostActivity, hostActivity.getString(R.string.str_login_to_continue_reading));
                        }
                    }
                });
            }
        }
    }


    /**
     * The receiver gets the section row holder, the tapped card's holder, the card's index within
     * its section and the section's index in items.
     */
    public interface ItemClickListener {
        void onItemClick(GridViewHolder gridHolder, RecyclerView.ViewHolder holder, int childPosition, int sectionPosition, ContentItem item);
    }

    /**
     * Declares no methods; the adapter only compares hostListener with null.
     */
    public interface HostCallback {

    }

}
