/*
 * Inflates the activity_detail_anime layout, whose root must be a LinearLayout, and resolves all
 * twenty-three child views by id once, in the constructor. The screen then works through the
 * public fields, which cover the content, episode and related lists, the action buttons, a retry
 * group and the ad views, while getRoot hands back the root to set as content. Nothing here is
 * rebound or cleared, so one instance belongs to one inflated layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.ads.XyzNativeAds;
import xyz.gl.animevsub.view.widget.ImageViewRatio;

/** View binding of layout activity_detail_anime. */
public final class ActivityDetailAnimeBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final ImageViewRatio poster;
    public final TextView title;
    public final TextView year;
    public final TextView categories;
    public final ImageButton favourite;
    public final ImageButton play;
    public final ImageButton comment;
    public final ImageButton download;
    public final ExpandableTextView description;
    public final ImageButton moreEpisodes;
    public final RecyclerView episodesView;
    public final LinearLayout relatedLayout;
    public final RecyclerView relatedView;
    public final LinearLayout retryLayout;
    public final TextView errorText;
    public final Button retry;
    public final XyzBanner bannerTop;
    public final XyzBanner bannerBottom;
    public final XyzNativeAds nativeAds;

    /**
     * Every lookup searches the whole tree under root. findViewById returns null for an id the
     * layout lacks, so such a field stays null and the fault only surfaces where the screen first
     * uses it.
     */
    private ActivityDetailAnimeBinding(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        scrollView = root.findViewById(R.id.scrollView);
        contentLayout = root.findViewById(R.id.contentLayout);
        poster = root.findViewById(R.id.poster);
        title = root.findViewById(R.id.title);
        year = root.findViewById(R.id.year);
        categories = root.findViewById(R.id.categories);
        favourite = root.findViewById(R.id.favourite);
        play = root.findViewById(R.id.play);
        comment = root.findViewById(R.id.comment);
        download = root.findViewById(R.id.download);
        description = root.findViewById(R.id.description);
        moreEpisodes = root.findViewById(R.id.moreEpisodes);
        episodesView = root.findViewById(R.id.episodesView);
        relatedLayout = root.findViewById(R.id.relatedLayout);
        relatedView = root.findViewById(R.id.relatedView);
        retryLayout = root.findViewById(R.id.retryLayout);
        errorText = root.findViewById(R.id.errorText);
        retry = root.findViewById(R.id.retry);
        bannerTop = root.findViewById(R.id.bannerTop);
        bannerBottom = root.findViewById(R.id.bannerBottom);
        nativeAds = root.findViewById(R.id.nativeAds);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException if the layout's root is not a LinearLayout. With no
     * parent and attachToRoot false the view stays detached, so the caller must set it as content
     * itself, and the root's layout_ attributes in the XML are ignored because there is no parent
     * to build layout parameters from.
     */
    public static ActivityDetailAnimeBinding inflate(LayoutInflater inflater) {
        return new ActivityDetailAnimeBinding((LinearLayout) inflater.inflate(R.layout.activity_detail_anime, null, false));
    }
}
