/*
 * Binds an inflated FrameLayout that holds a PlayView and a title text. bind checks for the player
 * first and the title second, and stops at the first one missing to throw a NullPointerException
 * naming its resource. When both are present, it wraps them together with the root, which it casts
 * to FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;
import com.ixvitro.playlet.ui.widget.PlayView;

public final class PlayerOverlayBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final PlayView playView;
    @NonNull
    public final CustomTextView titleText;

    public PlayerOverlayBinding(@NonNull FrameLayout rootLayout,
                                @NonNull PlayView playView,
                                @NonNull CustomTextView titleText) {
        this.rootLayout = rootLayout;
        this.playView = playView;
        this.titleText = titleText;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlayerOverlayBinding bind(@NonNull View rootView) {
        int id;
        // The block is left only by the return or a break. So the two lines after it run only
        // after a lookup has failed and set id.
        missingId: {
            PlayView playView = ViewBindings.findChildViewById(rootView, R.id.play_view);
            if (playView == null) {
                id = R.id.play_view;
                break missingId;
            }

            // The title is looked up under R.id.play_title, whose name differs from the field
            // name. Renaming the id in the layout means changing this lookup and the id assigned
            // below.
            CustomTextView titleText = ViewBindings.findChildViewById(rootView, R.id.play_title);
            if (titleText == null) {
                id = R.id.play_title;
                break missingId;
            }

            return new PlayerOverlayBinding((FrameLayout) rootView, playView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
