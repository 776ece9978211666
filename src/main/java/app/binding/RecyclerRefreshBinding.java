/*
 * Binds the fragment_charge_record layout: a FrameLayout root holding a LinearLayout, an image, a
 * RecyclerView, a SmartRefreshLayout and a title text. inflate builds the tree and attaches it to
 * the parent only on request. It passes the children found by findViewById straight to the
 * constructor, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class RecyclerRefreshBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * Each argument is stored in the field of the same name, except contentLayout, which is stored
     * as containerLayout.
     */
    public RecyclerRefreshBinding(@NonNull FrameLayout root,
                                  @NonNull ImageView imageView,
                                  @NonNull LinearLayout contentLayout,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull SmartRefreshLayout refreshLayout,
                                  @NonNull CustomTextView titleText) {
        this.rootLayout = root;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.containerLayout = contentLayout;
        this.refreshLayout = refreshLayout;
    }

    /** Inflates the refresh list page (layout fragment_charge_record, the same view set). */
    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false keeps its layout params; the view is attached only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_charge_record, parent, false);
        if (attachToParent) parent.addView(root);
        // The ids map as follows: empty_image to imageView, record_content to containerLayout,
        // recycler_list to recyclerView, refresh_layout to refreshLayout and empty_text to
        // titleText.
        return new RecyclerRefreshBinding((FrameLayout) root, root.findViewById(R.id.empty_image),
                root.findViewById(R.id.record_content), root.findViewById(R.id.recycler_list),
                root.findViewById(R.id.refresh_layout), root.findViewById(R.id.empty_text));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
