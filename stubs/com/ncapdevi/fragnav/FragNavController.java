// Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav, not on Maven Central): one root fragment per tab.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragNavController {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> rootFragments;
    private int selectedTab = -1;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragments = builder.rootFragments;
        switchTab(0, null);
    }

    /** Detaches the current tab's fragment and shows the root fragment of tab index. */
    public void switchTab(int index, @Nullable FragNavTransactionOptions options) {
        if (index == selectedTab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation);
        Fragment current = getCurrentFrag();
        if (current != null) transaction.detach(current);
        // Reuses the tab's one fragment by tag, so a tab holds only its root, where FragNav keeps
        // a fragment stack per tab.
        Fragment next = fragmentManager.findFragmentByTag(tag(index));
        if (next != null) transaction.attach(next);
        else transaction.add(containerId, rootFragments.get(index), tag(index));
        transaction.commit();
        fragmentManager.executePendingTransactions();
        selectedTab = index;
    }

    @Nullable
    public Fragment getCurrentFrag() {
        return selectedTab < 0 ? null : fragmentManager.findFragmentByTag(tag(selectedTab));
    }

    public int getCurrentStackIndex() {
        return selectedTab;
    }

    private static String tag(int index) {
        return "fragnav_tab_" + index;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final int containerId;
        private List<Fragment> rootFragments = new ArrayList<>();

        /**
         * savedInstanceState is ignored here; FragNav restores its tabs and stacks from it.
         */
        public Builder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragments(List<Fragment> rootFragments) {
            this.rootFragments = rootFragments;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
