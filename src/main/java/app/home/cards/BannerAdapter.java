/*
 * Turns a list of playlists into home-screen sections, each shown either as a swipeable card pager
 * or as a titled row of content cards. getItemViewType picks the pager layout when a playlist's
 * image field holds one of three banner keywords, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. A row shows either a grid, built by bindGridRow and grown six
 * items per click of a more button, or a horizontal strip, and card clicks in both go to
 * AppHelper.openContent. The fields expanded and visibleItems are shared by all rows, and the
 * Context is read as MainActivityOTT for its requestedFragment value.
 */
package app.home.cards;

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

import app.parser.AppUtils;
import app.model.CastModel;
import app.model.ContentListModel;
import app.model.ItemModel;
import app.model.MediaItem;
import app.model.PlaylistModel;
import app.ui.common.AppHelper;
import app.ui.common.GridSpacingDecoration;
import app.model.ContentItem;

import com.google.android.material.tabs.TabLayout;
import com.my.tv.ott.MainActivityOTT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onBindViewHolder casts every entry to PlaylistModel, so each element must be one; only
     * getItemViewType checks the type before using it.
     */
    public List<ContentItem> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * The interface declares no methods, so this is only null-checked: card clicks open content
     * only when a listener was passed in.
     */
    public BannerClickListener listener;
    /**
     * Chooses, for all row sections, between a grid built by bindGridRow and a horizontal strip.
     */
    public boolean isGridMode;
    /**
     * Set to true by any bind that sees requestedFragment 12 and not reset anywhere in this class,
     * so it stays true for every later bind of every row.
     */
    public boolean expanded = false;
    /**
     * Prefix of a section's items currently shown in a grid; it is shared across rows, which is
     * why the more-button click reads the prefix back from the button's tag.
     */
    public List<ContentItem> visibleItems;

    public BannerAdapter(Context context, List<ContentItem> items, boolean isGridMode, BannerClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.isGridMode = isGridMode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for banner-keyword playlists; any other type value
        // gets the row layout.
        if (viewType == 1) {
            View banner = inflater.inflate(R.layout.cardview_home_image, parent, false);
            return new BannerTabViewHolder(banner);
        } else {
            View view = inflater.inflate(R.layout.cardview_home_main, parent, false);
            return new BannerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PlaylistModel playlistModel = (PlaylistModel) items.get(position);
        final String title = String.valueOf(playlistModel.title);
        final List<ContentItem> sectionItems = playlistModel.items;

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Only sections with at least one item show cards; a null or empty list goes to the
            // branch further down that shows a bare title or hides the section.
            if (sectionItems != null && sectionItems.size() > 0) {
                bannerViewHolder.container.setVisibility(View.VISIBLE);
                bannerViewHolder.recyclerView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    bannerViewHolder.titleView.setVisibility(View.VISIBLE);
                    bannerViewHolder.titleView.setText(title);
                } else {
                    bannerViewHolder.titleView.setVisibility(View.GONE);
                }
                // On requestedFragment 12 the small more icon is hidden and the count label is
                // shown, and expanded is switched on for this and all later binds.
                if (context instanceof MainActivityOTT) {
                    if (((MainActivityOTT) context).requestedFragment == 12) {
                        expanded = true;
                        bannerViewHolder.moreIcon.setVisibility(View.GONE);
                        bannerViewHolder.episodeCountView.setVisibility(View.VISIBLE);
                    }
                }
                // The count is taken from the first item only, and only for the three model types
                // checked; any other type leaves it empty, which hides the count label in expanded
                // grid mode. Example: a first MediaItem with episodeCount "24" shows "24 "
                // followed by the str_result_found text.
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
                        bannerViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                        if (!TextUtils.isEmpty(episodeCount)) {
                            bannerViewHolder.episodeCountView.setVisibility(View.VISIBLE);
                            bannerViewHolder.episodeCountView.setText(String.format("%s " + context.getString(R.string.str_result_found), episodeCount));
                        } else {
                            bannerViewHolder.episodeCountView.setVisibility(View.GONE);
                        }
                        // An expanded grid starts with at most six items: a section of 15 shows
                        // items 0 to 5 with the more button visible, while a section of 5 shows
                        // all of them and hides the button.
                        if (sectionItems.size() > 6) {
                            visibleItems = sectionItems.subList(0, 6);
                            bannerViewHolder.moreButton.setVisibility(View.VISIBLE);
                        } else {
                            visibleItems = sectionItems;
                            bannerViewHolder.moreButton.setVisibility(View.GONE);
                        }
                    } else {
                        // A grid that is not expanded shows the whole section and leaves the more
                        // button's visibility as the layout or an earlier bind left it.
                        visibleItems = sectionItems;
                    }

                    bannerViewHolder.moreIcon.setVisibility(View.GONE);
                    bindGridRow(bannerViewHolder, title, visibleItems, position);
                    // The tag holds the prefix shown in this holder, so each row's button grows
                    // its own row even though visibleItems is shared by the adapter.
                    bannerViewHolder.moreButton.setTag(visibleItems);
                    // Each click reveals up to six more items of the section
                    bannerViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int TAG = AppUtils.TAG;
                            String.valueOf(sectionItems.size());
                            visibleItems = (List<ContentItem>) bannerViewHolder.moreButton.getTag();
                            String.valueOf(visibleItems.size());
                            if (sectionItems != null && visibleItems != null) {
                                int loadItem;

                                // Trace for a section of 15: the first click gives 6 + 6 = 12,
                                // which is under 15, so 12 items show and the button stays; the
                                // second gives 12 + 6 = 18 ≥ 15, so all 15 show and the button
                                // hides. The prefixes are subList views of sectionItems, so that
                                // list must not change size while they are in use.
                                if (visibleItems.size() + 6 >= sectionItems.size()) {
                                    loadItem = sectionItems.size();
                                    bannerViewHolder.moreButton.setVisibility(View.GONE);
                                } else {
                                    loadItem = visibleItems.size() + 6;
                                    bannerViewHolder.moreButton.setVisibility(View.VISIBLE);
                                }

                                String.valueOf(loadItem);
                                visibleItems = sectionItems.subList(0, loadItem);
                                bannerViewHolder.moreButton.setTag(visibleItems);
                                String.valueOf(visibleItems.size());
                                String.valueOf(sectionItems.size());
                                // bindGridRow sets a new adapter and layout manager, so the grid
                                // is rebuilt from the longer prefix instead of being updated in
                                // place.
                                bindGridRow(bannerViewHolder, title, visibleItems, position);
                            }
                        }
                    });
                } else {
                    // In strip mode the more icon appears only when the playlist's url field is
                    // exactly "1"; otherwise it is hidden.
                    if (!TextUtils.isEmpty(playlistModel.url) && playlistModel.url.equals("1")) {
                        bannerViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        bannerViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The icon opens MainActivityOTT again with req_frag 37, passing
                                // the current requestedFragment as data_type and the whole
                                // playlist as parcebleModel; the cast requires the context to be
                                // that activity.
                                Intent intent = new Intent(context, MainActivityOTT.class);
                                intent.putExtra("media_id", "");
                                intent.putExtra("req_frag", 37);
                                intent.putExtra("data_type", ((MainActivityOTT) context).requestedFragment);
                                intent.putExtra("parcebleModel", playlistModel);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        bannerViewHolder.moreIcon.setVisibility(View.GONE);
                    }

                    // The strip gets the full item list of the section with no six-item paging,
                    // and span value 2.5.
                    HomeAdapter scrollAdapter = new HomeAdapter(context, sectionItems, 2.5f, title, isGridMode, new HomeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int childPosition, ContentItem contentItem) {
                            // The listener only gates the click; content is opened through
                            // AppHelper using the current requestedFragment.
                            if (listener != null) {
                                AppHelper.openContent((MainActivityOTT) context, contentItem,
                                        ((MainActivityOTT) context).requestedFragment);
                            }
                        }
                    });

                    bannerViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    bannerViewHolder.recyclerView.setAdapter(scrollAdapter);
                }
            } else {

                // Empty section: the context is cast here with no instanceof check, so this branch
                // requires MainActivityOTT. On requestedFragment 10 the section keeps its title
                // and hides only the card list; on any other value the whole section is hidden.
                if (((MainActivityOTT) context).requestedFragment == 10) {
                    bannerViewHolder.recyclerView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(title)) {
                        bannerViewHolder.titleView.setVisibility(View.VISIBLE);
                        bannerViewHolder.titleView.setText(title);
                    } else {
                        bannerViewHolder.titleView.setVisibility(View.GONE);
                    }
                } else {
                    bannerViewHolder.container.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof BannerTabViewHolder) {
            BannerTabViewHolder holderPager = (BannerTabViewHolder) holder;
            // A non-null but empty list still shows the pager container; only a null list hides
            // it.
            if (sectionItems != null) {
                holderPager.container.setVisibility(View.VISIBLE);
                // The pager works on a reversed copy, so the playlist keeps its order and every
                // bind opens on the same page.
                List<ContentItem> pagerItems = new ArrayList<>(sectionItems);
                Collections.reverse(pagerItems);
                CardPagerAdapter adapter = new CardPagerAdapter(context, pagerItems, title, new CardPagerAdapter.ItemClickListener() {

                    @Override
                    public void onItemClick(int position, ContentItem item) {
                        // Only ItemModel pages react to a click. Their name picks the screen,
                        // ignoring case: external_link_banner gives req_frag 13, show_banner gives
                        // 10 and video_banner gives 11, the last two also with theme_color "blue";
                        // the subtitle is sent as media_id. An empty or other name does nothing.
                        if (item instanceof ItemModel) {
                            ItemModel itemModel = (ItemModel) item;
                            String nameOfItem = itemModel.name;
                            String phone = itemModel.subtitle;
                            int TAG = AppUtils.TAG;

                            if (!TextUtils.isEmpty(nameOfItem)) {
                                Intent intent = null;
                                if (nameOfItem.equalsIgnoreCase("external_link_banner")) {

                                    intent = new Intent(context, MainActivityOTT.class);
                                    intent.putExtra("media_id", phone);
                                    intent.putExtra("req_frag", 13);
                                } else if (nameOfItem.equalsIgnoreCase("show_banner")) {
                                    intent = new Intent(context, MainActivityOTT.class);
                                    intent.putExtra("media_id", phone);
                                    intent.putExtra("req_frag", 10);
                                    intent.putExtra("theme_color", "blue");
                                } else if (nameOfItem.equalsIgnoreCase("video_banner")) {
                                    intent = new Intent(context, MainActivityOTT.class);
                                    intent.putExtra("media_id", phone);
                                    intent.putExtra("req_frag", 11);
                                    intent.putExtra("theme_color", "blue");
                                } else {
                                    return;
                                }

                                // Reached only after one of the three names matched, because any
                                // other name returned above, so intent is set here.
                                intent.putExtra("data_type", 1);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                holderPager.viewPager.setAdapter(adapter);
                // The pager holds a reversed copy, so its last index is the playlist's first item:
                // with 4 items it opens on page 3, which is original item 0.
                holderPager.viewPager.setCurrentItem(sectionItems.size() - 1);
            } else {
                holderPager.container.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Only a PlaylistModel whose image field equals one of the three banner keywords, ignoring
        // case, becomes a pager (type 1); everything else, including non-playlist entries, is a
        // row (type 2).
        if (items.get(position) instanceof PlaylistModel) {
            PlaylistModel itemModel = (PlaylistModel) items.get(position);
            if (!TextUtils.isEmpty(itemModel.image) && (itemModel.image.equalsIgnoreCase("external_link_banner")
                    || itemModel.image.equalsIgnoreCase("show_banner") || itemModel.image.equalsIgnoreCase("video_banner"))) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry that moves to another position gets a
        // different id.
        return position;
    }

    /**
     * Column count: tempSpan starts at 4, but every branch overwrites it, so the result is 3 only
     * for requestedFragment 12 on a tablet with a section titled str_author, and 2 in all other
     * cases.
     */
    public final void bindGridRow(final BannerViewHolder scrollViewHolder, final String title, final List<ContentItem> sectionItems, final int position) {
        if (sectionItems != null && sectionItems.size() > 0) {
            scrollViewHolder.recyclerView.setVisibility(View.VISIBLE);
            float tempSpan = 4;
            if (context instanceof MainActivityOTT) {
                if (((MainActivityOTT) context).requestedFragment == 12) {
                    if (AppUtils.isTablet(context) && title != null && title.equals(context.getString(R.string.str_author))) {
                        tempSpan = 3;
                    } else {
                        tempSpan = 2;
                    }
                } else if (((MainActivityOTT) context).requestedFragment == 11) {
                    if (AppUtils.isTablet(context)) {
                        tempSpan = 2;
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
                        AppHelper.openContent((MainActivityOTT) context, contentItem, ((MainActivityOTT) context).requestedFragment);
                    }
                }
            });
            // The spacing decoration is added only when the RecyclerView has none, so rebinding a
            // recycled holder does not stack spacing; the decoration keeps the column count from
            // its first bind even if a later bind computes another.
            if (scrollViewHolder.recyclerView.getItemDecorationCount() < 1) {
                int bottomMargin = (int) context.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                scrollViewHolder.recyclerView.addItemDecoration(new GridSpacingDecoration((int) tempSpan, bottomMargin, false));
            }
            // The float count is truncated to an int, for example 3.0 becomes 3 columns.
            scrollViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, (int) tempSpan));
            scrollViewHolder.recyclerView.setAdapter(scrollAdapter);
        }
    }

    /**
     * Holds the views of the row layout; the three text views get AppHelper.enableSmoothText once,
     * when the holder is created.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView episodeCountView;
        public final RecyclerView recyclerView;
        public final RelativeLayout container;
        public final ImageView moreIcon;
        public final TextView moreButton;

        public BannerViewHolder(View v) {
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
     * Holds the pager layout; the tab strip is linked to the pager here so that its tabs follow
     * the pages of whichever adapter a bind sets.
     */
    public class BannerTabViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TabLayout tabLayout;
        public final ViewPager viewPager;


        public BannerTabViewHolder(View v) {
            super(v);
            TextView titleView = (TextView) v.findViewById(R.id.category_title);
            tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) v.findViewById(R.id.viewPager);
            container = (LinearLayout) v.findViewById(R.id.ll_parent_viewpager);
            TextView moreButton = (TextView) v.findViewById(R.id.tv_more);
            tabLayout.setupWithViewPager(viewPager);

        }
    }

    /**
     * Declares no methods; adapters only check an instance for null before opening content.
     */
    public interface BannerClickListener {

    }
}
