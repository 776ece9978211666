/*
 * Wraps a single FlowLayout that is both the bound view and the root, so getRoot returns it typed
 * as FlowLayout rather than plain View.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.FlowLayout;

public final class FlowLayoutBinding implements ViewBinding {
    @NonNull
    public final FlowLayout flowLayout;

    public FlowLayoutBinding(@NonNull FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }


    @NonNull
    @Override
    public FlowLayout getRoot() {
        return flowLayout;
    }
}
