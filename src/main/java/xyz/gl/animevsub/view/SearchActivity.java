/*
 * An Android search screen that shows the saved keyword history and searches several anime sources
 * for a typed keyword. The layout is inflated into viewBinding in onCreate, and every view getter
 * reads from it. A search saves the keyword, empties the tab pager, and queries the current source
 * and then each other supported source on an IO thread. Each source that returns anime adds a
 * result page, a tab and a count badge on the main thread. Click, editor and pager events go
 * through static handlers that take the activity. showHistory and showResults switch between the
 * keyword list and the tabbed pager.
 */
package xyz.gl.animevsub.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySearchBinding;
import unnamed.AdConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.Unit;
import unnamed.AppPreferences;
import unnamed.ConfigPrefs;
import unnamed.DataManager;
import unnamed.Logger;
import unnamed.PagerHelper;
import unnamed.ResultItemBinding;
import unnamed.SearchItemListener;

import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.api.Loader;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.view.widget.ImageButtonSquareByHeight;

/**
 * Implementing PagerHelper.Listener lets the pager events registered in setupViews reach
 * onSelected and onRangeChanged, and both only hide the keyboard.
 */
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
     * Null until onCreate assigns it.
     */
    public ActivitySearchBinding viewBinding;
    public Lazy bannerLazy;
    public Lazy backButtonLazy;
    public Lazy searchInputLazy;
    public Lazy resultListLazy;
    public Lazy clearButtonLazy;
    public Lazy filterTabsLazy;
    public Lazy toolbarLazy;
    public Lazy pagerLazy;

    public SearchActivity() {
    }

    /**
     * The static methods that take the activity as their first argument stand in for instance
     * calls (listener bodies); those not reached are still native.
     */
    public static native Unit callOnKeywordSelected(SearchActivity activity, String keyword);

    public static native void callOnBackClicked(SearchActivity activity, View view);

    public static native RecyclerView callCreateResultList(SearchActivity activity);

    public static native EditText callCreateSearchInput(SearchActivity activity);

    public static native void callOnClearClicked(SearchActivity activity, View view);

    public static native XyzBanner callCreateBanner(SearchActivity activity);

    public static native Toolbar callCreateToolbar(SearchActivity activity);

    public static native TabLayout callCreateFilterTabs(SearchActivity activity);

    public static native Unit callOnHistoryChanged(SearchActivity activity);

    public static native ViewPager callCreatePager(SearchActivity activity);

    public static native void callOnSearchClicked(SearchActivity activity, View view);

    public static native ImageButtonSquareByHeight callCreateBackButton(SearchActivity activity);

    public static native ImageButtonSquareByHeight callCreateClearButton(SearchActivity activity);

    public static final native XyzBanner createBanner(SearchActivity activity);

    public static final native ImageButtonSquareByHeight createBackButton(SearchActivity activity);

    /**
     * Reads viewBinding, so it works only after onCreate has assigned it; onCreate calls it only
     * when ads are enabled.
     */
    private final XyzBanner findBanner() {
        return viewBinding.banner;
    }

    private final native Toolbar findToolbar();

    /**
     * Needs viewBinding and the toolbar already set up. The pager adapter starts with no pages, so
     * the tabs stay empty until a search adds results.
     */
    private final void setupViews() {
        getResultList().setLayoutManager(new LinearLayoutManager(this));
        // The keywords are copied into a new ArrayList, so clearing and refilling adapter.items in
        // onHistoryChanged leaves the list DataManager returned untouched.
        ResultAdapter adapter = new ResultAdapter(this, new ArrayList<>(DataManager.getInstance(this).getKeywords()));
        adapter.setItemListener(new SearchItemListener() {
            @Override
            public void onKeywordSelected(String keyword) {
                SearchActivity.onKeywordSelected(SearchActivity.this, keyword);
            }

            @Override
            public void onHistoryChanged() {
                SearchActivity.onHistoryChanged(SearchActivity.this);
            }
        });
        getResultList().setAdapter(adapter);
        getPager().setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // With setupWithViewPager, TabLayout rebuilds its tabs from the adapter's page titles
        // whenever the adapter notifies a change, which performSearch relies on.
        getFilterTabs().setupWithViewPager(getPager());
        PagerHelper.attach(getPager(), this);
    }

    // A keyword from the history: searched again.
    public static final Unit onKeywordSelected(SearchActivity activity, String keyword) {
        // The field is filled before searching because each search result is kept only while the
        // trimmed field text still equals its keyword.
        activity.getSearchInput().setText(keyword);
        // Puts the cursor after the last character, for example at index 6 for "naruto".
        activity.getSearchInput().setSelection(keyword.length());
        activity.performSearch(keyword);
        return Unit.INSTANCE;
    }

    /**
     * Returning false for any other action, such as done or next, leaves it to the default
     * handling; true marks the search key as consumed.
     */
    public static final boolean onEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        activity.performSearch(view.getText().toString());
        return true;
    }

    public static final void onBackClicked(SearchActivity activity, View view) {
        // The keyboard is hidden before finish, while the search field's window token is still
        // attached.
        activity.hideKeyboard();
        activity.finish();
    }

    public static final void onClearClicked(SearchActivity activity, View view) {
        activity.clearSearch();
    }

    // The keyword list is read again from DataManager.
    public static final Unit onHistoryChanged(SearchActivity activity) {
        // The cast assumes the ResultAdapter set in setupViews. onResume calls this method, and
        // onResume always runs after onCreate has set that adapter. The list is refilled in place
        // so the RecyclerView keeps the same adapter.
        ResultAdapter adapter = (ResultAdapter) activity.getResultList().getAdapter();
        adapter.items.clear();
        adapter.items.addAll(DataManager.getInstance(activity).getKeywords());
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    private final void setupToolbar() {
        setSupportActionBar(viewBinding.toolbar);
    }

    // Tapping the field goes back to the keyword history.
    public static final void onSearchClicked(SearchActivity activity, View view) {
        activity.showHistory();
    }

    public static final native EditText createSearchInput(SearchActivity activity);

    public static final native RecyclerView createResultList(SearchActivity activity);

    public static final native ImageButtonSquareByHeight createClearButton(SearchActivity activity);

    public static final native TabLayout createFilterTabs(SearchActivity activity);

    public static final native Toolbar createToolbar(SearchActivity activity);

    public static final native ViewPager createPager(SearchActivity activity);

    public static native boolean callOnEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event);

    public static native void dispatch(Object target);

    public static native short[] encodedStrings();

    public static native Unit invokeForResult(Object target);

    public static native void applyValue(Object target, Object value);

    public static native void setIntValue(Object target, int value);

    public static native XyzBanner toBanner(Object target);

    public static native BadgeDrawable obtainBadge(Object target);

    public static native Unit resultInstance();

    public static native Object resolveValue(Object target);

    public static native CharSequence readText(Object target);

    public static native void refresh(Object target);

    public static native List readList(Object target);

    public static native void attachTo(Object target, Object value);

    public static native void bindTo(Object target, Object value);

    public static native Lazy createLazy(Object initializer);

    public static native void deliverTo(Object target, Object value);

    public static native void setFlag(Object target, boolean value);

    public static native Toolbar toToolbar(Object target);

    public static native void reset(Object target);

    public static native TabLayout.Tab tabAt(Object tabs, int index);

    public static native void release(Object target);

    public static native Unit invokeWithArgument(Object target, Object argument);

    /**
     * This getter and the five below all read viewBinding, so each throws NullPointerException if
     * called before onCreate assigns it.
     */
    public final ImageButtonSquareByHeight getBackButton() {
        return viewBinding.backButton;
    }

    public final EditText getSearchInput() {
        return viewBinding.searchInput;
    }

    public final RecyclerView getResultList() {
        return viewBinding.resultList;
    }

    public final ImageButtonSquareByHeight getClearButton() {
        return viewBinding.clearButton;
    }

    public final TabLayout getFilterTabs() {
        return viewBinding.filterTabs;
    }

    public final ViewPager getPager() {
        return viewBinding.pager;
    }

    /**
     * Each lambda passes this activity into the static handler. The editor lambda returns the
     * handler's boolean to the framework.
     */
    public final void setupListeners() {
        getBackButton().setOnClickListener(v -> onBackClicked(this, v));
        getClearButton().setOnClickListener(v -> onClearClicked(this, v));
        // A tap on the field switches back to the history even while results are visible.
        getSearchInput().setOnClickListener(v -> onSearchClicked(this, v));
        getSearchInput().setOnEditorActionListener((v, actionId, event) -> onEditorAction(this, v, actionId, event));
    }

    /**
     * History state: the keyword list is shown and the tabs and pager are hidden; showResults is
     * the exact reverse.
     */
    public final void showHistory() {
        getResultList().setVisibility(View.VISIBLE);
        getFilterTabs().setVisibility(View.GONE);
        getPager().setVisibility(View.GONE);
    }

    public final void clearSearch() {
        // Emptying the field also makes any search still in flight stale, because the field no
        // longer equals that search's keyword.
        getSearchInput().setText("");
        showHistory();
        showKeyboard();
    }

    @Override
    public void onSelected(int position) {
        // Called through PagerHelper when a page is selected.
        hideKeyboard();
    }

    public final void showResults() {
        getResultList().setVisibility(View.GONE);
        getFilterTabs().setVisibility(View.VISIBLE);
        getPager().setVisibility(View.VISIBLE);
    }

    // A drag between two pages puts the keyboard away.
    @Override
    public void onRangeChanged(int start, int end) {
        if (start != end) hideKeyboard();
    }

    public final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the search field's window. A flag of 0 hides the keyboard whether
        // or not the user opened it explicitly.
        manager.hideSoftInputFromWindow(getSearchInput().getWindowToken(), 0);
    }

    /**
     * Searches the current source and the supported ones; each source that finds anime gets a tab
     * whose badge counts them. A blank field searches nothing and shows the history.
     */
    public final void performSearch(String query) {
        // Trimming turns "  one piece " into "one piece". A field with only spaces becomes empty
        // and only shows the history.
        String keyword = query.trim();
        if (keyword.isEmpty()) {
            showHistory();
            return;
        }
        // The keyword is saved first and the history list refreshed, so it is already up to date
        // when the user returns to it.
        DataManager.getInstance(this).addKeyword(keyword);
        onHistoryChanged(this);
        hideKeyboard();
        // Old pages are removed and the change is announced before results are shown. Because
        // getItemPosition returns POSITION_NONE, the pager drops every old fragment.
        TabPagerAdapter pages = (TabPagerAdapter) getPager().getAdapter();
        pages.pageList.clear();
        pages.notifyDataSetChanged();
        showResults();
        // The current source comes first and supported sources follow, skipping any duplicate.
        // With current B and supported [A, B, C] the order is [B, A, C]. This is only the order in
        // which requests start; tabs appear in the order responses arrive.
        List<AnimeSource> sources = new ArrayList<>();
        sources.add(AppPreferences.getCurrentSource());
        for (AnimeSource source : Loader.Companion.getSupportedSources()) {
            if (!sources.contains(source)) sources.add(source);
        }
        for (AnimeSource source : sources) {
            // The search runs on the IO scheduler and its result is handled on the main thread,
            // where views may be touched. Errors go to Logger.log, and that source adds no tab.
            Loader.Companion.createLoader(source).search(keyword, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(animes -> {
                        // Results of an older search are dropped.
                        if (isDestroyed() || animes.isEmpty() || !keyword.equals(getSearchInput().getText().toString().trim())) return;
                        // Only sources with at least one result get a page, so the tab count can
                        // be smaller than the source count.
                        pages.pageList.add(SearchResultFragment.Companion.newInstance(source, animes));
                        pages.notifyDataSetChanged();
                        // The badges of all tabs are set again after each page is added, because
                        // the notify call above makes TabLayout rebuild its tabs. For example,
                        // once a second source with 12 results arrives after a first with 5, tab 0
                        // shows 5 and tab 1 shows 12. Indexing by page assumes one tab per page.
                        for (int i = 0; i < pages.pageList.size(); i++) {
                            BadgeDrawable badge = getFilterTabs().getTabAt(i).getOrCreateBadge();
                            badge.setNumber(((SearchResultFragment) pages.pageList.get(i)).getAnimes().size());
                        }
                    }, Logger::log);
        }
    }

    public final void showKeyboard() {
        // Focus is requested first so the field can receive the input that showSoftInput opens.
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        getSearchInput().requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(getSearchInput(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        setupToolbar();
        setupViews();
        setupListeners();
        showHistory();
        showKeyboard();
        if (ConfigPrefs.shouldShowAds()) {
            // The banner gets its configuration before loadAd is called.
            findBanner().setConfig(AdConfig.bannerJson());
            findBanner().loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history is read again on return, so keywords changed while the screen was in the
        // background show up.
        onHistoryChanged(this);
    }

    /**
     * An inner class, so each adapter is tied to the SearchActivity that created it. items holds
     * the keyword strings shown in the history list. setItemListener must be called before any row
     * is clicked, or the click handlers throw NullPointerException.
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

        public ResultAdapter(Context context, List items) {
            // Keeps a reference to the enclosing activity.
            this.activity = SearchActivity.this;
            this.context = context;
            this.items = items;
        }

        public static native void callOnItemClicked(ResultAdapter adapter, String item, View view);

        public static native void callOnDeleteClicked(ResultAdapter adapter, String item, View view);

        public static final void onItemClicked(ResultAdapter adapter, String item, View view) {
            // Only forwards the keyword. In setupViews the listener fills the field and runs the
            // search.
            adapter.itemListener.onKeywordSelected(item);
        }

        public static final void onDeleteClicked(ResultAdapter adapter, String item, View view) {
            // The keyword is removed from the store first; the listener then reloads the whole
            // list from DataManager, so this adapter never edits items itself.
            DataManager.getInstance(adapter.context).removeKeyword(item);
            adapter.itemListener.onHistoryChanged();
        }

        public static native short[] encodedStrings();

        public static native Object lookup(Object target, Object key);

        public static native void applyValue(Object target, Object value);

        public static native void attachTo(Object target, Object value);

        public void bindItem(ResultViewHolder holder, int position) {
            // The keyword is read at bind time and captured by both click lambdas. Each bind
            // replaces the listeners, so a recycled row acts on its current keyword.
            String item = (String) items.get(position);
            holder.getTitleText().setText(item);
            holder.getContainer().setOnClickListener(v -> onItemClicked(this, item, v));
            holder.getDeleteButton().setOnClickListener(v -> onDeleteClicked(this, item, v));
        }

        public ResultViewHolder createHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new ResultViewHolder(ResultItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void setItemListener(SearchItemListener listener) {
            itemListener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ResultViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Caches the title, delete button and container views of one history row from its binding,
         * so binding a row does no lookups.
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
                super(layout.getRoot());
                // Keeps a reference to the owning adapter.
                adapter = ResultAdapter.this;
                titleText = layout.titleText;
                deleteButton = layout.deleteButton;
                container = layout.container;
            }

            public static native void applyValue(Object target, Object value);

            public static native short[] encodedStrings();

            public static native void attachTo(Object target, Object value);

            public final TextView getTitleText() {
                return titleText;
            }

            public final ImageButton getDeleteButton() {
                return deleteButton;
            }

            public final View getContainer() {
                return container;
            }
        }
    }

    /**
     * Holds the result fragments of the current search in pageList. performSearch adds to or
     * clears pageList and then calls notifyDataSetChanged; the pager and tab count follow the list
     * size.
     */
    public static final class TabPagerAdapter extends FragmentStatePagerAdapter {
        // Encoded string data
        private static final short[] ENCODED_STRINGS = {2121, 2114, 3028, 3033, 3025, 3038, 3032, 3023};
        public List pageList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public static native short[] encodedStrings();

        public static native void applyValue(Object target, Object value);

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The cast assumes every entry is a Fragment. Only performSearch adds entries, and
            // each is a SearchResultFragment.
            return (Fragment) pageList.get(position);
        }

        // Pages are replaced on each search, so none keeps its place.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab's label is the name() of the source whose fragment sits at that position.
            return ((SearchResultFragment) pageList.get(position)).getSource().name();
        }
    }
}
