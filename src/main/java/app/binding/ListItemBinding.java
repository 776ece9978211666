package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds one list row. The two image views and two text views are fixed for the life of the
 * binding.
 */
public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final CustomTextView nameText;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final CustomTextView timeText;

    public ListItemBinding(@NonNull FrameLayout frameRoot,
                           @NonNull LinearLayout infoLayout,
                           @NonNull ImageView leftImage,
                           @NonNull CustomTextView nameText,
                           @NonNull ImageView rightImage,
                           @NonNull CustomTextView timeText) {
        this.frameRoot = frameRoot;
        this.infoLayout = infoLayout;
        this.leftImage = leftImage;
        this.nameText = nameText;
        this.rightImage = rightImage;
        this.timeText = timeText;
    }


    @NonNull
    @Override
    public View getRoot() {
        // The frame is the root, so infoLayout and the images are reached only through their own
        // fields.
        return frameRoot;
    }
}
