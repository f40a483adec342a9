/*
 * Inflates the activity_comment layout and looks up its toolbar and web view by id once, in the
 * constructor, so the screen reads them as fields. Instances come only from inflate, and getRoot
 * returns the detached root for the caller to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import xyz.gl.animevsub.R;

/** View binding of layout activity_comment. */
public final class ActivityCommentBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    private ActivityCommentBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        webView = root.findViewById(R.id.webView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCommentBinding inflate(LayoutInflater inflater) {
        return new ActivityCommentBinding(inflater.inflate(R.layout.activity_comment, null, false));
    }
}
