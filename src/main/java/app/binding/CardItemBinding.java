package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds two icon and text pairs plus a plain TextView. No argument is checked for null.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final CustomTextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final CustomTextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Arguments pair each icon with its text: first icon, first text, second icon, second text.
     */
    public CardItemBinding(@NonNull FrameLayout frameLayout,
                           @NonNull ImageView firstIcon,
                           @NonNull CustomTextView firstText,
                           @NonNull ImageView secondIcon,
                           @NonNull CustomTextView secondText,
                           @NonNull TextView thirdText) {
        this.rootLayout = frameLayout;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
