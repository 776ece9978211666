/*
 * Keeps four views of a chapter item as given by a caller. There is no inflate, so whoever builds
 * the binding finds the views and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds a title, an icon and a frame in a FrameLayout root. No argument is checked for null.
 */
public final class ItemChapterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CustomTextView titleText;

    /**
     * After the root, the order is title, icon, frame, the reverse of field order. Both frames
     * share a type.
     */
    public ItemChapterBinding(@NonNull FrameLayout frameLayout,
                             @NonNull CustomTextView titleText,
                             @NonNull ImageView iconImage,
                             @NonNull FrameLayout frameContainer) {
        // The first argument becomes the root that getRoot returns; frameContainer, the last
        // argument, is a separate field and is never returned as the root.
        this.rootLayout = frameLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
