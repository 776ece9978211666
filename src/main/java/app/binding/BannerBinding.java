/*
 * Holds typed references to the banner layout, whose root is a rounded-corner relative layout with
 * one Banner child. inflate builds the tree without attaching it, finds the Banner by id and wraps
 * both views, and getRoot hands back the root for the caller to add.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;

import com.youth.banner.Banner;
import com.ixvitro.playlet.ui.widget.rclayout.RCRelativeLayout;

public final class BannerBinding implements ViewBinding {
    @NonNull
    public final RCRelativeLayout rootLayout;

    @NonNull
    public final Banner banner;

    public BannerBinding(@NonNull RCRelativeLayout rootLayout,
                         @NonNull Banner banner) {
        this.rootLayout = rootLayout;
        this.banner = banner;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach set to false, the root's layout_ attributes from XML are
        // not applied, and the view comes back detached.
        View root = inflater.inflate(R.layout.banner, null, false);
        Banner banner = ViewBindings.findChildViewById(root, R.id.banner);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.banner)));
        }
        // The cast needs the layout's top element to be an RCRelativeLayout; any other root type
        // throws ClassCastException.
        return new BannerBinding((RCRelativeLayout) root, banner);
    }
}
