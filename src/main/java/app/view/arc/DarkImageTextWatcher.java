/*
 * Passes the dark view's logoImage to ImageTextWatcher, which then marks it selected while the
 * field holds text.
 */
package app.view.arc;

import com.my.tv.ott.views.EditTextDarkWithImage;

/**
 * Watches the field of an EditTextDarkWithImage the way ImageTextWatcher does.
 */
public class DarkImageTextWatcher extends ImageTextWatcher {
    public DarkImageTextWatcher(EditTextDarkWithImage view) {
        super(view.logoImage);
    }
}
