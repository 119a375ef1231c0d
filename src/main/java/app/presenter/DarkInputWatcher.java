/*
 * Adapts ImageTextWatcher to EditTextDarkWithImage by handing the superclass only that view's
 * logoImage, not the view itself.
 */
package app.presenter;

import app.view.arc.ImageTextWatcher;

import com.my.tv.emag.views.EditTextDarkWithImage;

/**
 * Watches the field of an EditTextDarkWithImage the way ImageTextWatcher does.
 */
public class DarkInputWatcher extends ImageTextWatcher {
    public DarkInputWatcher(EditTextDarkWithImage view) {
        super(view.logoImage);
    }
}
