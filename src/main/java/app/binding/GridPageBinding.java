/*
 * Binds a scrolling page that has a header, an action button, a footer and a grid. inflate builds
 * the layout against an optional parent and attaches it only on request. It then fetches each
 * child by id and passes the views to the constructor. getRoot returns the ScrollView that holds
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.ExGridView;

public final class GridPageBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollRoot;

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ExGridView gridView;

    public GridPageBinding(@NonNull ScrollView scrollRoot,
                           @NonNull LinearLayout headerLayout,
                           @NonNull Button actionButton,
                           @NonNull LinearLayout footerLayout,
                           @NonNull ExGridView gridView) {
        this.scrollRoot = scrollRoot;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.gridView = gridView;
    }

    /** Inflates the coin-product page (layout fragment_product_list). */
    @NonNull
    public static GridPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params for the root. Attaching happens
        // separately on the next line, so the view returned by inflate is always the page itself
        // and never the parent.
        View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        // The root must be a ScrollView for the cast to succeed. The children are found with
        // findViewById on the root, which searches its whole subtree.
        return new GridPageBinding((ScrollView) root, root.findViewById(R.id.header_layout),
                root.findViewById(R.id.action_button), root.findViewById(R.id.footer_layout),
                root.findViewById(R.id.product_grid));
    }

    @NonNull
    @Override
    public View getRoot() {
        return scrollRoot;
    }
}
