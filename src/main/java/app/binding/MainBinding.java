/*
 * Holds the main screen's root, overlay container and three tab texts exactly as passed in. There
 * is no inflate, so the caller finds each view itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/**
 * Holds the main screen's views (layout activity_main): the overlay container and the three tabs.
 * The constructor checks no argument for null.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CustomTextView home;

    @NonNull
    public final CustomTextView mine;

    @NonNull
    public final CustomTextView feed;

    /**
     * The two FrameLayouts come first, root then container, followed by the three same-typed tabs
     * in home, mine, feed order; a swap within either type compiles unnoticed.
     */
    public MainBinding(@NonNull FrameLayout rootLayout,
                       @NonNull FrameLayout container,
                       @NonNull CustomTextView home,
                       @NonNull CustomTextView mine,
                       @NonNull CustomTextView feed) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.home = home;
        this.mine = mine;
        this.feed = feed;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
