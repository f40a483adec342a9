/*
 * Inflates the activity_search layout and resolves its toolbar, back and clear buttons, input
 * field, result list, filter tabs, pager and banner by id once, in the constructor. A screen gets
 * an instance from inflate, shows getRoot and then works through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.view.widget.ImageButtonSquareByHeight;

/** View binding of layout activity_search. */
public final class ActivitySearchBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ImageButtonSquareByHeight backButton;
    public final EditText searchInput;
    public final ImageButtonSquareByHeight clearButton;
    public final RecyclerView resultList;
    public final TabLayout filterTabs;
    public final ViewPager pager;
    public final XyzBanner banner;

    private ActivitySearchBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        backButton = root.findViewById(R.id.backButton);
        searchInput = root.findViewById(R.id.searchInput);
        clearButton = root.findViewById(R.id.clearButton);
        resultList = root.findViewById(R.id.resultList);
        filterTabs = root.findViewById(R.id.filterTabs);
        pager = root.findViewById(R.id.pager);
        banner = root.findViewById(R.id.banner);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Because the parent is null and attachToRoot is false, the returned root is detached and the
     * layout_ attributes on its XML root are ignored until a caller attaches it.
     */
    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
    }
}
