package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two layouts, each with a divider, in a LinearLayout root. No argument is checked for null.
 */
public final class DividedRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final View secondDivider;

    /**
     * Dividers come before the root. The three layouts share a type, as do both dividers, so a
     * swap still compiles.
     */
    public DividedRowBinding(@NonNull View firstDivider,
                             @NonNull View secondDivider,
                             @NonNull LinearLayout root,
                             @NonNull LinearLayout firstLayout,
                             @NonNull LinearLayout secondLayout) {
        this.rootLayout = root;
        this.firstLayout = firstLayout;
        this.firstDivider = firstDivider;
        this.secondLayout = secondLayout;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
