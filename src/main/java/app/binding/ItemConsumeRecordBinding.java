/*
 * Keeps the views of one consume record row as passed in by a caller; there is no inflate, and
 * getRoot returns the first constructor argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds an image and five texts in a ConstraintLayout root. No argument is checked for null.
 */
public final class ItemConsumeRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * The text fields are declared in alphabetical order (five, four, one, three, two), not in the
     * order the constructor takes them, so field order is no guide to argument order.
     */
    @NonNull
    public final CustomTextView textFive;

    @NonNull
    public final CustomTextView textFour;

    @NonNull
    public final CustomTextView textOne;

    @NonNull
    public final CustomTextView textThree;

    @NonNull
    public final CustomTextView textTwo;

    /**
     * The five texts share a type, so position alone maps them to one through five; a swap still
     * compiles.
     */
    public ItemConsumeRecordBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull ImageView imageView,
                              @NonNull CustomTextView textOne,
                              @NonNull CustomTextView textTwo,
                              @NonNull CustomTextView textThree,
                              @NonNull CustomTextView textFour,
                              @NonNull CustomTextView textFive) {
        // Each parameter is stored under the field of the same name, so textOne is the third
        // argument and textFive the last.
        this.rootLayout = constraintLayout;
        this.imageView = imageView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
