/*
 * Groups the views of a progress dialog under a RelativeLayout root: an icon, a content area with
 * title and message, a progress bar with a percentage text, and two button containers. No factory
 * is present, so callers find all nine views themselves and pass them into the constructor. The
 * fields are final, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.UpgradeProgressbar;

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayoutCompat leftButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final UpgradeProgressbar progressBar;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final LinearLayoutCompat rightButton;

    /**
     * Three TextView parameters and two LinearLayoutCompat parameters share types, so a mixed-up
     * argument order still compiles. Title, message and percent text must arrive in their listed
     * positions, and so must the left and right button containers.
     */
    public ProgressDialogBinding(@NonNull RelativeLayout rootLayout,
                                 @NonNull ImageView iconImage,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull TextView titleText,
                                 @NonNull LinearLayoutCompat leftButton,
                                 @NonNull TextView messageText,
                                 @NonNull UpgradeProgressbar progressBar,
                                 @NonNull TextView percentText,
                                 @NonNull LinearLayoutCompat rightButton) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.rightButton = rightButton;
    }


    /**
     * This returns the RelativeLayout passed first, which is the view a caller adds to show the
     * dialog.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
