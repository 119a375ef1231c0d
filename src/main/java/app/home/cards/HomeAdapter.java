/*
 * Turns a list of content items into cards for a RecyclerView, choosing each card's layout from
 * the item's class, the host activity's requestedFragment screen code, grid mode and the header
 * string. getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching
 * layout and wraps it in a holder (grid holders are resized through applyCardSize), and
 * onBindViewHolder fills text, images, badges and progress, then routes taps to the
 * OnItemClickListener. The context must be a MainActivityOTT because it is cast on almost every
 * path, and requestedFragment is read again at every call rather than cached. Header, grid mode
 * and size ratio are fixed at construction; the session snapshot and the selected cast view are
 * the only other shared state.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils;
import app.home.AppClientHolder;
import com.bumptech.glide.Glide;
import app.model.CastModel;
import app.model.ContentListModel;
import app.model.EpisodeItem;
import app.model.MediaItem;
import app.model.MostViewedModel;
import app.model.ProductModel;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.ui.common.AppHelper;
import app.util.TrackUtils;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.MaskableFrameLayout;

import java.util.List;

/**
 * One adapter serves four holder kinds, and the bare view-type integers are the only link between
 * getItemViewType and onCreateViewHolder, so a number changed in one must be changed in the other.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor from the same context and used for every layout inflated in
     * onCreateViewHolder.
     */
    public LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list
     * directly; a caller that changes it must notify the adapter before the next layout pass.
     */
    public List<ContentItem> items;
    /**
     * Placeholder drawable handed to Glide through AppUtils.buildParams for every poster load;
     * onCreateViewHolder sets it again for view type 2.
     */
    public int placeholderResId;
    /**
     * Acts as a layout and binding switch: it is compared with several string resources and with
     * the literal "side", and the constructor guarantees it is never null.
     */
    public String header;
    public OnItemClickListener itemClickListener;
    /**
     * Selects grid layouts and grid sizing in onCreateViewHolder and in the cast and product
     * holders; false gives the horizontal card layouts.
     */
    public boolean isGridMode;
    /**
     * Cards per row in grid mode; it divides the usable screen width, and at 1 the inter-card
     * spacing term in the sizing becomes zero.
     */
    public float sizeRatio;
    /**
     * Expected to be a MainActivityOTT; the casts that read requestedFragment throw
     * ClassCastException for any other context.
     */
    public Context context;
    /**
     * Session snapshot taken once at construction; null means no session at that moment and
     * switches the premium-icon rule used in every bind branch.
     */
    public UserProfile subscription;
    /**
     * Last cast card marked selected on screen 20, so a new tap can clear the previous one and
     * keep a single selection.
     */
    public View selectedView = null;

    /**
     * Context is stored first because the inflater and later lookups depend on it; the session is
     * read last and not refreshed afterwards.
     */
    public HomeAdapter(Context context, List<ContentItem> items, float sizeRatio, String header, boolean isGridMode, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.sizeRatio = sizeRatio;
        this.header = header;
        // Replacing null with an empty string lets the equals and equalsIgnoreCase calls on header
        // in create, bind and click code run without a null check.
        if (header == null) {
            this.header = "";
        }
        this.isGridMode = isGridMode;
        this.inflater = LayoutInflater.from(context);

        placeholderResId = R.drawable.placeholder;
        // Read only here, so a login or logout after construction does not change subscription,
        // although the session-based premium branch also re-reads the live session at bind time.
        this.subscription = AppClientHolder.getInstance().getClient().getUserSession();
    }

    // Sizes a grid card's image and title to fit the given number of cards per row
    public void applyCardSize(View viewImage, View viewTitle, float ratio) {
        // Screen width in pixels from AppUtils; every other term below is subtracted from it
        // before the width is split into ratio cards.
        int screenWidth = AppUtils.getScreenWidth(context);

        // The recycler's horizontal margin applies on the left and the right, which is why it is
        // doubled in the width formula.
        int spaceLeftRight = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);

        int sidebarSize = 0;

        // On tablets showing screen code 3, the category side panel takes width from the row; the
        // isTablet check runs first, so phones never reach the activity cast here.
        if (AppUtils.isTablet(context) && ((MainActivityOTT) context).requestedFragment == 3)
            sidebarSize = (int) context.getResources().getDimension(R.dimen.category_layout_width);

        // A row of ratio cards has ratio - 1 gaps between them, each one grid_card_bottom_margin
        // wide; with ratio 3 and an 8 px margin this gives 16 px.
        int imageSpacing = (int) (context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1));

        // Each card carries shadow padding on both sides, so ratio cards need ratio * 2 paddings;
        // with 4 px padding and ratio 3 this is 24 px.
        int imagePadding = (int) (context.getResources().getDimension(R.dimen.fl_shadow_padding) * ratio * 2);

        // Worked example: width 1080, margins 16, spacing 16, no sidebar, padding 24 and ratio 3
        // give (1080 - 16 - 0 - 32 - 24) / 3 = 336 px per card; the float result is truncated by
        // the int cast.
        int imageSize = (int) ((screenWidth - imageSpacing - sidebarSize - spaceLeftRight * 2 - imagePadding) / ratio);

        // The title gets the same width as the image so its text wraps at the card edge; the
        // layout params are edited before the view is laid out, so no extra layout request is
        // made.
        viewImage.getLayoutParams().width = imageSize;
        viewTitle.getLayoutParams().width = imageSize;
        // Movie screens (code 2, or the movies header) use a 180:225 portrait shape, 336 px wide
        // giving 420 px tall; all other grids use 524:307 landscape, giving 336 * 307 / 524 = 196
        // px with integer division.
        if (((MainActivityOTT) context).requestedFragment == 2 || header.equalsIgnoreCase(context.getString(R.string.str_movies)))
            viewImage.getLayoutParams().height = imageSize * 225 / 180;
        else
            viewImage.getLayoutParams().height = (imageSize * 307 / 524);

        String.valueOf(ratio);
        String.valueOf(screenWidth);
        String.valueOf(imageSpacing);
        String.valueOf(sidebarSize);
        String.valueOf(viewImage.getLayoutParams().height);
        String.valueOf(imageSize);
    }

    /**
     * Checks run in a fixed order: product items first, then cast and profile items, and only then
     * the screen code, so products and people keep their own card types even on screen 10.
     */
    @Override
    public int getItemViewType(int position) {
        ContentItem item = items.get(position);
        // Products get view type 6, which onCreateViewHolder inflates as a game card with an
        // ImageViewHolder.
        if (item instanceof ProductModel)
            return 6;
        else if (item instanceof CastModel || item instanceof ProfileItem)
            return 4;
        else if (((MainActivityOTT) context).requestedFragment == 10)
            return 5;
        // All other items use the masked detail card, view type 2.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Type 5 always passes true, so its cards are resized by applyCardSize even when
        // isGridMode is false.
        if (viewType == 5) {
            itemView = inflater.inflate(R.layout.cardview_home_sub_grid_detail_new, parent, false);
            return new DetailViewHolder(itemView, true);
        } else if (viewType == 2) {

            // The placeholder is set again for every masked card created, before the layout is
            // chosen.
            placeholderResId = R.drawable.placeholder;

            // In grid mode the first matching rule picks the layout: screens 10 and 11 use the
            // detail grid, screens 16 and 2 or the movies header use the movie grid, and anything
            // else uses the plain grid.
            if (isGridMode) {
                if (((MainActivityOTT) context).requestedFragment == 10 || ((MainActivityOTT) context).requestedFragment == 11)
                    itemView = inflater.inflate(R.layout.cardview_home_sub_grid_detail, parent, false);
                else if (((MainActivityOTT) context).requestedFragment == 16 || ((MainActivityOTT) context).requestedFragment == 2 || header.equalsIgnoreCase(context.getString(R.string.str_movies)))
                    itemView = inflater.inflate(R.layout.cardview_home_sub_grid_detail_movie, parent, false);
                else {
                    itemView = inflater.inflate(R.layout.cardview_home_sub_grid, parent, false);
                    int cardsVersion = AppUtils.cardsVersion;
                }
                // Every grid variant is wrapped in the same holder, so each of these layouts must
                // provide the view ids that MaskedDetailViewHolder looks up, because the bind code
                // calls methods on them without null checks.
                return new MaskedDetailViewHolder(itemView, true);
            } else {
                // Horizontal layouts are also tried in order and the first match wins; the
                // latest-movie header is compared ignoring case, while "side" and
                // continue-watching must match exactly.
                if (header.equalsIgnoreCase(context.getString(R.string.str_header_latest_movie)))
                    itemView = inflater.inflate(R.layout.cardview_home_movie, parent, false);
                else if (((MainActivityOTT) context).requestedFragment == 11 && header.equals("side"))
                    itemView = inflater.inflate(R.layout.cardview_home_sub_grid_side_recycler_detail, parent, false);
                else if (header.equals(context.getString(R.string.home_header_continue_watching)))
                    itemView = inflater.inflate(R.layout.cardview_home_continue_watching, parent, false);
                else
                    itemView = inflater.inflate(R.layout.cardview_home_sub, parent, false);

                // Passing false leaves the inflated layout's own sizes in place instead of calling
                // applyCardSize.
                return new MaskedDetailViewHolder(itemView, false);
            }
        } else if (viewType == 4) {

            // Cast and profile items share one holder, with a grid layout or a horizontal layout
            // depending on isGridMode.
            if (isGridMode)
                itemView = inflater.inflate(R.layout.cardview_cast, parent, false);
            else
                itemView = inflater.inflate(R.layout.cardview_cast_horizonrtal, parent, false);

            return new CastViewHolder(itemView, isGridMode);

        } else if (viewType == 6) {
            // Product cards size themselves through applyCardSize only in grid mode.
            itemView = inflater.inflate(R.layout.cardview_game, parent, false);
            return new ImageViewHolder(itemView, isGridMode);
        } else {
            // Fallback for any view type other than 2, 4, 5 and 6; the holder keeps only the
            // inflated progress bar layout and has no bind branch.
            itemView = inflater.inflate(R.layout.cardview_progressbar, parent, false);
            return new ProgressViewHolder(itemView);
        }
    }

    /**
     * Dispatch goes first on the holder class, then on the item class; each branch gathers display
     * values into locals and then writes every view, so a recycled holder gets each visibility and
     * text reset on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is looked up by the bind-time position, which the click listeners below also
        // capture and report.
        ContentItem baseItem = items.get(position);

        if (holder instanceof MaskedDetailViewHolder) {

            // Locals start empty, so a value an item kind never sets (for example logoUrl, set
            // only for MediaItem) ends up hiding its view instead of showing stale data.
            String image = "", title = "", date = "", episodeNumber = "", logoUrl = "", featured = "", colorStyle = "";
            int premiumIcon = 0;
            int newLabel = 0;
            boolean selected = false;

            if (baseItem instanceof MediaItem) {
                MediaItem item = (MediaItem) baseItem;

                // The primary image wins; an empty string or the literal "null" falls back to the
                // plain image field.
                image = item.primaryImage;

                if (image == null || image.equals("") || image.equals("null"))
                    image = item.image;

                title = item.title;
                logoUrl = item.icon;
                featured = item.featured;

                // A missing duration becomes "0", which still shows a formatted zero duration,
                // except on screen 1, where the empty string makes the duration view hide.
                episodeNumber = item.durationText;
                if (TextUtils.isEmpty(episodeNumber) || episodeNumber.equals("null")) {
                    episodeNumber = "0";
                    if (((MainActivityOTT) context).requestedFragment == 1) {
                        episodeNumber = "";
                    }

                }

                // Empty or "null" titles fall back to the item's own fallback title.
                if (TextUtils.isEmpty(title) || title.equals("null"))
                    title = item.getTitleFallback();

                // movie list
                if (((MainActivityOTT) context).requestedFragment == 16 || ((MainActivityOTT) context).requestedFragment == 2 || header.equalsIgnoreCase(context.getString(R.string.str_header_latest_movie)) || header.equalsIgnoreCase(context.getString(R.string.str_movies))) {
                    // Movie screens keep the detail strip visible under the poster; the else
                    // branch hides it and switches the masks.
                    MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);

                    //check if premium item
                    if (subscription == null) {
                        // With no session at construction, a premium flag or exclusive flag of "1"
                        // shows the premium icon; with a session, only the exclusive flag counts,
                        // and the live session is checked again.
                        if ((!TextUtils.isEmpty(item.getPremiumFlag()) && item.getPremiumFlag().equals("1")))
                            premiumIcon = 1;
                        else if ((!TextUtils.isEmpty(item.getExclusiveFlag()) && item.getExclusiveFlag().equals("1")))
                            premiumIcon = 1;
                    } else if ((!TextUtils.isEmpty(item.getExclusiveFlag()) && item.getExclusiveFlag().equals("1")) && AppClientHolder.getInstance().getClient().getUserSession() != null)
                        premiumIcon = 1;

                    AppUtils.init();

                } else {
                    // Without details the card uses the landscape mask without a detail area,
                    // applied to all three mask layers so the shapes stay consistent.
                    MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setVisibility(View.GONE);

                    MaskedDetailViewHolder.getImageMask((MaskedDetailViewHolder) holder).setMask(R.drawable.img_mask_landscape_without_detail);
                    MaskedDetailViewHolder.getMainMask((MaskedDetailViewHolder) holder).setMask(R.drawable.img_mask_landscape_without_detail);
                    MaskedDetailViewHolder.getMainMaskLayout((MaskedDetailViewHolder) holder).setMask(R.drawable.img_mask_landscape_without_detail);
                }

                // Media items never show resume progress; hiding the bar here clears any bar left
                // by a recycled continue-watching card.
                MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setVisibility(View.GONE);

            } else if (baseItem instanceof EpisodeItem) {
                EpisodeItem item = (EpisodeItem) baseItem;

                // Episode cards reuse fields: duration feeds the duration text, subtitle feeds the
                // date line and themeColor feeds the background choice below.
                image = item.image;
                title = item.title;
                episodeNumber = item.duration;
                featured = item.featured;
                colorStyle = item.themeColor;
                date = item.subtitle;

                if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                }

                // The title is always rebuilt as the str_episode text, a space and the episode
                // number; any title read above is overwritten.
                title = context.getString(R.string.str_episode) + " " + item.episodeNumber;

                String publishDay = String.valueOf(item.publishDay);
                int cardsVersion = AppUtils.cardsVersion;

                if (item.publishDay != null && item.publishDay.equals("0")) {
                    AppUtils.reformatDate(item.getAirDate(), "yyyy-MM-dd HH:mm:ss", "yyyy.dd.MM");
                }

                //check if premium item
                if (subscription == null) {
                    // Same premium rule as for media items, using the episode's premium and
                    // exclusive flags.
                    if ((!TextUtils.isEmpty(item.getPremiumFlag()) && item.getPremiumFlag().equals("1")))
                        premiumIcon = 1;
                    else if ((!TextUtils.isEmpty(item.getExclusiveFlag()) && item.getExclusiveFlag().equals("1")))
                        premiumIcon = 1;
                } else if ((!TextUtils.isEmpty(item.getExclusiveFlag()) && item.getExclusiveFlag().equals("1")) && AppClientHolder.getInstance().getClient().getUserSession() != null)
                    premiumIcon = 1;

                //check if new item
                if (TextUtils.isEmpty(item.getCreatedAt()) || item.getCreatedAt().equals("null")) {
                    // A missing or "null" creation time never earns the new label.
                    newLabel = 0;
                } else {
                    // The creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss and
                    // compared with the device clock.
                    long itemTime = AppUtils.parseTimestamp(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    long timeNow = System.currentTimeMillis();
                    long milliseconds = timeNow - itemTime;

                    // newer than 48 hours
                    if (milliseconds < (1000 * 60 * 60 * 48)) {
                        // The 48-hour limit is 172,800,000 ms and fits in an int; an item created
                        // 47 hours ago (169,200,000 ms) is new, and a creation time in the future
                        // gives a negative difference that also counts as new.
                        newLabel = 1;
                    }
                }

                // Episode cards always show the detail strip and never show resume progress.
                MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
                MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setVisibility(View.GONE);
            } else if (baseItem instanceof MostViewedModel) {
                ((MaskedDetailViewHolder) holder).detailsLayout.setVisibility(View.VISIBLE);

                // Most-viewed items map their fields onto card slots as they stand: seriesTitle
                // feeds the featured badge, seriesImage the colour style and seriesId the date
                // line.
                MostViewedModel item = (MostViewedModel) baseItem;

                image = item.image;
                title = item.title;
                episodeNumber = item.duration;
                featured = item.seriesTitle;

                colorStyle = item.seriesImage;
                date = item.seriesId;

                // altTitle is the fallback for an empty or "null" title.
                if (TextUtils.isEmpty(title) || title.equals("null"))
                    title = item.altTitle;

                // Keeps the show title before the episode label replaces it, so screen 8 can
                // restore it below.
                String showTitle = title;

                // getAppImg carries the episode number here; a valid value gives the str_episode
                // text, a space and that value.
                if (!TextUtils.isEmpty(item.getAppImg()) && !item.getAppImg().equalsIgnoreCase("null")) {
                    //Episode number
                    title = context.getString(R.string.str_episode) + " " + item.getAppImg();

                } else {
                    // Without an episode number the title is cleared, and the title view is then
                    // made invisible unless a branch below sets a new title.
                    title = "";
                }

                // Screen 8 always shows the show title, whatever episode label was built.
                if (((MainActivityOTT) context).requestedFragment == 8) {
                    title = showTitle;
                } else if (item.getShareUrl().equalsIgnoreCase("latest_videos_in_show") && !TextUtils.isEmpty(item.getShareText()) && !item.getShareText().equalsIgnoreCase("null")) {
                    // For the "latest_videos_in_show" list with usable share text, that text leads
                    // the title: share text "Drama" with episode value "7" gives "Drama - "
                    // followed by the episode label, and with no episode value just "Drama".
                    if (!TextUtils.isEmpty(item.getAppImg())) {
                        title = item.getShareText() + " - " + title;
                    } else {
                        title = item.getShareText();
                    }


                }

                //check if premium item
                if (subscription == null) {
                    // Same premium rule, with getVip as the premium flag and getTitleCaption as
                    // the exclusive flag.
                    if ((!TextUtils.isEmpty(item.getVip()) && item.getVip().equals("1")))
                        premiumIcon = 1;
                    else if ((!TextUtils.isEmpty(item.getTitleCaption()) && item.getTitleCaption().equals("1")))
                        premiumIcon = 1;
                } else if ((!TextUtils.isEmpty(item.getTitleCaption()) && item.getTitleCaption().equals("1")) && AppClientHolder.getInstance().getClient().getUserSession() != null)
                    premiumIcon = 1;

                AppUtils.init();

                //check if new item
                if (TextUtils.isEmpty(item.getUrlBase()) || item.getUrlBase().equals("null")) {
                    // getUrlBase holds the timestamp tested for the new label; empty or "null"
                    // means not new.
                    newLabel = 0;
                } else {
                    // Same 48-hour test as for episodes, parsed with the same date pattern.
                    long itemTime = AppUtils.parseTimestamp(item.getUrlBase(), "yyyy-MM-dd HH:mm:ss");
                    long timeNow = System.currentTimeMillis();
                    long milliseconds = timeNow - itemTime;

                    // newer than 48 hours
                    if (milliseconds < (1000 * 60 * 60 * 48)) {
                        AppUtils.init();
                        newLabel = 1;
                    }
                }

                // resume progress for continue watching
                if (!TextUtils.isEmpty(item.getDuration()) && TextUtils.isDigitsOnly(item.getDuration()) && item.getPosition() != -1 && header.equals(context.getString(R.string.home_header_continue_watching))) {
                    // Resume progress is shown only on the continue-watching row, when the
                    // duration is all digits and the position is not -1; duration "3600" with
                    // position 1800 fills half the bar.
                    MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
                    // The bar maximum is the parsed duration and the progress is the position
                    // truncated to int, so both must use the same unit.
                    MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setMax(Integer.parseInt(item.getDuration()));
                    MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setProgress((int) item.getPosition());
                } else {
                    // Hiding the bar whenever any condition fails keeps a recycled card from
                    // showing another item's progress.
                    MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setVisibility(View.GONE);
                }

            } else if (baseItem instanceof ContentListModel.ContentDetails) {
                ((MaskedDetailViewHolder) holder).detailsLayout.setVisibility(View.VISIBLE);

                // Content details fill the title from the episode number, the date from extraText
                // and the selected state from the item.
                ContentListModel.ContentDetails item = (ContentListModel.ContentDetails) baseItem;
                image = item.image;
                title = item.subtitle;

                featured = item.featured;
                colorStyle = item.colorStyle;
                selected = item.selected;

                if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                }


                date = item.extraText;


                if (!TextUtils.isEmpty(item.getPrefix()) && !item.getPrefix().equalsIgnoreCase("null")) {
                    // With a usable prefix the title reads prefix, " - ", the str_episode text and
                    // the episode number; otherwise just the episode part.
                    title = item.getPrefix() + " - " + context.getString(R.string.str_episode) + " " + item.getEpisodeNumber();
                } else {
                    title = context.getString(R.string.str_episode) + " " + item.getEpisodeNumber();
                }


                // Type id "64" or category id "216268" replaces the episode-style title with the
                // full title; both checks assign the same value, so their order does not matter.
                if (!TextUtils.isEmpty(item.getTypeId()) && item.getTypeId().equalsIgnoreCase("64"))
                    title = item.getFullTitle();
                if (!TextUtils.isEmpty(item.getCategoryId()) && item.getCategoryId().equalsIgnoreCase("216268"))
                    title = item.getFullTitle();


                String.valueOf(item.getSortFlag());
                AppUtils.init();

                // Screen 12 skips the date block below; other screens run it only when the sort
                // flag is "0".
                if (((MainActivityOTT) context).requestedFragment != 12) {

                    String.valueOf(item.getSortFlag());
                    AppUtils.init();

                    if (item.getSortFlag() != null && item.getSortFlag().equals("0")) {
                        AppUtils.reformatDate(item.getPublishDay(), "yyyy-MM-dd", "yyyy.dd.MM");
                    }
                }
                // The duration comes from getDurationSeconds and is shown only if it is all
                // digits.
                episodeNumber = item.getDurationSeconds();

                //check if premium item
                if (subscription == null) {
                    // Same premium rule, with the primary flag in place of premium and the
                    // secondary flag in place of exclusive.
                    if ((!TextUtils.isEmpty(item.getPrimaryFlag()) && item.getPrimaryFlag().equals("1")))
                        premiumIcon = 1;
                    else if ((!TextUtils.isEmpty(item.getSecondaryFlag()) && item.getSecondaryFlag().equals("1")))
                        premiumIcon = 1;
                } else if (((!TextUtils.isEmpty(item.getSecondaryFlag()) && item.getSecondaryFlag().equals("1"))) && AppClientHolder.getInstance().getClient().getUserSession() != null)
                    premiumIcon = 1;


                //check if new item
                if (TextUtils.isEmpty(item.getPublishedAt()) || item.getPublishedAt().equals("null")) {
                    // A missing or "null" publish time means not new; otherwise the same 48-hour
                    // test applies.
                    newLabel = 0;
                } else {
                    long itemTime = AppUtils.parseTimestamp(item.getPublishedAt(), "yyyy-MM-dd HH:mm:ss");
                    long timeNow = System.currentTimeMillis();
                    long milliseconds = timeNow - itemTime;

                    // newer than 48 hours
                    if (milliseconds < (1000 * 60 * 60 * 48)) {
                        newLabel = 1;
                    }
                }


                // Content detail cards never show resume progress.
                MaskedDetailViewHolder.getProgressBar((MaskedDetailViewHolder) holder).setVisibility(View.GONE);

            }

            AppUtils.init();

            // Only screens 10 and 11 colour the detail strip: "blue", "green" and "red" pick their
            // own drawable, and any other value, an empty value or "null" falls back to pink.
            if (((MainActivityOTT) context).requestedFragment == 10 || ((MainActivityOTT) context).requestedFragment == 11) {
                if (!TextUtils.isEmpty(colorStyle) && !colorStyle.equals("null")) {

                    if (colorStyle.equals("blue"))
                        MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_blue_svg);
                    else if (colorStyle.equals("green"))
                        MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_green_svg);
                    else if (colorStyle.equals("red"))
                        MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_red_svg);
                    else
                        MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_pink_svg);

                } else
                    MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_pink_svg);
            } else if (((MainActivityOTT) context).requestedFragment == 31) {
                // Screen 31 uses the audio strip background; other screens keep whatever the
                // holder constructor or the layout set.
                MaskedDetailViewHolder.getDetailsLayout((MaskedDetailViewHolder) holder).setBackgroundResource(R.drawable.bg_card_item_detail_audio);
            }

            // A relative path gets a fixed https base prefix; "poster.jpg" becomes the base
            // followed by "poster.jpg", which then already contains https and skips the next step.
            if (image != null && !image.contains("http")) {
                image = "https://media.example/analytics/" + image;
            }

            if (image != null && !image.contains("https") && image.contains("http")) {
                image = image.replace("http", "https");
            }


            String.valueOf(image);
            AppUtils.init();

            // Glide ties the request to the context's lifecycle, and loading into an ImageView
            // replaces any earlier request for that view, so a recycled card does not show the
            // previous item's poster once this load starts.
            Glide.with(context)
                    .load(image)
                    .apply(AppUtils.buildParams(placeholderResId))
                    .into(MaskedDetailViewHolder.getPosterImage((MaskedDetailViewHolder) holder));

            String.valueOf(logoUrl);
            AppUtils.init();

            // A logo is loaded only for a usable URL, and it goes through the same relative-path
            // and https handling as the poster.
            if (!TextUtils.isEmpty(logoUrl) && !logoUrl.equals("null")) {

                MaskedDetailViewHolder.getIconView((MaskedDetailViewHolder) holder).setVisibility(View.GONE);

                if (!logoUrl.contains("http")) {
                    logoUrl = "https://media.example/analytics/" + logoUrl;
                }

                if (logoUrl != null && !logoUrl.contains("https") && logoUrl.contains("http")) {
                    logoUrl = logoUrl.replace("http", "https");
                }

                Glide.with(context)
                        .load(logoUrl)
                        .into(MaskedDetailViewHolder.getIconView((MaskedDetailViewHolder) holder));

            } else {
                // Without a logo the icon view is hidden, so a recycled card keeps no old logo.
                MaskedDetailViewHolder.getIconView((MaskedDetailViewHolder) holder).setVisibility(View.GONE);
            }

            // premiumIcon is only ever 0 or 1, set by the flag checks above.
            if (premiumIcon != 0)
                MaskedDetailViewHolder.getPremiumIcon((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
            else
                MaskedDetailViewHolder.getPremiumIcon((MaskedDetailViewHolder) holder).setVisibility(View.GONE);
            // The new label appears only on screen 1, where INVISIBLE keeps its space so cards
            // stay aligned; other screens use GONE to remove it from layout.
            if (((MainActivityOTT) context).requestedFragment == 1) {
                //check if new item
                if (newLabel != 0)
                    MaskedDetailViewHolder.getNewLabel((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
                else
                    MaskedDetailViewHolder.getNewLabel((MaskedDetailViewHolder) holder).setVisibility(View.INVISIBLE);
            } else
                MaskedDetailViewHolder.getNewLabel((MaskedDetailViewHolder) holder).setVisibility(View.GONE);


            // Only the exact lowercase "yes" shows the exclusive badge.
            if (!TextUtils.isEmpty(featured) && featured.equals("yes"))
                MaskedDetailViewHolder.getExclusiveIcon((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
            else
                MaskedDetailViewHolder.getExclusiveIcon((MaskedDetailViewHolder) holder).setVisibility(View.GONE);

            //selected
            ((MaskedDetailViewHolder) holder).titleText.setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));

            // Colours are set on every bind so a recycled card does not keep the selected colour
            // from another item.
            MaskedDetailViewHolder.getDateText((MaskedDetailViewHolder) holder).setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));
            ((MaskedDetailViewHolder) holder).episodeText.setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));

            // An absent title becomes INVISIBLE and keeps its line height, while an absent date
            // below becomes GONE and collapses.
            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                ((MaskedDetailViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                ((MaskedDetailViewHolder) holder).titleText.setText(title);
            } else {
                ((MaskedDetailViewHolder) holder).titleText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(date) && !date.equals("null")) {
                MaskedDetailViewHolder.getDateText((MaskedDetailViewHolder) holder).setVisibility(View.VISIBLE);
                MaskedDetailViewHolder.getDateText((MaskedDetailViewHolder) holder).setText(date);
            } else {
                MaskedDetailViewHolder.getDateText((MaskedDetailViewHolder) holder).setVisibility(View.GONE);
            }

            //Duration
            if (!TextUtils.isEmpty(episodeNumber) && TextUtils.isDigitsOnly(episodeNumber)) {
                ((MaskedDetailViewHolder) holder).episodeText.setVisibility(View.VISIBLE);
                // The value is read as seconds: "125" becomes 125,000 ms for
                // TrackUtils.formatDuration; isDigitsOnly rejects "", "-5", "1.5" and "null", so
                // Long.parseLong here receives only digit strings.
                String duration = TrackUtils.formatDuration(Long.parseLong(episodeNumber) * 1000);
                ((MaskedDetailViewHolder) holder).episodeText.setText(duration);
            } else {
                ((MaskedDetailViewHolder) holder).episodeText.setVisibility(View.GONE);
            }

            // An effectively final copy lets the anonymous listener capture the item; the listener
            // reports the position and item from the time of this bind.
            ContentItem finalBaseItem = baseItem;
            ((MaskedDetailViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean isHomeLayout = header.equals(context.getString(R.string.home_header_continue_watching));

                    // Without a listener the tap is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(((MaskedDetailViewHolder) holder), position, finalBaseItem);
                    }

                }
            });
        } else if (holder instanceof DetailViewHolder) {

            // A DetailViewHolder is only created for view type 5, so this item must be
            // ContentListModel.ContentDetails or the cast throws.
            ContentListModel.ContentDetails item = (ContentListModel.ContentDetails) baseItem;

            // Same display rules as the content-details branch above, read from the same item
            // class but partly through fields rather than getters.
            String image = item.image;
            String title = item.subtitle;

            String episodeNumber = "";

            String featured = item.featured;
            String colorStyle = item.colorStyle;
            boolean selected = item.selected;

            String logoUrl = "";

            int premiumIcon = 0;
            int newLabel = 0;

            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
            }

            String date = item.extraText;

            // The prefixed title form is "seriesPrefix - <str_episode> <episodeNumber>", built the
            // same way as for masked cards.
            if (!TextUtils.isEmpty(item.seriesPrefix) && !item.seriesPrefix.equalsIgnoreCase("null")) {
                title = item.seriesPrefix + " - " + context.getString(R.string.str_episode) + " " + item.episodeNumber;
            } else {
                title = context.getString(R.string.str_episode) + " " + item.episodeNumber;
            }

            // The full title wins only when it is non-empty and the category id is "216268".
            if (!TextUtils.isEmpty(item.fullTitle) && item.getCategoryId().equalsIgnoreCase("216268"))
                title = item.getFullTitle();

            String.valueOf(item.getSortFlag());
            AppUtils.init();

            if (((MainActivityOTT) context).requestedFragment != 12) {

                String.valueOf(item.getSortFlag());
                AppUtils.init();

                if (item.getSortFlag() != null && item.getSortFlag().equals("0")) {
                    AppUtils.reformatDate(item.getPublishDay(), "yyyy-MM-dd", "yyyy.dd.MM");
                }
            }

            // Duration and the premium and new checks below follow the same rules as the
            // content-details branch of the masked card.
            episodeNumber = item.getDurationSeconds();

            //check if premium item
            if (subscription == null) {
                if ((!TextUtils.isEmpty(item.getPrimaryFlag()) && item.getPrimaryFlag().equals("1")))
                    premiumIcon = 1;
                else if ((!TextUtils.isEmpty(item.getSecondaryFlag()) && item.getSecondaryFlag().equals("1")))
                    premiumIcon = 1;
            } else if (((!TextUtils.isEmpty(item.getSecondaryFlag()) && item.getSecondaryFlag().equals("1"))) && AppClientHolder.getInstance().getClient().getUserSession() != null)
                premiumIcon = 1;


            //check if new item
            if (TextUtils.isEmpty(item.getPublishedAt()) || item.getPublishedAt().equals("null")) {
                newLabel = 0;
            } else {
                // The publish time is parsed as yyyy-MM-dd HH:mm:ss and marked new within
                // 172,800,000 ms (48 hours).
                long itemTime = AppUtils.parseTimestamp(item.getPublishedAt(), "yyyy-MM-dd HH:mm:ss");
                long timeNow = System.currentTimeMillis();
                long milliseconds = timeNow - itemTime;

                // newer than 48 hours
                if (milliseconds < (1000 * 60 * 60 * 48)) {
                    newLabel = 1;
                }
            }


            // Detail cards never show resume progress.
            DetailViewHolder.getProgressBar((DetailViewHolder) holder).setVisibility(View.GONE);

            AppUtils.init();

            // Strip colours follow the same blue, green, red and pink-fallback mapping on screens
            // 10 and 11.
            if (((MainActivityOTT) context).requestedFragment == 10 || ((MainActivityOTT) context).requestedFragment == 11) {
                if (!TextUtils.isEmpty(colorStyle) && !colorStyle.equals("null")) {

                    if (colorStyle.equals("blue"))
                        DetailViewHolder.getDetailsLayout((DetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_blue_svg);
                    else if (colorStyle.equals("green"))
                        DetailViewHolder.getDetailsLayout((DetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_green_svg);
                    else if (colorStyle.equals("red"))
                        DetailViewHolder.getDetailsLayout((DetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_red_svg);
                    else
                        DetailViewHolder.getDetailsLayout((DetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_pink_svg);

                } else
                    DetailViewHolder.getDetailsLayout((DetailViewHolder) holder).setBackgroundResource(R.drawable.card_detail_bottom_bg_pink_svg);

            }

            // Poster URLs get the same base-prefix and https handling as the masked cards.
            if (image != null && !image.contains("http")) {
                image = "https://media.example/analytics/" + image;
            }

            if (image != null && !image.contains("https") && image.contains("http")) {
                image = image.replace("http", "https");
            }

            String.valueOf(image);
            AppUtils.init();

            // Loading into this ImageView replaces any earlier Glide request for it, which matters
            // because holders are recycled.
            Glide.with(context)
                    .load(image)
                    .apply(AppUtils.buildParams(placeholderResId))
                    .into(DetailViewHolder.getPosterImage((DetailViewHolder) holder));

            AppUtils.init();

            if (!TextUtils.isEmpty(logoUrl) && !logoUrl.equals("null")) {

                DetailViewHolder.getIconView((DetailViewHolder) holder).setVisibility(View.GONE);

                if (!logoUrl.contains("http")) {
                    logoUrl = "https://media.example/analytics/" + logoUrl;
                }

                Glide.with(context)
                        .load(logoUrl)
                        .into(DetailViewHolder.getIconView((DetailViewHolder) holder));

            } else {
                DetailViewHolder.getIconView((DetailViewHolder) holder).setVisibility(View.GONE);
            }

            // Badge visibility is rewritten on every bind so recycled holders never keep another
            // item's badges.
            if (premiumIcon != 0)
                DetailViewHolder.getPremiumIcon((DetailViewHolder) holder).setVisibility(View.VISIBLE);
            else
                DetailViewHolder.getPremiumIcon((DetailViewHolder) holder).setVisibility(View.GONE);
            // The new label is shown only on screen 1, where INVISIBLE keeps its space; elsewhere
            // it is removed.
            if (((MainActivityOTT) context).requestedFragment == 1) {

                //check if new item
                if (newLabel != 0)
                    DetailViewHolder.getNewLabel((DetailViewHolder) holder).setVisibility(View.VISIBLE);
                else
                    DetailViewHolder.getNewLabel((DetailViewHolder) holder).setVisibility(View.INVISIBLE);

            } else
                DetailViewHolder.getNewLabel((DetailViewHolder) holder).setVisibility(View.GONE);


            // Only the exact "yes" shows the exclusive badge.
            if (!TextUtils.isEmpty(featured) && featured.equals("yes"))
                DetailViewHolder.getExclusiveIcon((DetailViewHolder) holder).setVisibility(View.VISIBLE);
            else
                DetailViewHolder.getExclusiveIcon((DetailViewHolder) holder).setVisibility(View.GONE);

            //selected
            ((DetailViewHolder) holder).titleText.setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));

            // Selected items tint the title, date and duration with common_selected_color; others
            // use white.
            DetailViewHolder.getDateText((DetailViewHolder) holder).setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));
            ((DetailViewHolder) holder).episodeText.setTextColor(context.getResources().getColor(selected ? R.color.common_selected_color : R.color.white));

            // An absent title keeps its space with INVISIBLE; an absent date collapses with GONE.
            if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                ((DetailViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).titleText.setText(title);
            } else {
                ((DetailViewHolder) holder).titleText.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(date) && !date.equals("null")) {
                DetailViewHolder.getDateText((DetailViewHolder) holder).setVisibility(View.VISIBLE);
                DetailViewHolder.getDateText((DetailViewHolder) holder).setText(date);
            } else {
                DetailViewHolder.getDateText((DetailViewHolder) holder).setVisibility(View.GONE);
            }

            //Duration
            if (!TextUtils.isEmpty(episodeNumber) && TextUtils.isDigitsOnly(episodeNumber)) {
                ((DetailViewHolder) holder).episodeText.setVisibility(View.VISIBLE);
                // The seconds value is multiplied by 1000 before formatting, so "60" is formatted
                // from 60,000 ms.
                String duration = TrackUtils.formatDuration(Long.parseLong(episodeNumber) * 1000);
                ((DetailViewHolder) holder).episodeText.setText(duration);
            } else {
                ((DetailViewHolder) holder).episodeText.setVisibility(View.GONE);
            }

            ((DetailViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean isHomeLayout = header.equals(context.getString(R.string.home_header_continue_watching));

                    if (itemClickListener != null) {
                        // The listener receives the bind-time position and the content-details
                        // item captured above.
                        itemClickListener.onItemClick(((DetailViewHolder) holder), position, item);
                    }

                }
            });
        } else if (holder instanceof CastViewHolder) {

            // Cast members and profiles share CastViewHolder, so the item class decides how it is
            // filled.
            if (baseItem instanceof CastModel) {
                CastModel item = (CastModel) baseItem;
                String title = item.nameAr;
                String image = "";

                // Cast names are shown only on screen 7; on every other screen the name is cleared
                // and its view hidden below.
                if (((MainActivityOTT) context).requestedFragment != 7)
                    title = "";

                // On screen 7 the title background follows the cover value, and anything
                // unrecognised, or missing, becomes blue.
                if (((MainActivityOTT) context).requestedFragment == 7) {
                    String colorStyle = item.getCoverUrl() == null ? "" : item.getCoverUrl();
                    if (colorStyle.equalsIgnoreCase("blue"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_blue);
                    else if (colorStyle.equalsIgnoreCase("pink"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_pink);
                    else if (colorStyle.equalsIgnoreCase("green"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_green);
                    else if (colorStyle.equalsIgnoreCase("teal"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_teal);
                    else if (colorStyle.equalsIgnoreCase("red"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_red);
                    else if (colorStyle.equalsIgnoreCase("dark-teal"))
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_dark_teal);
                    else
                        ((CastViewHolder) holder).titleText.setBackgroundResource(R.drawable.bg_color_btn_blue);
                }
                // The cast image goes through the same base-prefix and https handling before Glide
                // loads it.
                image = item.getImgUrl();

                AppUtils.init();

                // An empty title removes the name view so the image alone fills the card.
                if (!TextUtils.isEmpty(title)) {
                    ((CastViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((CastViewHolder) holder).titleText.setText(title);
                } else {
                    ((CastViewHolder) holder).titleText.setVisibility(View.GONE);
                }

                if (image != null && !image.contains("http")) {
                    image = "https://media.example/analytics/" + image;
                }

                if (image != null && !image.contains("https") && image.contains("http")) {
                    image = image.replace("http", "https");
                }

                String.valueOf(image);
                AppUtils.init();

                // The placeholder shows until the cast image arrives, and loading into the view
                // replaces any earlier request for it.
                Glide.with(context)
                        .load(image)
                        .apply(AppUtils.buildParams(placeholderResId))
                        .into(CastViewHolder.getPosterImage((CastViewHolder) holder));

                ((CastViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On screen 20 the previously selected card is cleared before the tapped
                        // card is marked, so at most one card carries the selected state.
                        if (((MainActivityOTT) context).requestedFragment == 20) {
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            selectedView = ((CastViewHolder) holder).itemView;
                            selectedView.setSelected(true);
                        }

                        // The listener gets the tapped holder, the bind-time position and the cast
                        // item.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(((CastViewHolder) holder), position, item);
                        }

                    }
                });
            } else {

                // Profiles are the only other item class mapped to this holder by getItemViewType.
                if (baseItem instanceof ProfileItem) {

                    ProfileItem item = (ProfileItem) baseItem;

                    String title = item.name;
                    // A profile named "plus", in any letter case, is drawn as the add-profile tile
                    // with the local plus drawable instead of a loaded image.
                    if (title.equalsIgnoreCase("plus")) {
                        if (isGridMode) {
                            Resources r = context.getResources();

                            int padding = 0;
                            // In grid mode the tile padding comes from dimension resources that
                            // differ between landscape and portrait.
                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                padding = (int) r.getDimension(R.dimen.add_profile_padding);
                            else
                                padding = (int) r.getDimension(R.dimen.add_profile_padding_portrait);

                            CastViewHolder.getPosterImage(((CastViewHolder) holder)).setImageResource(R.drawable.plus);
                            CastViewHolder.getPosterImage(((CastViewHolder) holder)).setPadding(padding, padding, padding, padding);
                        } else {
                            CastViewHolder.getPosterImage(((CastViewHolder) holder)).setImageResource(R.drawable.plus);
                            // In horizontal mode the padding is a fixed 60 px on each side, since
                            // setPadding takes raw pixels.
                            CastViewHolder.getPosterImage(((CastViewHolder) holder)).setPadding(60, 60, 60, 60);
                        }


                        ((CastViewHolder) holder).titleText.setText("");
                    } else {
                        String image = item.characterIcon;
                        int cardsVersion = AppUtils.cardsVersion;

                        // Padding is reset to zero so a holder recycled from the plus tile does
                        // not shrink a real profile image.
                        CastViewHolder.getPosterImage(((CastViewHolder) holder)).setPadding(0, 0, 0, 0);
                        if (!TextUtils.isEmpty(title)) {
                            ((CastViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                            ((CastViewHolder) holder).titleText.setText(title);
                        } else {
                            ((CastViewHolder) holder).titleText.setVisibility(View.GONE);
                        }

                        // The profile image goes through the same base-prefix and https handling
                        // before it is loaded.
                        if (image != null && !image.contains("http")) {
                            image = "https://media.example/analytics/" + image;
                        }

                        if (image != null && !image.contains("https") && image.contains("http")) {
                            image = image.replace("http", "https");
                        }

                        Glide.with(context)
                                .load(image)
                                .apply(AppUtils.buildParams(placeholderResId))
                                .into(CastViewHolder.getPosterImage(((CastViewHolder) holder)));
                    }


                    ((CastViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Profile taps, including taps on the plus tile, go to the same
                            // listener with the profile item.
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(((CastViewHolder) holder), position, item);
                            }

                        }
                    });
                }
            }

        } else if (holder instanceof ImageViewHolder) {

            // Product cards carry only an image and a title.
            ImageViewHolder myHolder = (ImageViewHolder) holder;

            if (baseItem instanceof ProductModel) {
                ProductModel item = (ProductModel) baseItem;
                String title = item.name;
                // The image URL is taken from the product's type field as it stands, then
                // normalised like every other image.
                String image = item.type;

                if (image != null && !image.contains("http")) {
                    image = "https://media.example/analytics/" + image;
                }

                if (image != null && !image.contains("https") && image.contains("http")) {
                    image = image.replace("http", "https");
                }

                Glide.with(context)
                        .load(image)
                        .apply(AppUtils.buildParams(placeholderResId))
                        .into(ImageViewHolder.getPosterImage(myHolder));

                // An empty name removes the title view.
                if (!TextUtils.isEmpty(title)) {
                    myHolder.titleText.setVisibility(View.VISIBLE);
                    myHolder.titleText.setText(title);
                } else {
                    myHolder.titleText.setVisibility(View.GONE);
                }

                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps report the product holder, the bind-time position and the product
                        // item.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(myHolder, position, item);
                        }

                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so any change to the shared list must be announced to the
        // adapter.
        return items.size();
    }

    /**
     * Gets the tapped holder, the position captured at bind time and the bound item, which may be
     * a cast, profile, product, media, episode, most-viewed or content-details item.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position, ContentItem baseItem);
    }

    /**
     * An inner class so it can reach applyCardSize, sizeRatio and context of the enclosing
     * adapter.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;

        public static ImageView getPosterImage(ImageViewHolder imageViewHolder) {
            return imageViewHolder.posterImage;
        }


        public ImageViewHolder(View itemView, boolean isGrid) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.sub_image1);
            titleText = itemView.findViewById(R.id.media_name);

            if (isGrid) {
                // Grid product cards are sized with the same formula and aspect rules as grid
                // content cards.
                applyCardSize(posterImage, titleText, sizeRatio);
            }

            // Each holder applies AppHelper.enableSmoothText to its text views once, at creation.
            AppHelper.enableSmoothText(titleText);
        }
    }

    /**
     * Cast holders use a square image sized by their own formula instead of applyCardSize.
     */
    public class CastViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;

        public static ImageView getPosterImage(CastViewHolder castViewHolder) {
            return castViewHolder.posterImage;
        }


        public CastViewHolder(View itemView, boolean isGrid) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.sub_image1);
            titleText = itemView.findViewById(R.id.media_name);

            if (isGrid) {
                // With no sidebar and no shadow padding the size is (width - gaps - 2 * margin) /
                // ratio; width 1080, margin 16, gap 8 and ratio 4 give (1080 - 24 - 32) / 4 = 256
                // px square.
                float sizeRatio = HomeAdapter.this.sizeRatio;

                int screenWidth = AppUtils.getScreenWidth(context);

                int spaceLeftRight = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);

                int sidebarSize = 0;

                int imageSpacing = (int) (context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (sizeRatio - 1));

                int imagePadding = 0;

                int imageSize = (int) ((screenWidth - imageSpacing - sidebarSize - spaceLeftRight * 2 - imagePadding) / sizeRatio);

                posterImage.getLayoutParams().width = imageSize;
                // Height equals width, so cast grid images are always square whatever the screen
                // code.
                posterImage.getLayoutParams().height = imageSize;

                String.valueOf(screenWidth);
                String.valueOf(imageSpacing);
                String.valueOf(sidebarSize);
                String.valueOf(imageSize);
            }

            AppHelper.enableSmoothText(titleText);
        }

    }

    /**
     * Used for every view-type-2 layout, grid or horizontal, so the bind code depends on all of
     * these ids being present in each of them.
     */
    public class MaskedDetailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;
        public final TextView episodeText;
        public final ImageView iconView;
        public final ImageView premiumIcon;
        public final TextView newLabel;
        public final ViewGroup detailsLayout;
        public final TextView dateText;
        public final ImageView exclusiveIcon;
        public final ProgressBar progressBar;
        public final MaskableFrameLayout imageMask;
        public final MaskableFrameLayout mainMask;
        public final MaskableFrameLayout mainMaskLayout;

        public static MaskableFrameLayout getMainMask(MaskedDetailViewHolder masked) {
            return masked.mainMask;
        }

        public static MaskableFrameLayout getMainMaskLayout(MaskedDetailViewHolder masked) {
            return masked.mainMaskLayout;
        }

        public static ProgressBar getProgressBar(MaskedDetailViewHolder masked) {
            return masked.progressBar;
        }

        public static ImageView getPosterImage(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.posterImage;
        }

        public static ImageView getIconView(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.iconView;
        }

        public static ImageView getPremiumIcon(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.premiumIcon;
        }

        public static TextView getNewLabel(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.newLabel;
        }

        public static ImageView getExclusiveIcon(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.exclusiveIcon;
        }

        public static TextView getDateText(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.dateText;
        }

        public static ViewGroup getDetailsLayout(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.detailsLayout;
        }

        public static MaskableFrameLayout getImageMask(MaskedDetailViewHolder maskedDetailViewHolder) {
            return maskedDetailViewHolder.imageMask;
        }


        /**
         * Views are looked up once here and reused across binds, which is the point of the holder
         * pattern.
         */
        public MaskedDetailViewHolder(View itemView, boolean isGrid) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.sub_image1);
            titleText = itemView.findViewById(R.id.media_name);
            dateText = itemView.findViewById(R.id.media_date);
            episodeText = itemView.findViewById(R.id.episode_number);
            detailsLayout = itemView.findViewById(R.id.ll_detail);
            CardView imageCardView = itemView.findViewById(R.id.cardview_image);
            premiumIcon = itemView.findViewById(R.id.image_premium);
            exclusiveIcon = itemView.findViewById(R.id.image_exclusive);
            iconView = itemView.findViewById(R.id.image_icon);
            newLabel = itemView.findViewById(R.id.text_new);
            imageMask = itemView.findViewById(R.id.fl_image_mask);
            mainMask = itemView.findViewById(R.id.fl_main_mask);
            mainMaskLayout = itemView.findViewById(R.id.ll_main_mask);
            progressBar = itemView.findViewById(R.id.progressBar_card);

            // In grid mode the poster and title widths are set from applyCardSize before the first
            // layout pass.
            if (isGrid) {
                applyCardSize(posterImage, titleText, sizeRatio);
            }

            // Screens 8 and 6 set a strip background once at creation; later binds change it only
            // on screens 10, 11 and 31.
            if (((MainActivityOTT) context).requestedFragment == 8)
                detailsLayout.setBackgroundResource(R.drawable.bg_card_item_detail_audio);
            else if (((MainActivityOTT) context).requestedFragment == 6)
                detailsLayout.setBackgroundResource(R.drawable.bg_card_item_detail);

            AppHelper.enableSmoothText(titleText);
            AppHelper.enableSmoothText(dateText);
            AppHelper.enableSmoothText(episodeText);
        }
    }

    /**
     * The same views as the masked holder without the mask layers, used only for view type 5.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;
        public final TextView episodeText;
        public final ImageView iconView;
        public final ImageView premiumIcon;
        public final TextView newLabel;
        public final ViewGroup detailsLayout;
        public final TextView dateText;
        public final ImageView exclusiveIcon;
        public final ProgressBar progressBar;

        public static ImageView getPosterImage(DetailViewHolder detailViewHolder) {
            return detailViewHolder.posterImage;
        }

        public static ProgressBar getProgressBar(DetailViewHolder detailViewHolder) {
            return detailViewHolder.progressBar;
        }

        public static ImageView getPremiumIcon(DetailViewHolder detailViewHolder) {
            return detailViewHolder.premiumIcon;
        }

        public static ImageView getIconView(DetailViewHolder detailViewHolder) {
            return detailViewHolder.iconView;
        }

        public static ViewGroup getDetailsLayout(DetailViewHolder detailViewHolder) {
            return detailViewHolder.detailsLayout;
        }

        public static TextView getNewLabel(DetailViewHolder detailViewHolder) {
            return detailViewHolder.newLabel;
        }

        public static TextView getDateText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.dateText;
        }

        public static ImageView getExclusiveIcon(DetailViewHolder detailViewHolder) {
            return detailViewHolder.exclusiveIcon;
        }

        public DetailViewHolder(View itemView, boolean isGrid) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.sub_image1);
            titleText = itemView.findViewById(R.id.media_name);
            dateText = itemView.findViewById(R.id.media_date);
            episodeText = itemView.findViewById(R.id.episode_number);
            detailsLayout = itemView.findViewById(R.id.ll_detail);
            CardView imageCardView = itemView.findViewById(R.id.cardview_image);
            premiumIcon = itemView.findViewById(R.id.image_premium);
            exclusiveIcon = itemView.findViewById(R.id.image_exclusive);
            iconView = itemView.findViewById(R.id.image_icon);
            newLabel = itemView.findViewById(R.id.text_new);
            progressBar = itemView.findViewById(R.id.progressBar_card);

            // onCreateViewHolder always passes true for this holder, so detail cards are always
            // sized by applyCardSize.
            if (isGrid) {
                applyCardSize(posterImage, titleText, sizeRatio);
            }

            // The strip background follows the same screen 8 and 6 rule as the masked holder.
            if (((MainActivityOTT) context).requestedFragment == 8)
                detailsLayout.setBackgroundResource(R.drawable.bg_card_item_detail_audio);
            else if (((MainActivityOTT) context).requestedFragment == 6)
                detailsLayout.setBackgroundResource(R.drawable.bg_card_item_detail);

            AppHelper.enableSmoothText(titleText);
            AppHelper.enableSmoothText(dateText);
            AppHelper.enableSmoothText(episodeText);
        }
    }

    /**
     * Holds only the progress bar layout; onBindViewHolder has no branch for it, so nothing is
     * bound.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
