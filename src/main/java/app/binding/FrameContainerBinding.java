/*
 * Holds a FrameLayout root and two child FrameLayouts. It is built only through the constructor,
 * with getRoot handing back the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    /**
     * All three parameters share one type, so swapping firstFrame and secondFrame still compiles.
     */
    public FrameContainerBinding(@NonNull FrameLayout root,
                                 @NonNull FrameLayout firstFrame,
                                 @NonNull FrameLayout secondFrame) {
        this.rootLayout = root;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
