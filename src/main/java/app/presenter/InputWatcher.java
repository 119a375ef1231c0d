/*
 * Adapts ImageTextWatcher to EditTextWithImage by passing the superclass just the view's
 * logoImage, not the view itself.
 */
package app.presenter;

import app.view.arc.ImageTextWatcher;

import com.my.tv.emag.views.EditTextWithImage;

/**
 * Watches the field of an EditTextWithImage the way ImageTextWatcher does.
 */
public class InputWatcher extends ImageTextWatcher {
    public InputWatcher(EditTextWithImage view) {
        super(view.logoImage);
    }
}
