/*
 * Binds an inflated LinearLayout that holds an empty-state view, a roll layout and a RecyclerView.
 * bind looks up four ids in a fixed order inside a labeled block. The first missing one breaks out
 * with its id, and the shared code after the block throws with that id's resource name. Only a
 * full set reaches the return, which casts the root to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.NoDataView;
import com.ixvitro.playlet.ui.widget.UpRollLayout;

public final class RecyclerPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final NoDataView emptyView;
    @NonNull
    public final UpRollLayout rollLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * None of the parameter types repeat, so the compiler rejects an argument passed in the wrong
     * position.
     */
    public RecyclerPageBinding(@NonNull LinearLayout rootLayout,
                               @NonNull NoDataView emptyView,
                               @NonNull UpRollLayout rollLayout,
                               @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.rollLayout = rollLayout;
        this.recyclerView = recyclerView;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerPageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first failure. For example, if empty_view and recycler_view are both
        // missing, only empty_view appears in the exception.
        missingId: {
            NoDataView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
            if (emptyView == null) {
                id = R.id.empty_view;
                break missingId;
            }

            // A LinearLayout with id title_text must also be present. If it is absent, bind throws
            // naming it, even when the other three views exist.
            LinearLayout title = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (title == null) {
                id = R.id.title_text;
                break missingId;
            }

            UpRollLayout rollLayout = ViewBindings.findChildViewById(rootView, R.id.roll_layout);
            if (rollLayout == null) {
                id = R.id.roll_layout;
                break missingId;
            }

            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }

            return new RecyclerPageBinding((LinearLayout) rootView, emptyView, rollLayout,
                    recyclerView);
        }
        // getResourceName turns the stored int id into a readable name, so the message identifies
        // the view by its XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
