/*
 * Binds an existing view tree rather than inflating one. bind takes a root already inflated
 * elsewhere, finds the empty view, refresh layout and recycler, and wraps them with the root. A
 * missing child ends in a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.ui.widget.NoDataView;

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final NoDataView noData;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Parameters run emptyView, smartView, recyclerView while the fields are noData,
     * refreshLayout, recyclerView. emptyView is stored as noData and smartView as refreshLayout.
     */
    public ListPageBinding(@NonNull FrameLayout root,
                           @NonNull NoDataView emptyView,
                           @NonNull SmartRefreshLayout smartView,
                           @NonNull RecyclerView recyclerView) {
        this.rootLayout = root;
        this.noData = emptyView;
        this.refreshLayout = smartView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View root) {
        // id holds the view looked up last, for the error message
        int id;
        // Lookups run empty_view, refresh_layout, recycler_view. The first null stops the chain,
        // so only the earliest missing id is reported.
        id = R.id.empty_view;
        NoDataView emptyView = ViewBindings.findChildViewById(root, id);
        if (emptyView != null) {
            id = R.id.refresh_layout;
            SmartRefreshLayout smartView = ViewBindings.findChildViewById(root, id);
            if (smartView != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    // root must be a FrameLayout; the cast happens only after all three children
                    // are found.
                    return new ListPageBinding((FrameLayout) root, emptyView,smartView, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
