package app.view.arc;

import android.text.Editable;
import android.text.TextWatcher;

import com.my.tv.ott.views.EditTextDarkWithImage;

/**
 * Watches the field of an EditTextDarkWithImage: the logo is shown selected while the field holds
 * text, so a state-list logo marks filled-in fields.
 */
public class DarkImageTextWatcher implements TextWatcher {
    public final EditTextDarkWithImage view;

    public DarkImageTextWatcher(EditTextDarkWithImage view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.logoImage.setSelected(s.length() > 0);
    }
}
