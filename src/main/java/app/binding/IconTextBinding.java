/*
 * Wraps a RelativeLayout root with one ImageView and one CustomTextView; the constructor stores
 * them and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CustomTextView titleText;

    /**
     * This class has no inflate or bind method, so the caller finds the views and passes them in.
     */
    public IconTextBinding(@NonNull RelativeLayout rootLayout,
                           @NonNull ImageView iconImage,
                           @NonNull CustomTextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
