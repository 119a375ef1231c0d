/*
 * Wraps a ViewPager so that, in right-to-left layout, callers see the pages in mirrored order
 * while the base pager keeps working left-to-right underneath. Positions are flipped in three
 * places: setCurrentItem and getCurrentItem flip them on the way in and out, the RtlPagerAdapter
 * wrapper flips the positions the base pager hands to the caller's adapter, and
 * RtlPageChangeListener proxies flip the positions reported back to listeners. All three read the
 * shared layoutDirection field, which onRtlPropertiesChanged updates and the saved state carries
 * across recreation. The mirror of position p among n pages is n - p - 1.
 */
package com.my.tv.emag.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.presenter.DelegatingPagerAdapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

/**
 * ViewPager that mirrors the page order when the layout direction is right-to-left.
 */
public class RtlViewPager extends ViewPager {

  /**
   * Equal to View.LAYOUT_DIRECTION_LTR (also 0), so the pager starts left-to-right until
   * onRtlPropertiesChanged or a restored state says otherwise.
   */
  public static final int LAYOUT_DIRECTION_LTR = 0;

  /**
   * Links each caller listener to the proxy actually registered with the base pager, so
   * removeOnPageChangeListener can find and unregister the proxy given only the caller's object.
   */
  public final HashMap<ViewPager.OnPageChangeListener, RtlPageChangeListener> pageChangeListenerMap = new HashMap<>();

  /**
   * Read through isRtl() by every mirroring step in the pager, the adapter wrapper and the
   * listener proxies.
   */
  public int layoutDirection = LAYOUT_DIRECTION_LTR;

  @Override
  public PagerAdapter getAdapter() {
    // we know the implementation we put in
    @SuppressWarnings("unchecked")
    RtlPagerAdapter adapter = (RtlPagerAdapter) super.getAdapter();
    // Hands back the caller's own adapter rather than the wrapper; the cast holds because
    // setAdapter wraps every non-null adapter before passing it to the base pager.
    return adapter == null ? null : adapter.delegate;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // A state not built by onSaveInstanceState here goes straight to the base pager and leaves the
    // direction unchanged.
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState savedState = (SavedState) state;
    // The direction is restored before the base state, so any later mirroring of positions uses
    // the saved direction rather than the default.
    layoutDirection = savedState.layoutDirection;
    super.onRestoreInstanceState(savedState.superState);
  }

  @Override
  public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    // A listener never added through addOnPageChangeListener has no entry, so the call does
    // nothing; a listener given to setOnPageChangeListener is not in the map either.
    RtlPageChangeListener delegateListener = pageChangeListenerMap.remove(listener);
    if (delegateListener != null) {
      super.removeOnPageChangeListener(delegateListener);
    }
  }

  public RtlViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // get the raw adapter without modification
  private PagerAdapter getRawAdapter() {
    // Returns the RtlPagerAdapter wrapper itself, for code that must count pages or read widths in
    // the base pager's left-to-right positions.
    return super.getAdapter();
  }

  public final boolean isRtl() {
    return layoutDirection == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    RtlPageChangeListener proxy = new RtlPageChangeListener(listener);
    pageChangeListenerMap.put(listener, proxy);
    super.addOnPageChangeListener(proxy);
  }

  @Override
  public int getCurrentItem() {
    int position = super.getCurrentItem();

    PagerAdapter adapter = super.getAdapter();
    if (adapter != null && isRtl()) {
      // Maps the base pager's left-to-right index into the caller's order: with 5 pages, raw index
      // 0 under RTL is reported as 4.
      return adapter.getCount() - position - 1;
    }
    return position;
  }

  /**
   * With an unspecified height, the pager takes the height of its tallest child.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    // Only an unspecified height is replaced. Each child is measured at unbounded height and the
    // largest result becomes an exact height, e.g. children of 120 and 200 pixels give EXACTLY
    // 200; with no children it is EXACTLY 0.
    if (mode == MeasureSpec.UNSPECIFIED) {
      int height = 0;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = child.getMeasuredHeight();
        if (h > height) {
          height = h;
        }
      }
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onRtlPropertiesChanged(int layoutDirection) {
    super.onRtlPropertiesChanged(layoutDirection);

    // Anything other than RTL is treated as LTR.
    final int newLayoutDirection = (layoutDirection == View.LAYOUT_DIRECTION_RTL)
        ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

    // only enforce layout on real changes
    if (newLayoutDirection != this.layoutDirection) {
      PagerAdapter adapter = super.getAdapter();

      // Super assumes left-to-right; so we track what the "current" item should be in terms
      // of our layout direction, then trick super into the correct item under the hood
      int current = adapter == null ? 0 : getCurrentItem();

      // Assigned only after current was read, so getCurrentItem above mirrored with the old
      // direction and setCurrentItem below mirrors with the new one, keeping the same logical page
      // shown.
      this.layoutDirection = newLayoutDirection;

      // as we've tampered with the wrapped adapter before, we need to propagate the change properly
      if (adapter != null) {
        // The base pager re-queries getItemPosition; under RTL the wrapper reports items the
        // delegate calls unchanged as POSITION_NONE, so the base pager rebuilds them at their
        // mirrored positions.
        adapter.notifyDataSetChanged();

        // overwrite direction-induced "current" item
        setCurrentItem(current);
      }
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // Pairs the base state with the current direction so onRestoreInstanceState can recover both.
    return new SavedState(super.onSaveInstanceState(), layoutDirection);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    if (adapter != null) {
      // Every non-null adapter is wrapped; null clears the pager unwrapped, matching the null
      // check in getAdapter.
      adapter = new RtlPagerAdapter(adapter);
    }
    super.setAdapter(adapter);
    // Selects the logical first page, which under RTL is raw index count - 1, e.g. 4 of 5.
    setCurrentItem(0);
  }

  @Override
  public void setCurrentItem(int item) {
    PagerAdapter adapter = super.getAdapter();
    if (adapter != null && isRtl()) {
      // Converts the caller's index to the base pager's: with 5 pages, item 1 under RTL becomes
      // raw 3.
      item = adapter.getCount() - item - 1;
    }
    super.setCurrentItem(item);
  }

  @Deprecated
  @Override
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    // This proxy is not recorded in pageChangeListenerMap, so removeOnPageChangeListener cannot
    // unregister it.
    RtlPageChangeListener proxy = new RtlPageChangeListener(listener);
    super.setOnPageChangeListener(proxy);
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    PagerAdapter adapter = super.getAdapter();
    if (adapter != null && isRtl()) {
      // Same mirroring as setCurrentItem(int), keeping the smooth-scroll flag.
      item = adapter.getCount() - item - 1;
    }
    super.setCurrentItem(item, smoothScroll);
  }

  /**
   * Saved state for {@link RtlViewPager}
   */
  public static class SavedState implements Parcelable {
    public static final ClassLoaderCreator<SavedState> CREATOR =
        new ClassLoaderCreator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, null);
          }

          @Override
          public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, loader);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    public final Parcelable superState;
    public final int layoutDirection;

    SavedState(Parcel in, ClassLoader loader) {
      // The given loader is used when present so the nested base state can be read; otherwise this
      // class's own loader is used.
      ClassLoader realLoader = loader != null
          ? loader : SavedState.class.getClassLoader();
      superState = in.readParcelable(realLoader);
      layoutDirection = in.readInt();
    }

    SavedState(Parcelable in, int layoutDirection) {
      this.superState = in;
      this.layoutDirection = layoutDirection;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // Write order, parcelable then int, must match the read order in the Parcel constructor.
      out.writeParcelable(superState, flags);
      out.writeInt(layoutDirection);
    }
  }

  /**
   * Stands in for a caller listener with the base pager, converting left-to-right positions and
   * offsets into the caller's order before forwarding; scroll-state changes pass through as they
   * are.
   */
  public class RtlPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ViewPager.OnPageChangeListener delegate;

    public RtlPageChangeListener(ViewPager.OnPageChangeListener delegate) {
      this.delegate = delegate;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int width = getWidth();
      PagerAdapter adapter = getRawAdapter();
      if (isRtl() && adapter != null) {
        int count = adapter.getCount();
        // Starts from the scrolled pixels plus the unused part of the current raw page's width.
        // With 3 full-width pages, width 1000, raw position 0 and offset pixels 300, remaining is
        // 300; the loop steps to position 1 and leaves -700.
        int remaining =
            (int) ((1.0F - adapter.getPageWidth(position)) * width) + positionOffsetPixels;
        // walk forward through the pages until the scrolled pixels are used up
        while (position < count && remaining > 0) {
          position++;
          remaining -= (int) (adapter.getPageWidth(position) * width);
        }
        // mirror the position and express the offset from the right
        position = count - position - 1;
        positionOffsetPixels = -remaining;
        positionOffset = positionOffsetPixels / (adapter.getPageWidth(position) * width);
      }
      delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      delegate.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
      PagerAdapter adapter = getRawAdapter();
      if (isRtl() && adapter != null) {
        // Mirrors the selected raw index, e.g. raw 0 of 4 pages is reported as 3.
        position = adapter.getCount() - position - 1;
      }
      delegate.onPageSelected(position);
    }
  }

  /**
   * The adapter the base pager actually holds: under RTL each position-based call overridden here
   * is mirrored before it reaches the caller's adapter, so raw index 0 builds the caller's last
   * page.
   */
  public class RtlPagerAdapter extends DelegatingPagerAdapter {

    public RtlPagerAdapter(PagerAdapter delegate) {
      super(delegate);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (isRtl()) {
        // Must mirror the same way as instantiateItem so the caller's adapter destroys the very
        // page it created for this raw index.
        position = getCount() - position - 1;
      }
      delegate.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
      int result = delegate.getItemPosition(object);
      if (isRtl()) {
        // real positions are mirrored; unchanged (-1) and none (-2) are both reported as none
        if (result != -1 && result != -2) {
          // With 4 pages, a delegate position of 0 is reported as 3.
          result = getCount() - result - 1;
        } else {
          result = -2;
        }
      }
      return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (isRtl()) {
        position = getCount() - position - 1;
      }
      return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
      if (isRtl()) {
        position = getCount() - position - 1;
      }
      return delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      if (isRtl()) {
        position = getCount() - position - 1;
      }
      return delegate.instantiateItem(container, position);
    }

    @Deprecated
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
      // Both setPrimaryItem overloads mirror so the caller's adapter sees the primary page in its
      // own order.
      if (isRtl()) {
        position = getCount() - position - 1;
      }
      delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      if (isRtl()) {
        position = getCount() - position - 1;
      }
      delegate.setPrimaryItem(container, position, object);
    }
  }
}
