/*
 * Inflates the activity_anime_by_category layout without a parent and keeps its root, plus the app
 * bar and toolbar found by id. A caller gets an instance only through inflate, shows the detached
 * root from getRoot and reads appBar and toolbar directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import xyz.gl.animevsub.R;

/** View binding of layout activity_anime_by_category. */
public final class ActivityAnimeByCategoryBinding {
    private final View rootView;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    private ActivityAnimeByCategoryBinding(View root) {
        rootView = root;
        appBar = root.findViewById(R.id.appBar);
        toolbar = root.findViewById(R.id.toolbar);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAnimeByCategoryBinding inflate(LayoutInflater inflater) {
        return new ActivityAnimeByCategoryBinding(inflater.inflate(R.layout.activity_anime_by_category, null, false));
    }
}
