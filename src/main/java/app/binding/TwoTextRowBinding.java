/*
 * Holds a row made of a LinearLayout root, two inner LinearLayouts, two divider views and two
 * CustomTextViews. It is built only through the constructor, with getRoot returning the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class TwoTextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final CustomTextView labelText;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final CustomTextView valueText;

    /**
     * Arguments start with the two dividers, then the three layouts, then the label and value
     * texts. Since a LinearLayout is also a View, passing a layout where a divider is expected
     * still compiles, so follow the parameter names.
     */
    public TwoTextRowBinding(@NonNull View topDivider,
                             @NonNull View bottomDivider,
                             @NonNull LinearLayout rootLayout,
                             @NonNull LinearLayout middleLayout,
                             @NonNull LinearLayout bottomLayout,
                             @NonNull CustomTextView labelText,
                             @NonNull CustomTextView valueText) {
        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.middleLayout = middleLayout;
        this.labelText = labelText;
        this.bottomLayout = bottomLayout;
        this.bottomDivider = bottomDivider;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
