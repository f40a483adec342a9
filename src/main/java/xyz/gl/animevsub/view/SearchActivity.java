package xyz.gl.animevsub.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySearchBinding;
import unnamed.CallbackResult;
import unnamed.LazyValue;
import unnamed.PagerHelper;
import unnamed.ResultItemBinding;
import unnamed.SearchItemListener;

import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.view.widget.ImageButtonSquareByHeight;

public final class SearchActivity extends BaseActivity implements PagerHelper.Listener {
    // Encoded string data
    private static final short[] ENCODED_STRINGS = {2671, 2660, 2659, 2665, 2660, 2659, 2666, 1170, 1177, 1182, 1172, 1177,
            1182, 1175, 2428, 2401, 733, 726, 721, 731, 726, 721, 728, 3243, 3232, 3239, 3245, 3232, 3239, 3246, 2209,
            2218, 2221, 2215, 2218, 2221, 2212, 2242, 2249, 2254, 2244, 2249, 2254, 2247, 2795, 2784, 2791, 2797, 2784,
            2791, 2798, 683, 672, 679, 685, 672, 679, 686, 1913, 1915, 1898, 1869, 1899, 1902, 1902, 1905, 1900, 1898,
            1880, 1900, 1919, 1913, 1907, 1915, 1904, 1898, 1875, 1919, 1904, 1919, 1913, 1915, 1900, 1846, 1840, 1840,
            1840, 1847, 1380, 1382, 1399, 1367, 1382, 1403, 1399, 1323, 1325, 1325, 1325, 1322, 1572, 1571, 1579, 1569,
            1580, 1593, 1576, 1637, 1635, 1635, 1635, 1636, 1207, 1212, 1211, 1201, 1212, 1211, 1202};
    /**
     * Null until assigned outside the constructor; nothing in the Java code here sets it.
     */
    public ActivitySearchBinding viewBinding;
    /**
     * These lazy holders are never set by the constructor, so each is null until assigned
     * elsewhere.
     */
    public LazyValue bannerLazy;
    public LazyValue backButtonLazy;
    public LazyValue searchInputLazy;
    public LazyValue resultListLazy;
    public LazyValue clearButtonLazy;
    public LazyValue filterTabsLazy;
    public LazyValue toolbarLazy;
    public LazyValue pagerLazy;

    /**
     * Android creates activities by reflection, so this public no-argument constructor must stay;
     * it leaves every field null.
     */
    public SearchActivity() {
    }

    /**
     * The static methods that take the activity as their first argument stand in for instance
     * calls; the bodies are in native code.
     */
    public static native CallbackResult callOnKeywordSelected(SearchActivity activity, String keyword);

    public static native void callOnBackClicked(SearchActivity activity, View view);

    public static native RecyclerView callCreateResultList(SearchActivity activity);

    public static native EditText callCreateSearchInput(SearchActivity activity);

    public static native void callOnClearClicked(SearchActivity activity, View view);

    public static native XyzBanner callCreateBanner(SearchActivity activity);

    public static native Toolbar callCreateToolbar(SearchActivity activity);

    public static native TabLayout callCreateFilterTabs(SearchActivity activity);

    public static native CallbackResult callOnHistoryChanged(SearchActivity activity);

    public static native ViewPager callCreatePager(SearchActivity activity);

    public static native void callOnSearchClicked(SearchActivity activity, View view);

    public static native ImageButtonSquareByHeight callCreateBackButton(SearchActivity activity);

    public static native ImageButtonSquareByHeight callCreateClearButton(SearchActivity activity);

    public static final native XyzBanner createBanner(SearchActivity activity);

    public static final native ImageButtonSquareByHeight createBackButton(SearchActivity activity);

    private final native XyzBanner findBanner();

    private final native Toolbar findToolbar();

    private final native void setupViews();

    public static final native CallbackResult onKeywordSelected(SearchActivity activity, String keyword);

    /**
     * After the leading activity, the parameters match
     * TextView.OnEditorActionListener.onEditorAction.
     */
    public static final native boolean onEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event);

    public static final native void onBackClicked(SearchActivity activity, View view);

    public static final native void onClearClicked(SearchActivity activity, View view);

    public static final native CallbackResult onHistoryChanged(SearchActivity activity);

    private final native void setupToolbar();

    public static final native void onSearchClicked(SearchActivity activity, View view);

    public static final native EditText createSearchInput(SearchActivity activity);

    public static final native RecyclerView createResultList(SearchActivity activity);

    public static final native ImageButtonSquareByHeight createClearButton(SearchActivity activity);

    public static final native TabLayout createFilterTabs(SearchActivity activity);

    public static final native Toolbar createToolbar(SearchActivity activity);

    public static final native ViewPager createPager(SearchActivity activity);

    public static native boolean callOnEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event);

    public static native void dispatch(Object target);

    public static native short[] encodedStrings();

    public static native CallbackResult invokeForResult(Object target);

    public static native void applyValue(Object target, Object value);

    public static native void setIntValue(Object target, int value);

    public static native XyzBanner toBanner(Object target);

    public static native BadgeDrawable obtainBadge(Object target);

    public static native CallbackResult resultInstance();

    public static native Object resolveValue(Object target);

    public static native CharSequence readText(Object target);

    public static native void refresh(Object target);

    public static native List readList(Object target);

    public static native void attachTo(Object target, Object value);

    public static native void bindTo(Object target, Object value);

    public static native LazyValue createLazy(Object initializer);

    public static native void deliverTo(Object target, Object value);

    public static native void setFlag(Object target, boolean value);

    public static native Toolbar toToolbar(Object target);

    public static native void reset(Object target);

    public static native TabLayout.Tab tabAt(Object tabs, int index);

    public static native void release(Object target);

    public static native CallbackResult invokeWithArgument(Object target, Object argument);

    public final native ImageButtonSquareByHeight getBackButton();

    public final native EditText getSearchInput();

    public final native RecyclerView getResultList();

    public final native ImageButtonSquareByHeight getClearButton();

    public final native TabLayout getFilterTabs();

    public final native ViewPager getPager();

    public final native void setupListeners();

    public final native void showHistory();

    public final native void clearSearch();

    @Override
    public native void onSelected(int position);

    public final native void showResults();

    @Override
    public native void onRangeChanged(int start, int end);

    public final native void hideKeyboard();

    public final native void performSearch(String query);

    public final native void showKeyboard();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    /**
     * Inner (non-static) class, so every adapter keeps its SearchActivity reachable. An adapter
     * held after the activity is destroyed keeps the whole activity alive.
     */
    public final class ResultAdapter extends RecyclerView.Adapter {
        // Encoded string data
        private static final short[] ENCODED_STRINGS = {667, 663, 662, 652, 669, 640, 652, 2511, 2497, 2525, 2515, 2507, 2518,
                2496, 2519, 2046, 2041, 2042, 2034, 2035, 2020, 684, 701, 686, 697, 690, 680, 2819, 2820, 2828, 2822,
                2827, 2846, 2831, 2882, 2884, 2884, 2884, 2883, 2415, 2410, 2416, 2423, 2406, 2413, 2406, 2417};
        public Context context;
        public List items;
        public SearchItemListener itemListener;
        public SearchActivity activity;

        /**
         * The list is stored by reference, not copied. Changes the caller makes show through here,
         * and RecyclerView only redraws after the matching notify call.
         */
        public ResultAdapter(Context context, List items) {
            // Stores the enclosing instance explicitly; this is the same object the inner-class
            // link already refers to.
            this.activity = SearchActivity.this;
            // Holding the context ties the adapter's lifetime to it.
            this.context = context;
            this.items = items;
        }

        public static native void callOnItemClicked(ResultAdapter adapter, String item, View view);

        public static native void callOnDeleteClicked(ResultAdapter adapter, String item, View view);

        public static final native void onItemClicked(ResultAdapter adapter, String item, View view);

        public static final native void onDeleteClicked(ResultAdapter adapter, String item, View view);

        public static native short[] encodedStrings();

        public static native Object lookup(Object target, Object key);

        public static native void applyValue(Object target, Object value);

        public static native void attachTo(Object target, Object value);

        public native void bindItem(ResultViewHolder holder, int position);

        public native ResultViewHolder createHolder(ViewGroup parent, int viewType);

        @Override
        public native int getItemCount();

        public final native void setItemListener(SearchItemListener listener);

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /**
         * Inner class of ResultAdapter, so each holder reaches both its adapter and, through it,
         * the activity.
         */
        public final class ResultViewHolder extends RecyclerView.ViewHolder {
            // Encoded string data
            private static final short[] ENCODED_STRINGS = {2430, 2403, 2418, 2426, 2369, 2430, 2418, 2400, 2214, 2235, 2235,
                    2208, 3295, 3272, 3264, 3266, 3291, 3272, 3302, 3272, 3284, 3290, 3266, 3295, 3273, 487, 489, 501,
                    507, 483, 510, 488};
            public View container;
            public ImageButton deleteButton;
            public TextView titleText;
            public ResultAdapter adapter;

            public ResultViewHolder(ResultItemBinding layout) {
                // Java requires the super call first; the binding root becomes the view that
                // RecyclerView recycles.
                super(layout.getRoot());
                adapter = ResultAdapter.this;
                // Keeps only the child views, not the binding, so rebinding a recycled row needs
                // no further lookups.
                titleText = layout.titleText;
                deleteButton = layout.deleteButton;
                container = layout.container;
            }

            public static native void applyValue(Object target, Object value);

            public static native short[] encodedStrings();

            public static native void attachTo(Object target, Object value);

            public final native TextView getTitleText();

            public final native ImageButton getDeleteButton();

            public final native View getContainer();
        }
    }

    /**
     * Static nested class, so unlike ResultAdapter it holds no reference to the activity.
     */
    public static final class TabPagerAdapter extends FragmentStatePagerAdapter {
        // Encoded string data
        private static final short[] ENCODED_STRINGS = {2121, 2114, 3028, 3033, 3025, 3038, 3032, 3023};
        /**
         * Starts empty and is public and mutable. The pager reads its count and pages from code
         * outside this class, so change it only together with a data-set notification.
         */
        public List pageList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            // Only the fragment manager is passed to FragmentStatePagerAdapter, so the
            // single-argument superclass constructor is used.
            super(fragmentManager);
        }

        public static native short[] encodedStrings();

        public static native void applyValue(Object target, Object value);

        @Override
        public native int getCount();

        @Override
        public native Fragment getItem(int position);

        @Override
        public native int getItemPosition(Object object);

        @Override
        public native CharSequence getPageTitle(int position);
    }
}
