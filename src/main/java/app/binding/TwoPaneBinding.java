/*
 * Holds two FrameLayout containers, both supplied through the constructor. getRoot returns
 * leftContainer rather than a parent of both frames.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoPaneBinding implements ViewBinding {
    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final FrameLayout rightContainer;

    /**
     * Both parameters are FrameLayout, so swapping the arguments compiles and changes which frame
     * getRoot returns.
     */
    public TwoPaneBinding(@NonNull FrameLayout leftContainer,
                          @NonNull FrameLayout rightContainer) {
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }


    @NonNull
    @Override
    public View getRoot() {
        return leftContainer;
    }
}
