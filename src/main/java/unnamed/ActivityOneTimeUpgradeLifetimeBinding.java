/*
 * Inflates the activity_one_time_upgrade_lifetime layout, casts its root to LinearLayout, and
 * keeps the countdown and discount text views found by id. The screen reads those two fields, and
 * getRoot returns the root, which inflate leaves without a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.gl.animevsub.R;

/** View binding of layout activity_one_time_upgrade_lifetime. */
public final class ActivityOneTimeUpgradeLifetimeBinding {
    private final LinearLayout rootView;
    public final TextView countdownText;
    public final TextView discountText;

    private ActivityOneTimeUpgradeLifetimeBinding(LinearLayout root) {
        rootView = root;
        countdownText = root.findViewById(R.id.countdownText);
        discountText = root.findViewById(R.id.discountText);
    }

    public static ActivityOneTimeUpgradeLifetimeBinding inflate(LayoutInflater inflater) {
        return new ActivityOneTimeUpgradeLifetimeBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_one_time_upgrade_lifetime, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
