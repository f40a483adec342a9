/*
 * Inflates the activity_upgrade_vip layout, whose root must be a LinearLayout, and keeps the
 * toolbar and packsLayout found by id. Only inflate creates an instance; the screen reads both
 * fields and shows the detached root from getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import xyz.gl.animevsub.R;

/** View binding of layout activity_upgrade_vip. */
public final class ActivityUpgradeVipBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout packsLayout;

    private ActivityUpgradeVipBinding(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        packsLayout = root.findViewById(R.id.packsLayout);
    }

    public static ActivityUpgradeVipBinding inflate(LayoutInflater inflater) {
        return new ActivityUpgradeVipBinding((LinearLayout) inflater.inflate(R.layout.activity_upgrade_vip, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
