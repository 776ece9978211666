/*
 * Inflates a theater section title row and requires two TextViews under its LinearLayout root.
 * inflate throws, naming the missing id, when either one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;

/**
 * A theater section title row: the section title and its "see all" link.
 */
public final class ItemTheaterTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView fetchAll;

    /**
     * Nothing is checked; both texts share a type, so title and fetchAll can be swapped without a
     * compile error.
     */
    public ItemTheaterTitleBinding(@NonNull LinearLayout rootLayout,
                                   @NonNull TextView title,
                                   @NonNull TextView fetchAll) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.fetchAll = fetchAll;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTheaterTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the row's layout params are not resolved here.
        View root = inflater.inflate(R.layout.item_theater_title, null, false);
        // title is looked up first. If it is missing, id still names title and fetch_all is never
        // looked up.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = R.id.fetch_all;
            TextView fetchAll = ViewBindings.findChildViewById(root, id);
            if (fetchAll != null) {
                // The cast requires the layout's root to be a LinearLayout.
                return new ItemTheaterTitleBinding((LinearLayout) root, title, fetchAll);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
