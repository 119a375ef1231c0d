package app.presenter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every overridden call goes straight to delegate; only superNotifyDataSetChanged reaches the
 * superclass.
 */
public class DelegatingPagerAdapter extends e.d0.a.a {
    public static class ForwardingObserver extends DataSetObserver {
        public final DelegatingPagerAdapter owner;

        private ForwardingObserver(DelegatingPagerAdapter owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onInvalidated() {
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

    public final e.d0.a.a delegate;

    public DelegatingPagerAdapter(e.d0.a.a adapter) {
        this.delegate = adapter;
        // Registered once, so every change the delegate reports reaches this adapter for its whole
        // life.
        adapter.k(new ForwardingObserver(this));
    }

    @Override
    public void j() {
        this.delegate.j();
    }

    @Override
    public void k(DataSetObserver observer) {
        this.delegate.k(observer);
    }

    @Override
    public void r(DataSetObserver observer) {
        this.delegate.r(observer);
    }

    @Override
    public int d() {
        return this.delegate.d();
    }

    @Override
    public boolean i(View view, Object object) {
        return this.delegate.i(view, object);
    }

    @Override
    public void c(ViewGroup container) {
        this.delegate.c(container);
    }

    @Override
    @Deprecated
    public void b(View container) {
        this.delegate.b(container);
    }

    @Override
    @Deprecated
    public void p(View container) {
        this.delegate.p(container);
    }

    @Override
    public void q(ViewGroup container) {
        this.delegate.q(container);
    }

    @Override
    public void l(Parcelable bundle, ClassLoader classLoader) {
        this.delegate.l(bundle, classLoader);
    }

    @Override
    public Parcelable m() {
        return this.delegate.m();
    }

    // Notifies this adapter's own observers when the delegate's data changes.
    private void superNotifyDataSetChanged() {
        // Must call super.j(), because this.j() forwards to delegate.j() instead of reaching the
        // superclass.
        super.j();
    }
}
