/*
 * Keeps fourteen views of the mine tab as final fields: layouts for the tab's rows, an ad
 * container, a recharge button, an avatar image and four texts. There is no inflate; the first
 * constructor argument is the root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.ui.widget.CustomTextView;

/** Views of the mine tab (layout mine_layout), bound by hand in MineFragment. */
public final class MineBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout themeLayout;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final LinearLayout collectLayout;
    @NonNull public final LinearLayout logoutLayout;
    @NonNull public final Button rechargeButton;
    @NonNull public final LinearLayout balanceLayout;
    @NonNull public final LinearLayout recommendSwitchLayout;
    @NonNull public final LinearLayout settingLayout;
    @NonNull public final ImageView avatarImage;
    @NonNull public final CustomTextView nicknameText;
    @NonNull public final CustomTextView vipText;
    @NonNull public final CustomTextView welthText;
    @NonNull public final CustomTextView welthCouponText;

    /**
     * Arguments go in field order. Seven are LinearLayouts and four are CustomTextViews, so a swap
     * among either group compiles, and no argument is checked for null.
     */
    public MineBinding(@NonNull LinearLayout root, @NonNull LinearLayout themeLayout,
                       @NonNull FrameLayout adContainer, @NonNull LinearLayout collectLayout,
                       @NonNull LinearLayout logoutLayout, @NonNull Button rechargeButton,
                       @NonNull LinearLayout balanceLayout, @NonNull LinearLayout recommendSwitchLayout,
                       @NonNull LinearLayout settingLayout, @NonNull ImageView avatarImage,
                       @NonNull CustomTextView nicknameText, @NonNull CustomTextView vipText,
                       @NonNull CustomTextView welthText, @NonNull CustomTextView welthCouponText) {
        this.root = root;
        this.themeLayout = themeLayout;
        this.adContainer = adContainer;
        this.collectLayout = collectLayout;
        this.logoutLayout = logoutLayout;
        this.rechargeButton = rechargeButton;
        this.balanceLayout = balanceLayout;
        this.recommendSwitchLayout = recommendSwitchLayout;
        this.settingLayout = settingLayout;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.vipText = vipText;
        this.welthText = welthText;
        this.welthCouponText = welthCouponText;
    }

    /**
     * Returns root, the outer LinearLayout, not themeLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
