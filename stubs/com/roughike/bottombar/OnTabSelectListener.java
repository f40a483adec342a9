// Stand-in for roughike BottomBar's OnTabSelectListener (com.roughike:bottom-bar, not on Maven Central).
package com.roughike.bottombar;

import androidx.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
