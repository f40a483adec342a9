// Stand-in for roughike BottomBar's BottomBarTab (com.roughike:bottom-bar, not on Maven Central): a titled tab.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class BottomBarTab extends AppCompatTextView {
    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
