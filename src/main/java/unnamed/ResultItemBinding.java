/*
 * Inflates the item_search_keyword layout and looks up its container, title and delete views once,
 * so a list row reaches them through fields; getRoot gives the inflated view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import xyz.gl.animevsub.R;

/** View binding of layout item_search_keyword. */
public final class ResultItemBinding {
    private final View rootView;
    public final View container;
    public final TextView titleText;
    public final ImageButton deleteButton;

    private ResultItemBinding(View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
        titleText = root.findViewById(R.id.titleText);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    public View getRoot() {
        return rootView;
    }

    public static ResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the item, and the
        // lookups then search the parent.
        return new ResultItemBinding(inflater.inflate(R.layout.item_search_keyword, parent, attachToParent));
    }
}
