/*
 * Turns ViewPager's page-change callbacks into a two-method Listener; attach() registers a new
 * helper on the pager, and scroll-state changes are dropped.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

/** Passes a ViewPager's moves to a Listener: the page selected, and the pages shown while dragging. */
public final class PagerHelper implements ViewPager.OnPageChangeListener {
    public interface Listener {
        void onSelected(int position);

        void onRangeChanged(int start, int end);
    }

    private final Listener listener;

    private PagerHelper(Listener listener) {
        this.listener = listener;
    }

    public static void attach(ViewPager pager, Listener listener) {
        pager.addOnPageChangeListener(new PagerHelper(listener));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the next page shows too: position 2 with offset 0.4 reports 2 to 3; at
        // rest, with offset 0, it reports 2 to 2.
        listener.onRangeChanged(position, positionOffset > 0 ? position + 1 : position);
    }

    @Override
    public void onPageSelected(int position) {
        listener.onSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
