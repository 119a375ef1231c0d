/*
 * Wraps another PagerAdapter and forwards count, view matching, update, state and observer
 * registration calls to it. The constructor registers a ForwardingObserver on the delegate, so
 * each change the delegate reports is passed back through superNotifyDataSetChanged to the
 * notification the PagerAdapter superclass makes for this wrapper itself. Calling
 * notifyDataSetChanged on the wrapper reaches the delegate first and comes back here through that
 * observer.
 */
package app.presenter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class DelegatingPagerAdapter extends PagerAdapter {
    /**
     * Holds the wrapper it reports to; its constructor is private, so only the enclosing class can
     * build one.
     */
    public static class ForwardingObserver extends DataSetObserver {
        public final DelegatingPagerAdapter owner;

        private ForwardingObserver(DelegatingPagerAdapter owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onInvalidated() {
            // An invalidated delegate is handled the same way as a changed one.
            onChanged();
        }

        @Override
        public void onChanged() {
            DelegatingPagerAdapter delegatingAdapter = this.owner;
            if (delegatingAdapter != null) {
                delegatingAdapter.superNotifyDataSetChanged();
            }
        }
    }

    public final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter adapter) {
        this.delegate = adapter;
        // From here on, every change the delegate reports reaches this wrapper's superclass
        // notification through this observer.
        adapter.registerDataSetObserver(new ForwardingObserver(this));
    }

    @Override
    public void notifyDataSetChanged() {
        this.delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers added here are kept by the delegate, not by the superclass, so they hear the
        // delegate's notifications directly.
        this.delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.delegate.isViewFromObject(view, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.delegate.finishUpdate(container);
    }

    @Override
    @Deprecated
    public void finishUpdate(View container) {
        this.delegate.finishUpdate(container);
    }

    @Override
    @Deprecated
    public void startUpdate(View container) {
        this.delegate.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.delegate.startUpdate(container);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        this.delegate.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return this.delegate.saveState();
    }

    // Notifies this adapter's own observers when the delegate's data changes.
    private void superNotifyDataSetChanged() {
        // Must call super.notifyDataSetChanged(), because this.notifyDataSetChanged() forwards to the
        // delegate instead of reaching the superclass.
        super.notifyDataSetChanged();
    }
}
