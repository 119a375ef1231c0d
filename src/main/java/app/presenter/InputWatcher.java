package app.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.my.tv.emag.views.EditTextWithImage;

/**
 * Watches the field of an EditTextWithImage: the logo is shown selected while the field holds
 * text, so a state-list logo marks filled-in fields.
 */
public class InputWatcher implements TextWatcher {
    public final EditTextWithImage view;

    public InputWatcher(EditTextWithImage view) {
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
