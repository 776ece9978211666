/*
 * Binds a layout whose only view is a PlayView. Its two fields, rootView and playView, hold the
 * same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.PlayView;

public final class PlayViewBinding implements ViewBinding {
    @NonNull
    public final PlayView rootView;

    @NonNull
    public final PlayView playView;

    public PlayViewBinding(@NonNull PlayView rootView, @NonNull PlayView playView) {
        this.rootView = rootView;
        this.playView = playView;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayViewBinding bind(@NonNull View rootView) {
        // Only null is rejected here. A non-null view of another class fails at the cast below
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the play view.
        PlayView playView = (PlayView) rootView;
        return new PlayViewBinding(playView, playView);
    }
}
