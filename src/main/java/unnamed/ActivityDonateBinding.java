/*
 * Inflates the activity_donate layout, casts its root to LinearLayout, and holds the toolbar and
 * the packages list found by id. An instance is built only through inflate, and getRoot gives the
 * detached root for the screen to show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import xyz.gl.animevsub.R;

/** View binding of layout activity_donate. */
public final class ActivityDonateBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView packagesView;

    private ActivityDonateBinding(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        packagesView = root.findViewById(R.id.packagesView);
    }

    public static ActivityDonateBinding inflate(LayoutInflater inflater) {
        return new ActivityDonateBinding((LinearLayout) inflater.inflate(R.layout.activity_donate, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
