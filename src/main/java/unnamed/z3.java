package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import xyz.gl.animevsub.R;

/** View binding of layout activity_upgrade_vip. */
public final class z3 {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout packsLayout;

    private z3(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        packsLayout = root.findViewById(R.id.packsLayout);
    }

    public static z3 inflate(LayoutInflater inflater) {
        return new z3((LinearLayout) inflater.inflate(R.layout.activity_upgrade_vip, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
