/*
 * Inflates the activity_downloader layout and resolves its drawer, toolbar, list and progress bar
 * by id in the constructor, so the screen reads them as fields. The root is kept as a plain View,
 * so no cast can fail here, and getRoot returns it detached for the caller to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import xyz.gl.animevsub.R;

/** View binding of layout activity_downloader. */
public final class ActivityDownloaderBinding {
    private final View rootView;
    public final DrawerLayout drawer;
    public final Toolbar toolbar;
    public final RecyclerView list;
    public final ProgressBar progressBar;

    private ActivityDownloaderBinding(View root) {
        rootView = root;
        drawer = root.findViewById(R.id.drawer);
        toolbar = root.findViewById(R.id.toolbar);
        list = root.findViewById(R.id.list);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDownloaderBinding inflate(LayoutInflater inflater) {
        return new ActivityDownloaderBinding(inflater.inflate(R.layout.activity_downloader, null, false));
    }
}
