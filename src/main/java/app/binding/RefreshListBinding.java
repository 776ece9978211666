/*
 * Binds the refresh_list layout, a ConstraintLayout root with a back image, an empty view, a
 * refresh layout, a title and a RecyclerView. inflate inflates without a parent and checks six
 * children in order, including a FrameLayout it does not keep. All six must be present for a
 * binding to be returned; otherwise the first missing one is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.ui.widget.CustomTextView;
import com.ixvitro.playlet.ui.widget.NoDataView;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Found by R.id.back_image.
     */
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final NoDataView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CustomTextView title;

    /**
     * Parameter order is imageView, emptyView, smartView, title, recyclerView, matching the lookup
     * order in inflate minus the frame. smartView is stored as refreshLayout.
     */
    public RefreshListBinding(@NonNull ConstraintLayout root,
                              @NonNull AppCompatImageView imageView,
                              @NonNull NoDataView emptyView,
                              @NonNull SmartRefreshLayout smartView,
                              @NonNull CustomTextView title,
                              @NonNull RecyclerView recyclerView) {
        this.rootLayout = root;
        this.imageView = imageView;
        this.emptyView = emptyView;
        this.refreshLayout = smartView;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.refresh_list, null, false);
        // id holds the view looked up last, for the error message
        int id;
        // Lookups run back_image, frame_layout, empty_view, refresh_layout, title, recycler_view.
        // Example: if only recycler_view is missing, the first five pass and the message names
        // recycler_view.
        id = R.id.back_image;
        AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            // This frame must exist, or inflate throws, though no field keeps it.
            id = R.id.frame_layout;
            FrameLayout container = ViewBindings.findChildViewById(root, id);
            if (container != null) {
                id = R.id.empty_view;
                NoDataView emptyView = ViewBindings.findChildViewById(root, id);
                if (emptyView != null) {
                    id = R.id.refresh_layout;
                    SmartRefreshLayout smartView = ViewBindings.findChildViewById(root, id);
                    if (smartView != null) {
                        id = R.id.title;
                        CustomTextView titleTextView = ViewBindings.findChildViewById(root, id);
                        if (titleTextView != null) {
                            id = R.id.recycler_view;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                            if (recyclerView != null) {
                                // The root is cast to ConstraintLayout only here, after every
                                // child is found.
                                return new RefreshListBinding((ConstraintLayout) root, imageView, emptyView, smartView, titleTextView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the failed id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
