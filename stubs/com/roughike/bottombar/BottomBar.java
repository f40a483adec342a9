// Stand-in for roughike BottomBar (com.roughike:bottom-bar, not on Maven Central): its BottomBarTab children are the tabs.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

public class BottomBar extends LinearLayout {
    /**
     * Fixed colors here; the library takes active and inactive tab colors from XML attributes.
     */
    private static final int ACTIVE_COLOR = 0xFF1E88E5;
    private static final int INACTIVE_COLOR = 0xFF757575;
    private OnTabSelectListener onTabSelectListener;
    private int currentTabPosition = 0;
    private final ShySettings shySettings = new ShySettings();

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tabs are the inflated children here; the library builds them from an XML tab resource.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> selectTabAtPosition(position));
        }
        updateColors();
    }

    /** Like the library, the listener hears the current tab at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && getChildCount() > 0) listener.onTabSelected(getCurrentTabId());
    }

    public void selectTabAtPosition(int position) {
        // An out-of-range position is ignored here; the library throws IndexOutOfBoundsException.
        if (position < 0 || position >= getChildCount()) return;
        boolean changed = position != currentTabPosition;
        currentTabPosition = position;
        updateColors();
        if (changed && onTabSelectListener != null) onTabSelectListener.onTabSelected(getCurrentTabId());
    }

    public void selectTabWithId(@IdRes int tabId) {
        selectTabAtPosition(indexOfChild(findViewById(tabId)));
    }

    public BottomBarTab getTabWithId(@IdRes int tabId) {
        return findViewById(tabId);
    }

    @IdRes
    public int getCurrentTabId() {
        return getChildAt(currentTabPosition).getId();
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public ShySettings getShySettings() {
        return shySettings;
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab instanceof BottomBarTab) ((BottomBarTab) tab).setTextColor(i == currentTabPosition ? ACTIVE_COLOR : INACTIVE_COLOR);
        }
    }

    public class ShySettings {
        public void showBar() {
            animate().translationY(0);
        }
    }
}
