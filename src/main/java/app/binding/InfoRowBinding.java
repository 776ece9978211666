/*
 * Holds an info row: a LinearLayout root with an icon and two sub-rows, each sub-row given a
 * divider and a CustomTextView. Only the constructor builds it, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final CustomTextView firstText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final CustomTextView secondText;

    /**
     * Arguments go in by row: the icon, then the first row's layout, divider and text, then the
     * same three for the second row. The two groups share types, so mixing them up still compiles.
     */
    public InfoRowBinding(@NonNull LinearLayout linearLayout,
                          @NonNull ImageView imageView,
                          @NonNull LinearLayout firstLayout,
                          @NonNull View firstDivider,
                          @NonNull CustomTextView firstTextView,
                          @NonNull LinearLayout secondLayout,
                          @NonNull View secondDivider,
                          @NonNull CustomTextView secondTextView) {
        this.rootLayout = linearLayout;
        this.iconImage = imageView;
        this.firstRow = firstLayout;
        this.firstDivider = firstDivider;
        this.firstText = firstTextView;
        this.secondRow = secondLayout;
        this.secondDivider = secondDivider;
        this.secondText = secondTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
