/*
 * Keeps one ImageView's selected state in step with whether the watched text is empty.
 */
package app.view.arc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.my.tv.ott.views.EditTextWithImage;

/**
 * Watches the field of an EditTextWithImage: the logo is shown selected while the field holds
 * text, so a state-list logo marks filled-in fields. The other edit-text views' watchers pass
 * their own logo to it.
 */
public class ImageTextWatcher implements TextWatcher {
    public final ImageView logoImage;

    public ImageTextWatcher(EditTextWithImage view) {
        this(view.logoImage);
    }

    public ImageTextWatcher(ImageView logoImage) {
        this.logoImage = logoImage;
    }

    /**
     * Only the text after the change matters, so this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Selected from the first character onward, and unselected again once the field is
        // cleared.
        logoImage.setSelected(s.length() > 0);
    }
}
