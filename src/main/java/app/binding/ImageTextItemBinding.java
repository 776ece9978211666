package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds an item with two icons, a frame, a plain TextView label and a CustomTextView. No argument
 * is checked for null.
 */
public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final CustomTextView textView;

    /**
     * Both icons share a type, so passing them swapped still compiles.
     */
    public ImageTextItemBinding(@NonNull LinearLayout linearLayout,
                                @NonNull ImageView firstIcon,
                                @NonNull FrameLayout frameContainer,
                                @NonNull ImageView secondIcon,
                                @NonNull TextView label,
                                @NonNull CustomTextView textView) {
        this.rootLayout = linearLayout;
        this.firstIcon = firstIcon;
        this.frameContainer = frameContainer;
        this.secondIcon = secondIcon;
        this.label = label;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
