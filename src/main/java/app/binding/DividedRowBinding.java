/*
 * Groups a LinearLayout root with two sub-layouts, each paired with a line View, for a row split
 * into a collect part and a recommend part.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DividedRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout collectLayout;

    @NonNull
    public final View collectLine;

    @NonNull
    public final LinearLayout recommendLayout;

    @NonNull
    public final View recommendLine;

    /**
     * Parameter order differs from field order: the two line views come first, then root,
     * collectLayout and recommendLayout. Because a LinearLayout is also a View, passing the views
     * in field order would still compile and swap them silently.
     */
    public DividedRowBinding(@NonNull View collectLine,
                             @NonNull View recommendLine,
                             @NonNull LinearLayout root,
                             @NonNull LinearLayout collectLayout,
                             @NonNull LinearLayout recommendLayout) {
        this.rootLayout = root;
        this.collectLayout = collectLayout;
        this.collectLine = collectLine;
        this.recommendLayout = recommendLayout;
        this.recommendLine = recommendLine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
