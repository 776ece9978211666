/*
 * Inflates the play layout and keeps its FrameLayout root with three views from it. inflate looks
 * each one up directly rather than through the checked chain the other inflating bindings use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvitro.playlet.R;

/**
 * PlayActivity's views (layout activity_play): the chapter pager, the episode title and the back
 * button.
 */
public final class ActivityPlayBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView switchButton;

    /**
     * Assigns the views as given; nothing is checked.
     */
    public ActivityPlayBinding(@NonNull FrameLayout rootLayout, @NonNull ViewPager2 pager,
                               @NonNull TextView titleText, @NonNull ImageView switchButton) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.titleText = titleText;
        this.switchButton = switchButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_play, null, false);
        // Each view goes from findViewById straight into the constructor with no missing-id check,
        // so a view absent from the layout is stored as null. The cast needs the layout's root to
        // be a FrameLayout.
        return new ActivityPlayBinding((FrameLayout) root, root.findViewById(R.id.pager),
                root.findViewById(R.id.title_text), root.findViewById(R.id.switch_button));
    }
}
