/*
 * Holds a LinearLayout root and four CustomTextView children as typed fields, with getRoot
 * returning the root. It has no inflate or bind method, so instances come only from the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class FourTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomTextView textFour;

    @NonNull
    public final CustomTextView textOne;

    @NonNull
    public final CustomTextView textThree;

    @NonNull
    public final CustomTextView textTwo;

    /**
     * Fields are declared in the order four, one, three, two, but the constructor takes one to
     * four in order. Match arguments to parameter names, not to field order.
     */
    public FourTextBinding(@NonNull LinearLayout root,
                           @NonNull CustomTextView textOne,
                           @NonNull CustomTextView textTwo,
                           @NonNull CustomTextView textThree,
                           @NonNull CustomTextView textFour) {
        this.rootLayout = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
