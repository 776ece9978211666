/*
 * Wraps a layout whose root element is itself a HotRecommendView, so the binding has one field and
 * getRoot returns that view with its own type. inflate creates the view with no parent and leaves
 * attaching to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.HotRecommendView;

public final class HotRecommendBinding implements ViewBinding {
    @NonNull
    public final HotRecommendView hotRecommendView;

    public HotRecommendBinding(@NonNull HotRecommendView hotRecommendView) {
        this.hotRecommendView = hotRecommendView;
    }

    @NonNull
    @Override
    public HotRecommendView getRoot() {
        return hotRecommendView;
    }

    @NonNull
    public static HotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.hot_recommend, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is some other view type.
        return new HotRecommendBinding((HotRecommendView) root);
    }
}
