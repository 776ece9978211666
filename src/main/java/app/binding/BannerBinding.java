package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.ixvitro.playlet.ui.widget.rclayout.RCRelativeLayout;

/**
 * Holds a banner inside a rounded RCRelativeLayout root.
 */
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
        // The rounded layout is the root, so it is what a parent would hold.
        return rootLayout;
    }
}
