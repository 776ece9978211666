package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;

/** Views of the about-us screen (layout activity_about_us): nickname, QR image and six policy links. */
public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView nickname;
    @NonNull public final ImageView saveQrCode;
    @NonNull public final TextView switchView;
    @NonNull public final TextView switchMenu;
    @NonNull public final TextView clickRouter;
    @NonNull public final TextView dismiss;
    @NonNull public final TextView clickHandler;
    @NonNull public final TextView delegating;

    public ActivityAboutUsBinding(@NonNull LinearLayout root, @NonNull TextView nickname,
                                  @NonNull ImageView saveQrCode, @NonNull TextView switchView,
                                  @NonNull TextView switchMenu, @NonNull TextView clickRouter,
                                  @NonNull TextView dismiss, @NonNull TextView clickHandler,
                                  @NonNull TextView delegating) {
        this.root = root;
        this.nickname = nickname;
        this.saveQrCode = saveQrCode;
        this.switchView = switchView;
        this.switchMenu = switchMenu;
        this.clickRouter = clickRouter;
        this.dismiss = dismiss;
        this.clickHandler = clickHandler;
        this.delegating = delegating;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_about_us, null, false);
        int id = R.id.nickname;
        TextView nickname = ViewBindings.findChildViewById(root, id);
        if (nickname != null) {
            id = R.id.save_qr_code;
            ImageView saveQrCode = ViewBindings.findChildViewById(root, id);
            if (saveQrCode != null) {
                id = R.id.user_protocol;
                TextView switchView = ViewBindings.findChildViewById(root, id);
                if (switchView != null) {
                    id = R.id.privacy_protocol;
                    TextView switchMenu = ViewBindings.findChildViewById(root, id);
                    if (switchMenu != null) {
                        id = R.id.collect_info_list;
                        TextView clickRouter = ViewBindings.findChildViewById(root, id);
                        if (clickRouter != null) {
                            id = R.id.share_info_list;
                            TextView dismiss = ViewBindings.findChildViewById(root, id);
                            if (dismiss != null) {
                                id = R.id.child_protocol;
                                TextView clickHandler = ViewBindings.findChildViewById(root, id);
                                if (clickHandler != null) {
                                    id = R.id.youth_protocol;
                                    TextView delegating = ViewBindings.findChildViewById(root, id);
                                    if (delegating != null) {
                                        return new ActivityAboutUsBinding((LinearLayout) root, nickname,
                                                saveQrCode, switchView, switchMenu, clickRouter, dismiss,
                                                clickHandler, delegating);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
