/*
 * Lists games as image cards in a RecyclerView and decides what a tap does. Each ProductModel row
 * shows its name and an image taken from its type field, rewritten to an https URL. Items of other
 * types are left unbound. In grid mode each holder resizes its image and title so that spanRatio
 * cards fit across the screen. A tap first saves "game" as the current app in secure preferences.
 * It then opens the game page, unless isFree is "no", in which case a signed-in user with an
 * active subscription is needed and everyone else gets a sign-in or subscribe dialog.
 */
package app.home.cards;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;
import app.model.ContentItem;
import app.model.UserProfile;
import app.home.AppClientHolder;
import app.model.ProductModel;
import app.prefs.PrefsStore;
import app.ui.common.AppHelper;
import app.ui.common.DialogHelper;
import com.bumptech.glide.Glide;
import app.util.UrlBuilder;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ContentItem> items;
    public GameListener listener;
    public String placholderText;
    /**
     * Cards per row in grid mode. It is used as a divisor and to scale margins, so it must be
     * positive.
     */
    public float spanRatio;
    public LayoutInflater inflater = null;
    /**
     * Set once per adapter and passed to every holder when it is created.
     */
    public boolean gridMode = false;
    /**
     * Drawable passed to AppUtils.buildParams for each image load.
     */
    public int placeholderRes = R.drawable.placeholder;

    /**
     * Empty marker type. Only whether it is null matters: with a null listener, taps do nothing.
     */
    public interface GameListener {
    }

    public GameAdapter(Context context, List<ContentItem> items, float spanRatio, String placholderText, boolean gridMode, GameListener gameListener) {
        this.context = context;
        this.items = items;
        this.listener = gameListener;
        this.spanRatio = spanRatio;
        this.placholderText = null;
        this.placholderText = "";
        this.gridMode = gridMode;
        this.inflater = LayoutInflater.from(context);
        AppClientHolder.getInstance().getClient().getUserSession();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.cardview_game, viewGroup, false);
        int i2 = AppUtils.logLevel;
        return new GameViewHolder(inflate, this.gridMode);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // position must be a valid index into items.
        final ContentItem contentItem = this.items.get(i);
        // Holders of other types, and items that are not ProductModel, are left as they are.
        if (viewHolder instanceof GameViewHolder) {
            GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
            if (contentItem instanceof ProductModel) {
                final ProductModel productModel = (ProductModel) contentItem;
                String name = productModel.name;
                // The image path comes from the product's type field.
                String imageUrl = productModel.type;
                if (imageUrl != null && !imageUrl.contains("http")) {
                    imageUrl = UrlBuilder.buildUrl("https://cdn.example/analytics/", imageUrl);
                }
                if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
                    imageUrl = imageUrl.replace("http", "https");
                }
                Glide.with(this.context).load(imageUrl).apply(AppUtils.buildParams(this.placeholderRes)).into(gameViewHolder.image);
                if (!TextUtils.isEmpty(name)) {
                    gameViewHolder.title.setVisibility(View.VISIBLE);
                    gameViewHolder.title.setText(name);
                } else {
                    gameViewHolder.title.setVisibility(View.GONE);
                }
                gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        // A tap needs a non-null listener and a MainActivityOTT context, or the
                        // cast throws ClassCastException.
                        if (GameAdapter.this.listener != null) {
                            ProductModel product = productModel;
                            MainActivityOTT gameActivity = (MainActivityOTT) GameAdapter.this.context;
                            if (product instanceof ProductModel) {
                                UserProfile userSession = AppClientHolder.getInstance().getClient().getUserSession();
                                PrefsStore prefsStore = AppClientHolder.getInstance().getClient();
                                // commit is called right after the write, so the "game" selection
                                // is saved before any screen is opened.
                                prefsStore.putSecureString(prefsStore.editor, "current_selected_app", "game");
                                prefsStore.editor.commit();
                                // isFree must be non-null. Only "no" (any case) goes through the
                                // access gate; any other value opens the game's page.
                                if (product.isFree.equalsIgnoreCase("no")) {
                                    Activity activity;
                                    int messageRes;
                                    // A signed-out user gets the login message. A signed-in user
                                    // without an active subscription gets the subscribe message. A
                                    // signed-in, subscribed user goes straight to the game page.
                                    if (userSession != null) {
                                        if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                                            Intent intent = new Intent(gameActivity, MainActivityOTT.class);
                                            intent.putExtra("media_id", product.id);
                                            intent.putExtra("req_frag", 39);
                                            // This intent matches the one for free games: media_id
                                            // is the product id and req_frag is 39.
                                            gameActivity.startActivity(intent);
                                            // Returning here skips the dialog below.
                                            return;
                                        }
                                        activity = gameActivity;
                                        messageRes = R.string.str_subscribe_to_play_game;
                                    } else {
                                        activity = gameActivity;
                                        messageRes = R.string.str_login_to_play_game;
                                    }
                                    // Both refusal cases share this one dialog call and differ
                                    // only in the message string.
                                    DialogHelper.showNotSignedInDialog(activity, activity.getString(messageRes));
                                } else {
                                    // A free game opens its page at once.
                                    Intent intent = new Intent(gameActivity, MainActivityOTT.class);
                                    intent.putExtra("media_id", product.id);
                                    intent.putExtra("req_frag", 39);
                                    gameActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    public class GameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public GameViewHolder(View view, boolean z) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.sub_image1);
            this.title = (TextView) view.findViewById(R.id.media_name);
            // z is gridMode. The card width is (screenWidth − bottom margin × (f − 1) − 2 ×
            // left/right margin − shadow padding × 2f) / f, and the height is width × 274 / 436.
            if (z) {
                float f = GameAdapter.this.spanRatio;
                int screenWidth = AppUtils.getScreenWidth(GameAdapter.this.context);
                // This margin is cast to int before it is doubled, so a fractional dimension is
                // truncated first. The other two terms are cast only after multiplying.
                int dimension = (int) GameAdapter.this.context.getResources().getDimension(R.dimen.recycler_lr_margin) * 2;
                // Example with f = 3, screen 1080, recycler_lr_margin 16, grid_card_bottom_margin
                // 8 and fl_shadow_padding 4: 1080 − 16 − 32 − 24 = 1008, so the width is 336 and
                // the height is 336 × 274 / 436 = 211 after integer division.
                int dimension2 = (int) (GameAdapter.this.context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (f - 1.0f));
                int i = 0 * 0;
                int dimension3 = screenWidth - dimension2;
                int dimension4 = (int) (GameAdapter.this.context.getResources().getDimension(R.dimen.fl_shadow_padding) * (2.0f * f));
                int i2 = dimension3 - i;
                int i3 = i2 - dimension;
                int i5 = i3 - dimension4;
                int cardWidth = (int) (i5 / f);
                // The title gets the same width, so it lines up under the image.
                this.image.getLayoutParams().width = cardWidth;
                this.title.getLayoutParams().width = cardWidth;
                // Keeps the image at a 436:274 width-to-height ratio.
                this.image.getLayoutParams().height = (cardWidth * 274) / 436;
                String.valueOf(f);
                String.valueOf(screenWidth);
                String.valueOf(dimension2);
                String.valueOf(i);
                String.valueOf(this.image.getLayoutParams().height);
                String.valueOf(cardWidth);
            }
            // Smooth text is applied in both grid and list mode.
            AppHelper.enableSmoothText(this.title);
        }
    }
}
