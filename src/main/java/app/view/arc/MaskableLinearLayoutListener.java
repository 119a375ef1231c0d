package app.view.arc;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.my.tv.ott.views.MaskableFrameLayout;

/**
 * Acts as a one-shot layout listener for a MaskableFrameLayout. After the first global layout it
 * detaches itself and rebuilds that layout's mask bitmap from its mask drawable.
 */
public class MaskableLinearLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaskableFrameLayout layout;
    public final ViewTreeObserver observer;

    public MaskableLinearLayoutListener(MaskableFrameLayout layout, ViewTreeObserver viewTreeObserver) {
        this.layout = layout;
        this.observer = viewTreeObserver;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = this.observer;
        // Calling a dead observer throws, so when the stored one is no longer alive, the layout's
        // current observer is used for removal.
        if (!viewTreeObserver.isAlive()) {
            viewTreeObserver = this.layout.getViewTreeObserver();
        }
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            Log.d("MaskableFrameLayout", "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }
        MaskableFrameLayout maskableFrameLayout2 = this.layout;
        // The mask is created whether or not removal succeeded; only the log line marks the failed
        // case.
        maskableFrameLayout2.setMaskBitmap(maskableFrameLayout2.createMaskBitmap(maskableFrameLayout2.maskDrawable));
    }
}
