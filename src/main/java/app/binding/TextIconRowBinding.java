/*
 * Holds a LinearLayout root with an icon and two text views, and inflates dialog_confirm into that
 * shape. inflate passes no parent and uses findViewById to map close to iconImage, button_text to
 * primaryText and content_text to secondaryText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class TextIconRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CustomTextView primaryText;

    @NonNull
    public final CustomTextView secondaryText;

    public TextIconRowBinding(@NonNull LinearLayout root,
                              @NonNull ImageView iconImage,
                              @NonNull CustomTextView primaryText,
                              @NonNull CustomTextView secondaryText) {
        this.rootLayout = root;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates ConfirmDialog's layout (dialog_confirm). */
    @NonNull
    public static TextIconRowBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_confirm, null, false);
        // findViewById searches only under the freshly inflated root, so views with the same ids
        // elsewhere on screen are not picked up.
        return new TextIconRowBinding((LinearLayout) root, root.findViewById(R.id.close),
                root.findViewById(R.id.button_text), root.findViewById(R.id.content_text));
    }
}
