/*
 * Binds the switch_item layout, a ConstraintLayout root with two Switch views, a back image and a
 * LinearLayout container. inflate checks six children in a fixed order, two of which, a
 * FrameLayout and a title text, must exist but are not stored. When all six are found it returns
 * the binding; otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class SwitchItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Found by R.id.auto_unlock_switch.
     */
    @NonNull
    public final Switch firstSwitch;

    /**
     * Found by R.id.personalized_switch.
     */
    @NonNull
    public final Switch secondSwitch;

    /**
     * Constructor order is root, firstSwitch, image, container, secondSwitch. Both switches share
     * a type, so swapping them still compiles.
     */
    public SwitchItemBinding(@NonNull ConstraintLayout constraintLayout,
                             @NonNull Switch firstSwitch,
                             @NonNull AppCompatImageView appCompatImageView,
                             @NonNull LinearLayout containerLayout,
                             @NonNull Switch secondSwitch) {
        this.rootLayout = constraintLayout;
        this.firstSwitch = firstSwitch;
        this.imageView = appCompatImageView;
        this.containerLayout = containerLayout;
        this.secondSwitch = secondSwitch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.switch_item, null, false);
        // id holds the view looked up last, for the error message
        int id;
        // The order is auto_unlock_switch, back_image, frame_layout, container_layout,
        // personalized_switch, title. Example: a layout lacking container_layout fails with that
        // id, and personalized_switch and title are never looked up.
        id = R.id.auto_unlock_switch;
        Switch firstSwitch = ViewBindings.findChildViewById(root, id);
        if (firstSwitch != null) {
            id = R.id.back_image;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(root, id);
            if (appCompatImageView != null) {
                id = R.id.frame_layout;
                FrameLayout frameLayout = ViewBindings.findChildViewById(root, id);
                if (frameLayout != null) {
                    id = R.id.container_layout;
                    LinearLayout containerLayout = ViewBindings.findChildViewById(root, id);
                    if (containerLayout != null) {
                        id = R.id.personalized_switch;
                        Switch secondSwitch = ViewBindings.findChildViewById(root, id);
                        if (secondSwitch != null) {
                            // id is set to title before the lookup, which passes R.id.title
                            // directly, so a missing title is still reported by name.
                            id = R.id.title;
                            CustomTextView customTextView = ViewBindings.findChildViewById(root, R.id.title);
                            if(customTextView != null) {
                                // The found title view is dropped; only its presence is required.
                                return new SwitchItemBinding((ConstraintLayout) root, firstSwitch, appCompatImageView, containerLayout, secondSwitch);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
