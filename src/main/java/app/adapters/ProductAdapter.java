/*
 * Binds a list of ContentItem objects into poster cards or round cast and profile cards, laid out
 * either as a grid or as a horizontal strip. getItemViewType maps Actor and ProfileItem to type 4
 * and every other item to type 2. onCreateViewHolder picks the layout from that type and gridMode,
 * and in grid mode the holders size their cards from the screen width and gridScale.
 * onBindViewHolder fills in text, image and date for each item type and installs a click handler
 * that forwards to itemListener. Several paths cast the Context to MainActivityEMAG to read
 * requestedFragment, so those paths require that activity.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.AppClientHolder;
// TextHelper is app.dialog.AppUtils, named in full below (app.parser.AppUtils is imported).
import app.model.Actor;
import app.model.MediaItem;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

import app.model.ContentItem;
import app.model.ProfileItem;
import com.bumptech.glide.Glide;
import app.util.UrlBuilder;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ContentItem> items;
    public String title;
    public OnItemClickListener itemListener;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Drawable Glide shows while an image loads or when it is null; onCreateViewHolder sets it to
     * the same placeholder again for type 2.
     */
    public int placeholderRes;
    public boolean gridMode;
    /**
     * Divisor applied to the usable screen width when grid cards are sized; it comes from the
     * constructor's metrics argument.
     */
    public float gridScale;
    /**
     * The Actor card marked selected on the last tap while requestedFragment was 20; it is kept so
     * that card can be deselected when another one is tapped.
     */
    public View selectedView = null;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position, final ContentItem data);
    }

    public ProductAdapter(Context mContext, List<ContentItem> list, float metrics, String sectionTitle, boolean isGrid, OnItemClickListener listener) {
        context = mContext;
        items = list;
        itemListener = listener;
        gridScale = metrics;
        title = sectionTitle;

        // A null section title becomes an empty string.
        if (title == null) title = "";

        gridMode = isGrid;

        inflater = LayoutInflater.from(context);
        placeholderRes = R.drawable.placeholder;

        AppClientHolder.getInstance().getClient().getUserSession();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final ContentItem data = items.get(position);
        int viewType;

        // 4 selects CastViewHolder and 2 selects ProductViewHolder. ProgressViewHolder is created
        // only for some other type, which this method never returns.
        if (data instanceof Actor || data instanceof ProfileItem) {
            viewType = 4;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 2) {
            placeholderRes = R.drawable.placeholder;
            // The boolean tells the holder whether to apply grid sizing; the strip layouts keep
            // their XML size.
            if (gridMode) {
                viewHolder = new ProductViewHolder(inflater.inflate(R.layout.cardview_home_sub_grid_emag, parent, false), true);
            } else {
                viewHolder = new ProductViewHolder(inflater.inflate(R.layout.cardview_home_sub_emag, parent, false), false);
            }
        } else if (viewType == 4) {
            if (gridMode) {
                viewHolder = new CastViewHolder(inflater.inflate(R.layout.cardview_cast_emag, parent, false), true);
            } else {
                viewHolder = new CastViewHolder(inflater.inflate(R.layout.cardview_cast_horizonrtal_emag, parent, false), false);
            }
        } else {
            viewHolder = new ProgressViewHolder(inflater.inflate(R.layout.cardview_progressbar_emag, parent, false));
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentItem data = items.get(position);
        // The fallbacks start empty so that paths not handling MediaItem still have defined
        // values.
        String mImage, mName, mFallbackImage = "", mFallbackName = "";
        View.OnClickListener mItemClickList;

        if (holder instanceof ProductViewHolder) {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            // These badge inputs keep their defaults (empty, not paid, not purchased) for items
            // other than MediaItem.
            String mPrice = "";
            String mDate = "";
            boolean mPurchased = false, mPaid = false;

            if (data instanceof MediaItem) {
                MediaItem mItem = (MediaItem) data;
                mFallbackImage = mItem.thumbnail;
                mFallbackName = mItem.titleEn;

                mName = mItem.title;

                // An empty or "null" image falls back to `thumbnail`, which is not checked and
                // may itself be empty.
                if (mItem.image == null || mItem.image.equals("") || mItem.image.equals("null")) {
                    mImage = mFallbackImage;
                } else {
                    mImage = mItem.image;
                }

                mPrice = mItem.price;
                // Any non-empty `itemPurchaseId` value except "null" counts as purchased. Only the
                // exact value "yes" marks an item as paid.
                mPurchased = !TextUtils.isEmpty(mItem.itemPurchaseId) && !mItem.itemPurchaseId.equals("null");
                mPaid = !TextUtils.isEmpty(mItem.premium) && mItem.premium.equals("yes");

                // Only the cast has an effect. When extraInfo is empty or "null", a Context that
                // is not a MainActivityEMAG throws ClassCastException here.
                if (TextUtils.isEmpty(mItem.extraInfo) || mItem.extraInfo.equals("null")) {
                    int requestedFragment = ((MainActivityEMAG) context).requestedFragment;
                }

                // A missing title, or the literal text "null", falls back to titleEn.
                if (TextUtils.isEmpty(mName) || mName.equals("null")) {
                    mName = mFallbackName;
                }

                mDate = mItem.date;
            } else {
                mImage = "";
                mName = "";
            }

            // Without an active subscription, the badge is chosen as follows. A paid item that is
            // not purchased shows its price with " AED", for example price "15" gives "15 AED", or
            // hides the badge when there is no price. A paid item that is purchased shows the
            // purchased label, and an unpaid item shows the free label.
            if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                if (mPaid) {
                    if (!mPurchased) {
                        if (!TextUtils.isEmpty(mPrice) && !mPrice.equalsIgnoreCase("null")) {
                            productHolder.priceView.setVisibility(View.VISIBLE);

                            productHolder.priceView.setText(mPrice + " AED");
                            productHolder.priceView.setBackgroundResource(R.drawable.bg_text_price);
                            productHolder.priceView.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            productHolder.priceView.setVisibility(View.GONE);
                        }
                    } else {
                        productHolder.priceView.setVisibility(View.VISIBLE);
                        productHolder.priceView.setText(context.getString(R.string.str_purchased));
                        productHolder.priceView.setBackgroundResource(R.drawable.bg_text_price_free);
                        productHolder.priceView.setTextColor(context.getResources().getColor(R.color.free_text_color));
                    }
                } else {
                    productHolder.priceView.setBackgroundResource(R.drawable.bg_text_price_free);
                    productHolder.priceView.setVisibility(View.VISIBLE);
                    productHolder.priceView.setText(context.getString(R.string.str_free));
                    productHolder.priceView.setTextColor(context.getResources().getColor(R.color.free_text_color));
                }
            }
            // This runs on every path after the badge setup above, so the price view is hidden
            // after each bind.
            productHolder.priceView.setVisibility(View.GONE);

            // An image with no "http" is joined to the CDN base, then an http address is upgraded
            // to https. A null image skips both steps and Glide shows the placeholder.
            if (mImage != null && !mImage.contains("http")) {
                mImage = UrlBuilder.buildUrl("https://cdn.media.example/analytics/", mImage);
            }

            if (mImage != null) {
                if (!mImage.contains("https") && mImage.contains("http")) {
                    mImage = mImage.replace("http", "https");
                }
            }

            Glide.with(context).load(mImage).apply(AppUtils.buildParams(placeholderRes)).into(productHolder.image);

            if (!TextUtils.isEmpty(mName)) {
                productHolder.nameView.setVisibility(View.VISIBLE);
                productHolder.nameView.setText(mName);
            } else {
                productHolder.nameView.setVisibility(View.GONE);
            }

            // A date in yyyy-MM-dd form is shown as the day of the month, a space, and the
            // two-digit month passed through app.dialog.AppUtils.getArabicMonthPadded.
            if (!TextUtils.isEmpty(mDate) && !mDate.equals("null")) {
                String mFormattedDate, mDay, mMonthAr;
                mDay = AppUtils.reformatDate(mDate, "yyyy-MM-dd", "dd");

                mMonthAr = AppUtils.reformatDate(mDate, "yyyy-MM-dd", "MM");
                mMonthAr = app.dialog.AppUtils.getArabicMonthPadded(mMonthAr);

                mFormattedDate = mDay + " " + mMonthAr;

                productHolder.dateView.setVisibility(View.VISIBLE);
                productHolder.dateView.setText(mFormattedDate);
            } else {
                productHolder.dateView.setVisibility(View.GONE);
            }

            // position and data are captured at bind time. A tap reports them together with the
            // holder to itemListener, if one is set.
            mItemClickList = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(productHolder, position, data);
                    }
                }
            };
        } else if (holder instanceof CastViewHolder) {
            final CastViewHolder productHolder = (CastViewHolder) holder;

            if (data instanceof Actor) {
                Actor mItem = (Actor) data;

                // A missing cast_color becomes empty, and an empty colour falls through to the
                // blue background below.
                String mColor = mItem.cast_color == null ? "" : mItem.cast_color;

                // Actor names appear only when requestedFragment is 7. Otherwise the name is
                // emptied and its view hidden further down.
                if (((MainActivityEMAG) context).requestedFragment == 7) {
                    mName = mItem.title;
                } else {
                    mName = "";
                }


                if (((MainActivityEMAG) context).requestedFragment == 7) {
                    // The comparisons ignore case, so "Pink" matches. Any unlisted colour gets the
                    // blue background.
                    if (mColor.equalsIgnoreCase("blue")) {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_blue);
                    } else if (mColor.equalsIgnoreCase("pink")) {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_pink);
                    } else if (mColor.equalsIgnoreCase("green")) {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_green);
                    } else if (mColor.equalsIgnoreCase("teal")) {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_teal);
                    } else if (mColor.equalsIgnoreCase("red")) {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_red);
                    } else {
                        productHolder.nameView.setBackgroundResource(R.drawable.bg_color_btn_blue);
                    }
                }

                // Unlike MediaItem, an Actor image has no fallback; a null image leads to the
                // placeholder.
                mImage = mItem.image;


                if (!TextUtils.isEmpty(mName)) {
                    productHolder.nameView.setVisibility(View.VISIBLE);
                    productHolder.nameView.setText(mName);
                } else {
                    productHolder.nameView.setVisibility(View.GONE);
                }

                if (mImage != null && !mImage.contains("http")) {
                    mImage = UrlBuilder.buildUrl("https://cdn.media.example/analytics/", mImage);
                }

                if (mImage != null) {
                    if (!mImage.contains("https") && mImage.contains("http")) {
                        mImage = mImage.replace("http", "https");
                    }
                }

                Glide.with(context).load(mImage).apply(AppUtils.buildParams(placeholderRes)).into(productHolder.image);
                mItemClickList = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With requestedFragment 20 the cards act as a single selection. The
                        // previously selected view is cleared before this one is marked, so
                        // tapping A and then B leaves only B selected.
                        if (((MainActivityEMAG) context).requestedFragment == 20) {
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            selectedView = productHolder.itemView;
                            productHolder.itemView.setSelected(true);
                        }
                        if (itemListener != null) {
                            itemListener.onItemClick(productHolder, position, data);
                        }
                    }
                };
            } else if (data instanceof ProfileItem) {
                ProfileItem mItem = (ProfileItem) data;

                mName = mItem.name;

                // A profile named "plus", in any case, is drawn as a tile with the local plus
                // drawable and padding and an empty name. The name must not be null, or
                // equalsIgnoreCase throws here.
                if (mName.equalsIgnoreCase("plus")) {
                    int padding;

                    // Three dimensions are possible: grid in landscape, grid in portrait, and the
                    // horizontal strip each read their own padding.
                    if (gridMode) {
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            padding = (int) context.getResources().getDimension(R.dimen.add_profile_padding);
                        } else {
                            padding = (int) context.getResources().getDimension(R.dimen.add_profile_padding_portrait);
                        }
                    } else {
                        padding = (int) context.getResources().getDimension(R.dimen.add_profile_padding_horizontal);
                    }

                    productHolder.image.setImageResource(R.drawable.plus);

                    productHolder.image.setPadding(padding, padding, padding, padding);
                    productHolder.nameView.setText("");
                } else {
                    mImage = mItem.characterIcon;

                    // The padding is reset because a recycled holder may have shown the padded
                    // plus tile before.
                    productHolder.image.setPadding(0, 0, 0, 0);

                    if (!TextUtils.isEmpty(mName)) {
                        productHolder.nameView.setVisibility(View.VISIBLE);
                        productHolder.nameView.setText(mName);
                    } else {
                        productHolder.nameView.setVisibility(View.GONE);
                    }

                    if (mImage != null && !mImage.contains("http")) {
                        mImage = UrlBuilder.buildUrl("https://cdn.media.example/analytics/", mImage);
                    }

                    if (mImage != null) {
                        if (!mImage.contains("https") && mImage.contains("http")) {
                            mImage = mImage.replace("http", "https");
                        }
                    }

                    Glide.with(context).load(mImage).apply(AppUtils.buildParams(placeholderRes)).into(productHolder.image);
                }

                mItemClickList = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemClick(productHolder, position, data);
                        }
                    }
                };
            } else {
                // An Actor-type row holding some other item returns without binding, so the holder
                // keeps its previous image, text and click listener.
                return;
            }
        } else {
            // Progress rows, and any holder that is neither of the two above, return here without
            // binding.
            return;
        }

        // Only branches that assigned mItemClickList reach this line; the others returned above.
        holder.itemView.setOnClickListener(mItemClickList);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView nameView, priceView, dateView;
        public final CardView cardView;

        public ProductViewHolder(View itemView, boolean isGridMode) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.sub_image1);
            priceView = (TextView) itemView.findViewById(R.id.text_price);
            cardView = (CardView) itemView.findViewById(R.id.cardview_image);

            ViewGroup mNameContainer = (ViewGroup) itemView.findViewById(R.id.ll_detail);
            LinearLayout mImageContainer = (LinearLayout) itemView.findViewById(R.id.ll_main);
            ViewGroup mDataContainer = (ViewGroup) itemView.findViewById(R.id.ll_data);

            dateView = (TextView) itemView.findViewById(R.id.text_date);
            nameView = (TextView) itemView.findViewById(R.id.text_name);


            // Grid card width is (screen width − bottom margin × (gridScale − 1) − image side
            // margin × 2 × gridScale − 2 × recycler side margin) / gridScale. For example, with
            // width 1080, gridScale 3, bottom margin 8, image margin 4 and recycler margin 16,
            // this gives (1080 − 16 − 24 − 32) / 3 = 336.
            if (isGridMode) {
                int width, height, cardWidth, margin, innerMargin, calculatedMargin;
                width = AppUtils.getScreenWidth(context);

                AppUtils.isTablet(context);
                // The dimension is truncated to int before it is doubled, whereas the two margins
                // below are truncated only after scaling.
                margin = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin) * 2;

                calculatedMargin = (int) (context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (gridScale - 1));
                innerMargin = (int) (context.getResources().getDimension(R.dimen.grid_image_lr_margin) * (2 * gridScale));

                cardWidth = (int) ((width - calculatedMargin - innerMargin - margin) / gridScale);

                cardView.getLayoutParams().width = cardWidth;
                // Integer arithmetic keeps a 385:521 width-to-height ratio and truncates, so a
                // card 336 wide gets a height of 175056 / 385 = 454.
                height = (int) ((cardWidth * 521) / 385);

                cardView.getLayoutParams().height = height;
            }

            app.dialog.AppUtils.enableSmoothText(priceView);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class CastViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView image;

        public CastViewHolder(View itemView, boolean isGridMode) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.sub_image1);

            nameView = (TextView) itemView.findViewById(R.id.media_name);

            // Cast cards use the same formula without the image side margin and make the image
            // square. For example, with width 1080, gridScale 3, bottom margin 8 and recycler
            // margin 16, this gives (1080 − 16 − 32) / 3 = 344, so the image is 344 × 344.
            if (isGridMode) {
                int width, height, cardWidth, margin, innerMargin, calculatedMargin;

                float scale = gridScale;

                width = AppUtils.getScreenWidth(context);
                margin = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin) * 2;

                calculatedMargin = (int) (context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (scale - 1));
                innerMargin = 0;

                cardWidth = (int) ((width - calculatedMargin - innerMargin - margin) / scale);

                // The size is set on the image's layout params instead of a card view, because the
                // cast layouts are sized by their image.
                image.getLayoutParams().width = cardWidth;
                height = cardWidth;

                image.getLayoutParams().height = height;

                String wD, cM, iM, fW, fH;

                wD = String.valueOf(width);
                cM = String.valueOf(calculatedMargin);
                iM = String.valueOf(innerMargin);
                fW = String.valueOf(cardWidth);
                fH = String.valueOf(height);
            }

            app.dialog.AppUtils.enableSmoothText(nameView);
        }
    }
}
