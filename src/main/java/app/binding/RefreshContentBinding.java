/*
 * Holds a FrameLayout root with a LinearLayout, an image, a recycler, a refresh layout and a title
 * text, the same types as RecyclerRefreshBinding. Here the LinearLayout is named contentLayout,
 * and there is no factory method, so instances come only from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class RefreshContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * Arguments run root, imageView, contentLayout, recyclerView, refreshLayout, titleText, the
     * same order as RecyclerRefreshBinding's constructor, so either can be built from one set of
     * found views.
     */
    public RefreshContentBinding(@NonNull FrameLayout root,
                                 @NonNull ImageView imageView,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull SmartRefreshLayout refreshLayout,
                                 @NonNull CustomTextView titleText) {
        this.rootLayout = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
