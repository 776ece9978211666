package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds one card's views. Every field is final and non-null, so callers read them directly without
 * null checks.
 */
public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView subtitleText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final CustomTextView priceText;

    public ItemCardBinding(@NonNull FrameLayout rootLayout,
                           @NonNull CustomTextView titleText,
                           @NonNull CustomTextView subtitleText,
                           @NonNull ImageView coverImage,
                           @NonNull CustomTextView priceText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.coverImage = coverImage;
        this.priceText = priceText;
    }


    @NonNull
    @Override
    public View getRoot() {
        // The frame layout is the root. A caller that attaches this binding to a parent attaches
        // this view.
        return rootLayout;
    }
}
