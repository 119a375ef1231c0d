/*
 * Static builders for full-screen dialogs in the ThemeDialog style. Each method inflates its
 * layout, wires its buttons, stretches the window and shows it at once. showNotSignInDialog and
 * showToastDialog choose labels and actions by comparing the message with string resources; they
 * can write null over stored session keys through PrefsStore and reopen MainActivityEMAG.
 * showPagerDialog pages through ContentItems with tab dots, and showPasswordDialog checks typed
 * input against the stored session password. The listener interfaces carry results back to
 * callers.
 */
package app.dialog;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.home.AppClientHolder;
import app.adapters.BannerPagerAdapter;
import app.model.ContentItem;
import app.model.UserProfile;
import app.parser.AppUtils;
import app.prefs.PrefsStore;
import app.profile.VideoPlayerFragment;

import com.my.tv.emag.MainActivityEMAG;

import java.util.List;

public class AppDialogs {

    /**
     * Declares no methods. The click listeners in this package cast an instance to
     * PdfViewerFragment.ConfirmHandler to reach its fragment, so any other implementation fails at
     * that cast.
     */
    public interface ConfirmListener {}

    /**
     * Also empty; SubscribePlanClickListener casts it to ListFragment.PlanListenerImpl.
     */
    public interface PlanListener {}

    /**
     * Receives the stored session password once the typed text matches it.
     */
    public interface PasswordListener {
        void onPasswordConfirmed(String password);
    }

    /**
     * Receives the ContentItem tapped in the pager dialog.
     */
    public interface ItemSelectListener {
        void onItemSelected(ContentItem item);
    }

    /**
     * The message text also selects the mode. It is compared with string resources here and again
     * in both click handlers, so callers must pass the exact resource text, and the three sets of
     * comparisons must change together. Most tests ignore case, but str_not_subscribe_emag is
     * matched case-sensitively.
     */
    public static void showNotSignInDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_not_sign_in_emag);
        TextView tvInstructionMessage = dialog.findViewById(R.id.text_ins);
        TextView btnSignUp = dialog.findViewById(R.id.btn_sign_up);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        ImageView btnClose = dialog.findViewById(R.id.img_cancel);
        tvInstructionMessage.setText( message);
        // ORs subpixel positioning and anti-aliasing into the existing paint flags instead of
        // replacing them.
        tvInstructionMessage.setPaintFlags(tvInstructionMessage.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        app.dialog.AppUtils.enableSmoothText(btnSignUp);
        app.dialog.AppUtils.enableSmoothText(btnCancel);
        if (message.equalsIgnoreCase(context.getString(R.string.str_can_not_create_account)) ||
                message.equals(context.getString(R.string.str_not_subscribe_emag)) ||
                message.equalsIgnoreCase(context.getString(R.string.str_subscribe_to_play_game))){
            // Subscribe-type messages only relabel the sign-up button; the cancel button keeps its
            // layout text.
            btnSignUp.setText(context.getString(R.string.click_here_to_subscribe));
        } else if (message.equalsIgnoreCase(context.getString(R.string.str_free_issue_limit))){
            btnCancel.setText(context.getString(R.string.str_later));

        } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
            // For a changed username or password the buttons read continue and later, and the
            // cancel handler below turns later into clearing the stored session.
            btnSignUp.setText(context.getString(R.string.str_continue));
            btnCancel.setText(context.getString(R.string.str_later));
        } else if (message.equalsIgnoreCase(context.getString(R.string.str_you_will_notified))) {
            btnSignUp.setText(context.getString(R.string.str_okay));
            // This message only needs acknowledgement, so the cancel button is removed.
            btnCancel.setVisibility(View.GONE);
        }
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (message.equals(context.getString(R.string.str_not_subscribe_emag))
                        || message.equals(context.getString(R.string.str_can_not_create_account))
                        || message.equalsIgnoreCase(context.getString(R.string.str_subscribe_to_play_game))){
                    // Subscribe-type messages open MainActivityEMAG with req_frag 35, the free
                    // issue limit with 19, and any unmatched message with 18.
                    intent = new Intent(context, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 35);
                    context.startActivity(intent);
                } else  if (message.equalsIgnoreCase(context.getString(R.string.str_free_issue_limit))){
                    intent = new Intent(context, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 19);
                    context.startActivity(intent);
                } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
                    intent = new Intent(context, MainActivityEMAG.class);
                    // Passes the current video id and the calling activity's requestedFragment.
                    // The cast requires the context to be a MainActivityEMAG, otherwise it throws
                    // ClassCastException.
                    intent.putExtra("media_id", VideoPlayerFragment.currentVideoId);
                    intent.putExtra("req_frag", 19);
                    intent.putExtra("data_type", ((MainActivityEMAG)context).requestedFragment);
                    context.startActivity(intent);
                } else if (message.equalsIgnoreCase(context.getString(R.string.str_you_will_notified))) {
                    dialog.dismiss();
                } else {
                    intent = new Intent(context, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 18);
                    context.startActivity(intent);
                }
                // Every branch reaches this dismiss, so the dialog closes after any activity has
                // been started.
                dialog.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two messages do more than close on cancel; for every other message this
                // handler just dismisses.
                if (message.equalsIgnoreCase(context.getString(R.string.str_free_issue_limit))){
                    dialog.dismiss();
                } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
                    // Writes null for each stored session and profile key through the PrefsStore
                    // editor, then commits the staged writes before MainActivityEMAG is opened
                    // with req_frag 1.
                    PrefsStore pref = AppClientHolder.getInstance().getClient();
                    pref.putSecureString(pref.editor, "key_id", null);
                    pref.putSecureString(pref.editor, "key_app_type", null);
                    pref.putSecureString(pref.editor, "key_private_access", null);
                    pref.putSecureString(pref.editor,"is_login_shown", null);
                    pref.putSecureString(pref.editor, "KEY_USER_COUNTRY", null);
                    pref.putSecureString(pref.editor, "KEY_USER_MOBILE", null);
                    pref.putSecureString(pref.editor, "KEY_USER_GENDER", null);
                    pref.putSecureString(pref.editor, "KEY_USER_BIRTH", null);
                    pref.putSecureString(pref.editor, "user_password", null);
                    pref.putSecureString(pref.editor, "KEY_USER_country_Code", null);
                    pref.putSecureString(pref.editor, "KEY_USER_phone_code", null);
                    pref.putSecureString(pref.editor, "KEY_USER_country_name", null);
                    pref.putSecureString(pref.editor,"show_instruction_dialog", null);
                    pref.editor.commit();
                    Intent intent = new Intent(context, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 1);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always just dismisses, whatever the message.
                dialog.dismiss();
            }
        });
        // The window is stretched to fill the screen for every message.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * items must not be null, because the start page and the first dots read its size without a
     * check. Choosing an item does not close the dialog; only the close icon or a tap on the
     * parent frame does.
     */
    public static void showPagerDialog(Context context, List<ContentItem> items, ItemSelectListener listener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_pager_emag);
        ViewPager viewPager = dialog.findViewById(R.id.viewPager);
        LinearLayout linearLayout = dialog.findViewById(R.id.ll_tab);
        FrameLayout flDialogParent = dialog.findViewById(R.id.fl_dialog_parent);
        ImageView btnClose = dialog.findViewById(R.id.img_cancel);

        int width = viewPager.getLayoutParams().width;
        int height = viewPager.getLayoutParams().height;
        int noFlags = AppUtils.NO_FLAGS;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int value) {
                // Redraw the tab dots for the current page
                if (value == 0) {
                    // Dots are rebuilt only when scrolling settles (state 0 is ViewPager's idle
                    // state), so they show the final page rather than each intermediate one.
                    if (items != null ) {
                        // The helper is called with its package name because app.parser.AppUtils
                        // is imported under the same simple name.
                        app.dialog.AppUtils.addTabDots(context, linearLayout, items.size(), viewPager.getCurrentItem(),
                                (int)context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                                R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
                    }
                }
            }

            @Override
            public void onPageSelected(int value) {

            }
        });
        // A tap on the outer frame closes the dialog, acting as an outside-tap dismiss.
        flDialogParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BannerPagerAdapter adapter = new BannerPagerAdapter(context, items, "dialog_pager", new BannerPagerAdapter.ItemSelectCallback() {
            @Override
            public void onItemSelected(int position, ContentItem item) {
                // Taps are forwarded with the tapped ContentItem; with no listener they are
                // ignored.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        viewPager.setAdapter(adapter);
        // The pager opens on the last item: with 4 items it starts at index 3, and the dots are
        // drawn with the fourth one selected.
        viewPager.setCurrentItem(items.size()-1);
        app.dialog.AppUtils.addTabDots(context, linearLayout, items.size(), viewPager.getCurrentItem(),
                (int)context.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * The session profile is read once when the dialog opens, so this dialog does not see later
     * changes to the stored password.
     */
    public static void showPasswordDialog(Context context, PasswordListener listener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_password_emag);
        EditText tvPasswordText = dialog.findViewById(R.id.et_view_password);
        TextView btnOkay = dialog.findViewById(R.id.btn_sign_up);
        ImageView btnClose = dialog.findViewById(R.id.img_cancel);
        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before both checks. " abc1234 " becomes 7 characters and fails
                // the length rule. An 8-character match calls the listener with the stored
                // password and closes the dialog. A wrong password only shows a toast and leaves
                // the dialog open.
                if (tvPasswordText.getText().toString().trim().length() < 8){
                    tvPasswordText.setError(context.getString(R.string.login_password_limit));
                } else if (!profile.password.equals(tvPasswordText.getText().toString().trim())){
                    Toast.makeText(context, context.getString(R.string.str_wrong_password), Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onPasswordConfirmed(profile.password);
                    }
                    dialog.dismiss();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    public static void showToastDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_toast_msg_emag);
        TextView tvInstructionMessage = dialog.findViewById(R.id.text_info);
        ImageView btnClose = dialog.findViewById(R.id.img_cancel);

        // Only the user-limit message adds behaviour; any other message gets a close icon that
        // just dismisses.
        tvInstructionMessage.setText(message);

        if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed))) {
            // The back key cannot close this dialog, so the user has to use the close icon, which
            // clears the session.
            dialog.setCancelable(false);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed))) {
                    // Clears the same keys as showNotSignInDialog, then opens MainActivityEMAG
                    // with req_frag 1 and finishes the calling screen, so the context must be an
                    // Activity.
                    PrefsStore pref = AppClientHolder.getInstance().getClient();
                    pref.putSecureString(pref.editor, "key_id", null);
                    pref.putSecureString(pref.editor, "key_app_type", null);
                    pref.putSecureString(pref.editor, "key_private_access", null);
                    pref.putSecureString(pref.editor,"is_login_shown", null);
                    pref.putSecureString(pref.editor, "KEY_USER_COUNTRY", null);
                    pref.putSecureString(pref.editor, "KEY_USER_MOBILE", null);
                    pref.putSecureString(pref.editor, "KEY_USER_GENDER", null);
                    pref.putSecureString(pref.editor, "KEY_USER_BIRTH", null);
                    pref.putSecureString(pref.editor, "user_password", null);
                    pref.putSecureString(pref.editor, "KEY_USER_country_Code", null);
                    pref.putSecureString(pref.editor, "KEY_USER_phone_code", null);
                    pref.putSecureString(pref.editor, "KEY_USER_country_name", null);
                    pref.putSecureString(pref.editor,"show_instruction_dialog", null);
                    pref.editor.commit();
                    Intent intent = new Intent(context, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 1);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

    }
}
