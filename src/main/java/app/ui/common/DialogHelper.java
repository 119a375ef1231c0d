/*
 * Full-screen themed dialogs for sign-in and subscription prompts, geo blocks, password
 * confirmation and plain messages. Each method sets its layout, fills the message, wires the
 * buttons and shows the dialog stretched to the window. The message string also acts as a mode
 * switch. It is compared with string resources to pick button labels, the MainActivityOTT screen
 * to open through req_frag, and whether the stored session keys get cleared. Session data and the
 * PrefsStore that is cleared both come from AppClientHolder's client.
 */
package app.ui.common;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.tv.ott.MainActivityOTT;

import app.home.AppClientHolder;
import app.prefs.PrefsStore;
import app.ui.screens.VideoDetailFragment;
import app.util.UrlBuilder;
import app.model.UserProfile;

public class DialogHelper {


    /**
     * Shows the sign-in prompt, where the message the caller passes decides both the labels and
     * what the buttons do. A message matching none of the checks keeps the layout's labels, and
     * its confirm button opens req_frag 18.
     */
    public static void showNotSignedInDialog(Context context, final String message) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_not_sign_in);


        TextView textInfo = (TextView) dialog.findViewById(R.id.text_ins);
        TextView btnSignIn = (TextView) dialog.findViewById(R.id.btn_sign_up);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);

        textInfo.setText(message);
        AppHelper.enableSmoothText(textInfo);
        AppHelper.enableSmoothText(btnSignIn);
        AppHelper.enableSmoothText(btnCancel);
        // Labels are matched ignoring case. str_not_subscribe is checked only in the click
        // handler, so its buttons keep the layout text.
        if (message.equalsIgnoreCase(context.getString(R.string.str_can_not_create_account))
                || message.equalsIgnoreCase(context.getString(R.string.str_subscribe_to_play_game))) {
            btnSignIn.setText(context.getString(R.string.click_here_to_subscribe));
        } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed_video))) {
            btnSignIn.setText(context.getString(R.string.str_upgrade));
            btnCancel.setText(context.getString(R.string.str_later));
        } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
            btnSignIn.setText(context.getString(R.string.str_continue));
            btnCancel.setText(context.getString(R.string.str_later));
        }

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (message.equals(context.getString(R.string.str_not_subscribe))
                        || message.equals(context.getString(R.string.str_can_not_create_account))
                        || message.equals(context.getString(R.string.str_subscribe_to_play_game))) {
                    // Subscription messages and the user-limit message all open req_frag 30.
                    intent = new Intent(context,MainActivityOTT.class);
                    intent.putExtra("req_frag", 30);
                } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed_video))) {
                    intent = new Intent(context, MainActivityOTT.class);
                    intent.putExtra("req_frag", 30);
                } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
                    // Reopens the current video with req_frag 19. The cast requires the dialog's
                    // context to be a MainActivityOTT, whose requestedFragment is passed on as
                    // data_type.
                    intent = new Intent(context, MainActivityOTT.class);
                    intent.putExtra("media_id", VideoDetailFragment.currentVideoId);
                    intent.putExtra("req_frag", 19);
                    int value = ((MainActivityOTT) context).requestedFragment;
                    intent.putExtra("data_type", value);
                } else {

                    intent = new Intent(context,MainActivityOTT.class);

                    intent.putExtra("req_frag", 18);
                    // When the selected app is "game" in any case, media_id is set to "from_game";
                    // otherwise no media_id is sent.
                    if (AppClientHolder.getInstance(). getClient(). getSelectedApp().equalsIgnoreCase("game")) {
                        intent.putExtra("media_id", "from_game");
                    }

                }
                context.startActivity(intent);

                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-limit message only closes. The password-changed message logs out by
                // clearing the stored keys and reopening req_frag 1. Every other message just
                // dismisses.
                if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed_video))) {
                    dialog.dismiss();

                } else if (message.equalsIgnoreCase(context.getString(R.string.str_user_name_password_has_changed))) {
                    PrefsStore prefs = AppClientHolder.getInstance(). getClient();
                    prefs.putSecureString(prefs.editor,"key_id", null);
                    prefs.putSecureString(prefs.editor,"key_app_type", null);
                    prefs.putSecureString(prefs.editor,"key_private_access", null);
                    prefs.putSecureString(prefs.editor,"is_login_shown", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_COUNTRY", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_MOBILE", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_GENDER", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_BIRTH", null);
                    prefs.putSecureString(prefs.editor,"user_password", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_country_Code", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_phone_code", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_country_name", null);
                    prefs.putSecureString(prefs.editor,"show_instruction_dialog", null);
                    // The cleared keys are committed before the new screen is started.
                    prefs.editor.commit();


                    Intent intent = new Intent(context,MainActivityOTT.class);

                    intent.putExtra("req_frag", 1);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }

        });
        // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
        dialog.getWindow().setLayout(-1, -1);
        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller can keep or dismiss it; the okay button only
     * dismisses.
     */
    public static Dialog showNotAllowedDialog(Context context, final String message) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_not_allowed_in_your_country);


        TextView textInfo = (TextView) dialog.findViewById(R.id.text_ins);
        TextView btnSignIn = (TextView) dialog.findViewById(R.id.btn_okay);
        textInfo.setText(message);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(-1, -1);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for the account password. Input shorter than 8 characters gets an inline error. A
     * trimmed value that differs from the session's stored password shows a toast and keeps the
     * dialog open. A match hands the stored password to the listener, if any, before dismissing.
     * The session profile is fetched once, when the dialog is built.
     */
    public static void showPasswordDialog(Context context, final PasswordConfirmListener passwordConfirmListener) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_password);
        final EditText et_view_password = (EditText) dialog.findViewById(R.id.et_view_password);

        TextView btnSignIn = (TextView) dialog.findViewById(R.id.btn_sign_up);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        UserProfile userProfile = AppClientHolder.getInstance(). getClient(). getUserSession();


        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UrlBuilder.textLength(et_view_password) < 8) {
                    et_view_password.setError(context.getString(R.string.login_password_limit));
                } else if (!userProfile.password.equals(et_view_password.getText().toString().trim())) {
                    Toast.makeText(context, context.getString(R.string.str_wrong_password), Toast.LENGTH_LONG).show();

                } else {
                    if (passwordConfirmListener != null) {
                        passwordConfirmListener.onPasswordEntered(userProfile.password);
                    }
                    dialog.dismiss();
                }


            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.getWindow().setLayout(-1, -1);
        dialog.show();
    }

    /**
     * Shows a message with a close icon. For the user-limit message, back and outside touches
     * cannot cancel the dialog, so the icon is the only way out. That icon clears the stored
     * session keys, reopens req_frag 1 and finishes the host, which must be an Activity.
     */
    public static void showToastDialog(Context context, final String message) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_toast_msg);
        TextView textInfo = (TextView) dialog.findViewById(R.id.text_info);
        final ImageView btnCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        textInfo.setText(message);

        if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed))) {
            dialog.setCancelable(false);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.equalsIgnoreCase(context.getString(R.string.str_user_limit_exceed))) {
                    PrefsStore prefs = AppClientHolder.getInstance(). getClient();
                    prefs.putSecureString(prefs.editor,"key_id", null);
                    prefs.putSecureString(prefs.editor,"key_app_type", null);
                    prefs.putSecureString(prefs.editor,"key_private_access", null);
                    prefs.putSecureString(prefs.editor,"is_login_shown", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_COUNTRY", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_MOBILE", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_GENDER", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_BIRTH", null);
                    prefs.putSecureString(prefs.editor,"user_password", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_country_Code", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_phone_code", null);
                    prefs.putSecureString(prefs.editor,"KEY_USER_country_name", null);
                    prefs.putSecureString(prefs.editor,"show_instruction_dialog", null);
                    prefs.editor.commit();

                    Intent intent = new Intent(context,MainActivityOTT.class);
                    intent.putExtra("req_frag", 1);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                dialog.dismiss();
            }

        });
        dialog.getWindow().setLayout(-1, -1);
        dialog.show();

    }
    /**
     * Callback for showPasswordDialog, called only after the entered password matches, with the
     * stored password.
     */
    public interface PasswordConfirmListener {
        void onPasswordEntered(String password);
    }
}
