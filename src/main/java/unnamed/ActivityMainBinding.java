/*
 * Inflates the activity_main layout and finds eight views by id: the container, bottom bar, app
 * bar, title switch, fragment frame, logo, search button and search text. Only inflate creates an
 * instance, and the constructor does all the lookups at once, so the screen never searches the
 * tree itself. getRoot returns the root without a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.roughike.bottombar.BottomBar;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.view.widget.TextViewSmoothSwitch;

/** View binding of layout activity_main. */
public final class ActivityMainBinding {
    private final View rootView;
    public final RelativeLayout containerLayout;
    public final BottomBar bottomBar;
    public final AppBarLayout appBarLayout;
    public final TextViewSmoothSwitch titleSwitch;
    public final FrameLayout frameContainer;
    public final ImageView logoImage;
    public final ImageButton searchButton;
    public final TextView searchWord;

    /**
     * If an id is missing from the layout, its field is left null. Nothing here checks for that,
     * so the first use of such a field fails instead.
     */
    private ActivityMainBinding(View root) {
        rootView = root;
        containerLayout = root.findViewById(R.id.containerLayout);
        bottomBar = root.findViewById(R.id.bottomBar);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        titleSwitch = root.findViewById(R.id.titleSwitch);
        frameContainer = root.findViewById(R.id.frameContainer);
        logoImage = root.findViewById(R.id.logoImage);
        searchButton = root.findViewById(R.id.searchButton);
        searchWord = root.findViewById(R.id.searchWord);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
