/*
 * Binds the image_text_item layout: a LinearLayout root with two icons, a FrameLayout, a TextView
 * label and a CustomTextView. inflate inflates with no parent, then finds the five children one by
 * one. It returns a binding when all of them exist and otherwise throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;

import com.ixvitro.playlet.ui.widget.CustomTextView;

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
     * The constructor takes secondIcon before label, while the fields declare label first; callers
     * must follow the parameter list.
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

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams from its XML until the caller adds it
        // to a container.
        View root = inflater.inflate(R.layout.image_text_item, null, false);
        // Each lookup sets id first, so a miss leaves that id in place. Example: first_icon is
        // found but frame_container is missing, so id is frame_container, the chain stops and the
        // message names it.
        int id = R.id.first_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(root, id);
        if (firstIcon != null) {
            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(root, id);
            if (frameContainer != null) {
                id = R.id.second_icon;
                ImageView secondIcon = ViewBindings.findChildViewById(root, id);
                if (secondIcon != null) {
                    id = R.id.label;
                    TextView label = ViewBindings.findChildViewById(root, id);
                    if (label != null) {
                        id = R.id.text_view;
                        CustomTextView textView = ViewBindings.findChildViewById(root, id);
                        if (textView != null) {
                            // The cast expects a LinearLayout root; a different root type in
                            // image_text_item would throw ClassCastException here.
                            return new ImageTextItemBinding((LinearLayout) root, firstIcon, frameContainer, secondIcon, label, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
