/*
 * Shows a map of titled content sections, one adapter position per key, each section as either a
 * card pager or a row of cards. Positions come from headers, built once from the map's keys in the
 * constructor, and the key equal to str_header_image_banner gets the pager layout. For row
 * sections onBindViewHolder reads the host MainActivityOTT's requestedFragment to set the shared
 * fields expanded, isGridMode and spanCount, then either builds a grid through bindGridRow, where
 * a more button reveals six more items per click, or sets up a horizontal strip. Card clicks go to
 * the CategoryClickListener; pager clicks start MainActivityOTT with extras taken from a
 * MostViewedModel.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import app.parser.AppUtils;
import app.model.ContentListModel;
import app.model.CastModel;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.ui.common.AppHelper;
import app.ui.common.GridSpacingDecoration;
import app.model.ContentItem;
import app.util.CollectionUtils;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys are section titles and values are their cards; a key removed after construction is
     * still listed in headers, and its null lookup hides that row.
     */
    public HashMap<String, List<ContentItem>> sectionMap;
    public Context context;
    public LayoutInflater inflater;
    public CategoryClickListener listener;
    /**
     * Starts at 2 and is overwritten by binds for requestedFragment 12, 31, 11 and the untitled
     * section on 10; because it is shared, a value set for one section stays in place for later
     * binds that do not set it.
     */
    public float spanCount = 2f;
    /**
     * Taken from the constructor, then overwritten by binds for requestedFragment 12, 31, 11 and
     * 10; being shared, the last write also decides the mode of later sections.
     */
    public boolean isGridMode;
    /**
     * True after a bind on requestedFragment 12 or 31, and reset to false on 11 and 10.
     */
    public boolean expanded = false;
    public List<String> headers;
    public List<ContentItem> visibleItems;

    public CategoryAdapter2(Context context, HashMap<String, List<ContentItem>> sectionMap, boolean isGridMode, CategoryClickListener listener) {
        this.context = context;
        this.sectionMap = sectionMap;
        this.listener = listener;
        this.isGridMode = isGridMode;
        this.inflater = LayoutInflater.from(context);
        // A snapshot of the map's keys that gives the item count and maps each position to its
        // title. A HashMap does not keep insertion order, so section order follows its key
        // iteration.
        this.headers = CollectionUtils.toList(sectionMap.keySet());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is returned only for the header equal to str_header_image_banner; every other
        // type gets the row layout.
        if (viewType == 1) {
            View banner = inflater.inflate(R.layout.cardview_home_image, parent, false);
            return new TabPagerViewHolder(banner);
        } else {
            View view = inflater.inflate(R.layout.cardview_home_main, parent, false);
            return new CategoryViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int TAG = AppUtils.TAG;
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // The position is turned into a title through headers, and the title into its section
            // list through the map.
            String title = String.valueOf(headers.get(position));
            final List<ContentItem> sectionItems = sectionMap.get(title);
            if (sectionItems != null && sectionItems.size() > 0) {
                categoryViewHolder.container.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    categoryViewHolder.titleView.setVisibility(View.VISIBLE);
                    categoryViewHolder.titleView.setText(title);
                } else {
                    categoryViewHolder.titleView.setVisibility(View.GONE);
                }
                if (context instanceof MainActivityOTT) {
                    // On requestedFragment 12 or 31 the section becomes an expanded grid. Tablet
                    // columns: the str_movies section gets 5 in landscape or 4 in portrait, other
                    // sections 4 or 3; phones get 2.
                    if (((MainActivityOTT) context).requestedFragment == 12
                            || ((MainActivityOTT) context).requestedFragment == 31) {
                        expanded = true;
                        isGridMode = true;
                        categoryViewHolder.moreIcon.setVisibility(View.GONE);
                        categoryViewHolder.episodeCountView.setVisibility(View.VISIBLE);
                        if (AppUtils.isTablet(context)) {
                            if (title.equals(context.getString(R.string.str_movies))) {
                                if (context.getResources().getConfiguration().orientation
                                        == Configuration.ORIENTATION_LANDSCAPE) {
                                    spanCount = 5;
                                } else {
                                    spanCount = 4;
                                }
                            } else {
                                if (context.getResources().getConfiguration().orientation
                                        == Configuration.ORIENTATION_LANDSCAPE) {
                                    spanCount = 4;
                                } else {
                                    spanCount = 3;
                                }
                            }
                        } else {
                            spanCount = 2f;
                        }
                    } else if (((MainActivityOTT) context).requestedFragment == 11) {
                        isGridMode = true;
                        expanded = false;
                        if (!AppUtils.isTablet(context)) {
                            spanCount = 2f;
                        } else {
                            spanCount = 3;
                        }
                    } else if (((MainActivityOTT) context).requestedFragment == 10) {
                        expanded = false;
                        if (!TextUtils.isEmpty(title)) {
                            isGridMode = false;
                        } else {
                            isGridMode = true;
                            if (!AppUtils.isTablet(context)) {
                                spanCount = 2f;
                            } else {
                                spanCount = 3;
                            }
                        }
                    }
                }
                // The count is taken from the first item only, for the three model types checked;
                // a first MediaItem with episodeCount "24" is shown as "(24)", and an empty count
                // hides the label in expanded mode.
                String episodeCount = "";
                if (sectionItems.size() > 0) {
                    Object contentModel = sectionItems.get(0);

                    if (contentModel instanceof MediaItem) {
                        episodeCount = ((MediaItem) contentModel).episodeCount;
                    } else if (contentModel instanceof ContentListModel.ContentDetails) {
                        episodeCount = ((ContentListModel.ContentDetails) contentModel).episodeCount;
                    } else if (contentModel instanceof CastModel) {
                        episodeCount = ((CastModel) contentModel).totalItems;
                    }
                }
                if (isGridMode) {
                    if (expanded) {
                        categoryViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                        if (!TextUtils.isEmpty(episodeCount)) {
                            categoryViewHolder.episodeCountView.setVisibility(View.VISIBLE);
                            categoryViewHolder.episodeCountView.setText("(" + episodeCount + ")");
                        } else {
                            categoryViewHolder.episodeCountView.setVisibility(View.GONE);
                        }
                        // An expanded grid starts with at most six items: a section of 10 shows
                        // items 0 to 5 with the more button visible, while a section of 4 shows
                        // all of them and hides the button.
                        if (sectionItems.size() > 6) {
                            visibleItems = sectionItems.subList(0, 6);
                            categoryViewHolder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            visibleItems = sectionItems;
                            categoryViewHolder.moreButton.setVisibility(View.GONE);
                        }
                    } else {
                        visibleItems = sectionItems;
                    }

                    categoryViewHolder.moreIcon.setVisibility(View.GONE);
                    bindGridRow(categoryViewHolder, title, spanCount, visibleItems, position);
                    // The tag keeps the prefix shown in this holder, so each section's button
                    // grows its own row even though visibleItems is shared.
                    categoryViewHolder.moreButton.setTag(visibleItems);
                    // Each click reveals up to six more items of the section
                    categoryViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int TAG = AppUtils.TAG;
                            String.valueOf(sectionItems.size());
                            visibleItems = (List<ContentItem>) categoryViewHolder.moreButton.getTag();
                            String.valueOf(visibleItems.size());
                            if (sectionItems != null && visibleItems != null) {
                                int loadItem;

                                // Trace for a section of 10: 6 + 6 = 12 ≥ 10, so one click shows
                                // all 10 and hides the button. For 20 items the clicks show 12,
                                // then 18, then 20 and hide the button. The prefixes are subList
                                // views of the mapped list, which must not change size while they
                                // are shown.
                                if (visibleItems.size() + 6 >= sectionItems.size()) {
                                    loadItem = sectionItems.size();
                                    categoryViewHolder.moreButton.setVisibility(View.GONE);
                                } else {
                                    loadItem = visibleItems.size() + 6;
                                    categoryViewHolder.moreButton.setVisibility(View.VISIBLE);
                                }

                                String.valueOf(loadItem);
                                visibleItems = sectionItems.subList(0, loadItem);
                                categoryViewHolder.moreButton.setTag(visibleItems);
                                String.valueOf(visibleItems.size());
                                String.valueOf(sectionItems.size());
                                // Rebuilds the grid with the longer prefix, getting a new adapter
                                // and layout manager instead of updating the old ones.
                                bindGridRow(categoryViewHolder, title, spanCount, visibleItems, position);
                            }
                        }
                    });
                } else {
                    // Strip mode hides the more icon and makes the container background
                    // transparent; the strip uses span value 2.5 and gets all items of the
                    // section.
                    categoryViewHolder.moreIcon.setVisibility(View.GONE);
                    categoryViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    HomeAdapter scrollAdapter = new HomeAdapter(context, sectionItems, 2.5f, title, isGridMode, new HomeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int childPosition, ContentItem contentItem) {
                            if (listener != null) {
                                // The listener receives the section holder, the card holder, the
                                // card's index within the section and the section's adapter
                                // position.
                                listener.onItemClick(categoryViewHolder, holder, childPosition, position, contentItem);
                            }
                        }
                    });

                    categoryViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    categoryViewHolder.recyclerView.setAdapter(scrollAdapter);
                }
            } else {
                // A null or empty section hides its whole container, yet it still counts toward
                // getItemCount.
                categoryViewHolder.container.setVisibility(View.GONE);
            }
        } else if (holder instanceof TabPagerViewHolder) {
            TabPagerViewHolder holderPager = (TabPagerViewHolder) holder;

            final String title = String.valueOf(headers.get(position));
            final List<ContentItem> sectionItems = sectionMap.get(title);
            // A non-null but empty list still shows the pager container; only a null list hides
            // it.
            if (sectionItems != null) {
                holderPager.container.setVisibility(View.VISIBLE);
                // The pager works on a reversed copy, so the list stored in sectionMap keeps its
                // order and every bind opens on the same page.
                List<ContentItem> pagerItems = new ArrayList<>(sectionItems);
                // The reversed copy leaves the list stored in sectionMap in its original order.
                Collections.reverse(pagerItems);
                CardPagerAdapter adapter = new CardPagerAdapter(context, pagerItems, title, new CardPagerAdapter.ItemClickListener() {

                    @Override
                    public void onItemClick(int position, ContentItem item) {
                        // Only MostViewedModel pages react to a click. When categoryId and catAr
                        // are both non-empty and not the text "null", req_frag 10 opens with
                        // categoryId as media_id and seriesImage as theme_color. Otherwise a
                        // usable share text opens req_frag 13 with it as media_id. If neither
                        // applies, the click does nothing.
                        if (item instanceof MostViewedModel) {

                            MostViewedModel mostViewedModel = (MostViewedModel) item;
                            if (!TextUtils.isEmpty(mostViewedModel.categoryId) && !mostViewedModel.categoryId.equals("null") && !TextUtils.isEmpty(mostViewedModel.catAr) && !mostViewedModel.catAr.equals("null")) {

                                Intent intent = new Intent(context, MainActivityOTT.class);
                                intent.putExtra("media_id", mostViewedModel.categoryId);
                                intent.putExtra("req_frag", 10);
                                intent.putExtra("theme_color", mostViewedModel.seriesImage);
                                intent.putExtra("data_type", 1);
                                context.startActivity(intent);
                            } else if (!TextUtils.isEmpty(mostViewedModel.getShareText()) && !mostViewedModel.getShareText().equals("null")) {

                                Intent searchIntent = new Intent(context, MainActivityOTT.class);
                                searchIntent.putExtra("media_id", mostViewedModel.getShareText());
                                searchIntent.putExtra("req_frag", 13);
                                searchIntent.putExtra("data_type", 1);
                                context.startActivity(searchIntent);
                            }

                        }
                    }
                });

                holderPager.viewPager.setAdapter(adapter);
                // The last index of the reversed copy is the section's first item: with 5 items
                // the pager opens on page 4, which is original item 0.
                holderPager.viewPager.setCurrentItem(sectionItems.size() - 1);

            } else {
                holderPager.container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the header with the str_header_image_banner string, looked up from resources on
        // each call; a section with that exact title is always laid out as a pager.
        if (headers.get(position).equals(context.getString(R.string.str_header_image_banner))) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // One position per key captured at construction, including keys whose lists are null or
        // empty.
        return headers.size();
    }

    /**
     * The grid's column count is the local tempSpan computed below from requestedFragment, tablet
     * check, orientation and title; the click listener closes over the section holder and position
     * passed in.
     */
    public final void bindGridRow(final CategoryViewHolder categoryViewHolder, final String title, float spanCount,
                                  final List<ContentItem> sectionItems, final int position) {
        if (sectionItems != null && sectionItems.size() > 0) {
            categoryViewHolder.recyclerView.setVisibility(View.VISIBLE);
            // Column count is derived from the current screen, device size and section
            float tempSpan = 4;
            if (context instanceof MainActivityOTT) {
                if (((MainActivityOTT) context).requestedFragment == 12
                        || ((MainActivityOTT) context).requestedFragment == 31) {
                    // Tablet trace: the str_movies section gets 5 in landscape, but in portrait no
                    // branch sets it, so it keeps the starting value 4; other sections get 4 in
                    // landscape or 3 in portrait. Phones always get 2.
                    if (AppUtils.isTablet(context)) {
                        if (title != null && title.equals(context.getString(R.string.str_movies))) {
                            if (context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                tempSpan = 5;
                            }
                        } else {
                            if (context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                tempSpan = 4;
                            } else {
                                tempSpan = 3;
                            }
                        }
                    } else {
                        tempSpan = 2;
                    }
                } else if (((MainActivityOTT) context).requestedFragment == 11) {
                    if (!AppUtils.isTablet(context)) {
                        tempSpan = 2;
                    } else {
                        tempSpan = 3;
                    }
                } else if (((MainActivityOTT) context).requestedFragment == 10) {
                    // On requestedFragment 10 only an untitled section on a tablet gets 3 columns;
                    // every other case gets 2.
                    if (TextUtils.isEmpty(title) && AppUtils.isTablet(context)) {
                        tempSpan = 3;
                    } else {
                        tempSpan = 2;
                    }
                } else {
                    tempSpan = 2;
                }
            } else {
                tempSpan = 2;
            }

            HomeAdapter scrollAdapter = new HomeAdapter(context, sectionItems, tempSpan, title, true, new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int childPosition, ContentItem contentItem) {
                    if (listener != null) {
                        listener.onItemClick(categoryViewHolder, holder, childPosition, position, contentItem);
                    }
                }
            });
            int count = categoryViewHolder.recyclerView.getItemDecorationCount();
            int TAG = AppUtils.TAG;
            // The spacing decoration is added once per RecyclerView, so rebinds and more-button
            // clicks do not stack spacing; it keeps the column count from when it was first added.
            if (categoryViewHolder.recyclerView.getItemDecorationCount() < 1) {
                int bottomMargin = (int) context.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                categoryViewHolder.recyclerView.addItemDecoration(new GridSpacingDecoration((int) tempSpan, bottomMargin, false));
            }
            // The float count is truncated to an int for the grid, for example 5.0 becomes 5
            // columns.
            categoryViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, (int) tempSpan));
            categoryViewHolder.recyclerView.setAdapter(scrollAdapter);
        }
    }

    /**
     * Holds the views of the row layout; its three text views get AppHelper.enableSmoothText once,
     * when the holder is created.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView episodeCountView;
        public final RecyclerView recyclerView;
        public final RelativeLayout container;
        public final ImageView moreIcon;
        public final TextView moreButton;

        public CategoryViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.category_title);
            recyclerView = (RecyclerView) v.findViewById(R.id.category_recycler);
            container = (RelativeLayout) v.findViewById(R.id.rl_parent);
            moreIcon = (ImageView) v.findViewById(R.id.img_more);
            moreButton = (TextView) v.findViewById(R.id.tv_more);
            episodeCountView = (TextView) v.findViewById(R.id.category_episode_count);
            AppHelper.enableSmoothText(titleView);
            AppHelper.enableSmoothText(moreButton);
            AppHelper.enableSmoothText(episodeCountView);
        }
    }


    /**
     * Holds the pager layout; the tab strip is linked to the pager at creation so that its tabs
     * follow each adapter a bind sets.
     */
    public class TabPagerViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TabLayout tabLayout;
        public final ViewPager viewPager;


        public TabPagerViewHolder(View v) {
            super(v);
            TextView titleView = (TextView) v.findViewById(R.id.category_title);
            tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) v.findViewById(R.id.viewPager);
            container = (LinearLayout) v.findViewById(R.id.ll_parent_viewpager);
            TextView moreButton = (TextView) v.findViewById(R.id.tv_more);
            tabLayout.setupWithViewPager(viewPager);

        }
    }

    public interface CategoryClickListener {
        /**
         * Receives the outer section holder, the clicked card's holder, the card's index within
         * its section, the section's adapter position and the clicked item.
         */
        void onItemClick(CategoryViewHolder viewHolder, RecyclerView.ViewHolder holder, int childPosition, int position, ContentItem contentItem);
    }
}
