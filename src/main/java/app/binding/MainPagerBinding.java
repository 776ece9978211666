/*
 * Binds an already inflated FrameLayout that holds an empty-state view, a pull-to-refresh
 * container and a ViewPager2. bind looks up the three children in a fixed order inside a labeled
 * block. The first one missing stores its id and breaks out, and the code after the block turns
 * that id into a resource name and throws. The block returns a binding only when all three are
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvitro.playlet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.ui.widget.NoDataView;

public final class MainPagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final NoDataView noData;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The emptyView parameter is stored in the field named noData, not in a field of the same
     * name.
     */
    public MainPagerBinding(@NonNull FrameLayout rootFrame,
                            @NonNull NoDataView emptyView,
                            @NonNull SmartRefreshLayout refreshLayout,
                            @NonNull ViewPager2 viewPager) {
        this.rootFrame = rootFrame;
        this.noData = emptyView;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static MainPagerBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return, so the lines after this block run only with id holding the
        // missing view's id.
        missingId: {
            NoDataView emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
            if (emptyView == null) {
                id = R.id.empty_view;
                break missingId;
            }

            // The checks run in order, so a layout missing both refresh_layout and view_pager
            // reports only refresh_layout.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (refreshLayout == null) {
                id = R.id.refresh_layout;
                break missingId;
            }

            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
            if (viewPager == null) {
                id = R.id.view_pager;
                break missingId;
            }

            return new MainPagerBinding((FrameLayout) rootView, emptyView,
                    refreshLayout, viewPager);
        }
        // For example, if view_pager is absent, the message ends with that id's full resource
        // name, which getResourceName gives in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
