/*
 * Inflates the about-us layout and finds its eight required views, keeping them as final fields.
 * inflate looks each id up in turn and builds the binding only when all are found; otherwise it
 * throws, naming the first missing id. getRoot hands back the LinearLayout that the layout
 * inflates to.
 */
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
    @NonNull public final TextView userProtocol;
    @NonNull public final TextView privacyProtocol;
    @NonNull public final TextView collectInfoList;
    @NonNull public final TextView shareInfoList;
    @NonNull public final TextView childProtocol;
    @NonNull public final TextView youthProtocol;

    /**
     * Takes the views in field order. Six of them are TextViews, so a swap among the policy links
     * still compiles, and nothing is checked for null.
     */
    public ActivityAboutUsBinding(@NonNull LinearLayout root, @NonNull TextView nickname,
                                  @NonNull ImageView saveQrCode, @NonNull TextView userProtocol,
                                  @NonNull TextView privacyProtocol, @NonNull TextView collectInfoList,
                                  @NonNull TextView shareInfoList, @NonNull TextView childProtocol,
                                  @NonNull TextView youthProtocol) {
        this.root = root;
        this.nickname = nickname;
        this.saveQrCode = saveQrCode;
        this.userProtocol = userProtocol;
        this.privacyProtocol = privacyProtocol;
        this.collectInfoList = collectInfoList;
        this.shareInfoList = shareInfoList;
        this.childProtocol = childProtocol;
        this.youthProtocol = youthProtocol;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout params are not resolved
        // against any container here.
        View root = inflater.inflate(R.layout.activity_about_us, null, false);
        // id always holds the last id looked up, so it is the one the exception names. For
        // example, a missing privacy_protocol stops the chain there and is reported even if later
        // views are also missing.
        int id = R.id.nickname;
        // findChildViewById searches below root, never matching root itself.
        TextView nickname = ViewBindings.findChildViewById(root, id);
        if (nickname != null) {
            id = R.id.save_qr_code;
            ImageView saveQrCode = ViewBindings.findChildViewById(root, id);
            if (saveQrCode != null) {
                id = R.id.user_protocol;
                TextView userProtocol = ViewBindings.findChildViewById(root, id);
                if (userProtocol != null) {
                    id = R.id.privacy_protocol;
                    TextView privacyProtocol = ViewBindings.findChildViewById(root, id);
                    if (privacyProtocol != null) {
                        id = R.id.collect_info_list;
                        TextView collectInfoList = ViewBindings.findChildViewById(root, id);
                        if (collectInfoList != null) {
                            id = R.id.share_info_list;
                            TextView shareInfoList = ViewBindings.findChildViewById(root, id);
                            if (shareInfoList != null) {
                                id = R.id.child_protocol;
                                TextView childProtocol = ViewBindings.findChildViewById(root, id);
                                if (childProtocol != null) {
                                    id = R.id.youth_protocol;
                                    TextView youthProtocol = ViewBindings.findChildViewById(root, id);
                                    if (youthProtocol != null) {
                                        // The cast throws ClassCastException when the layout's
                                        // root is not a LinearLayout.
                                        return new ActivityAboutUsBinding((LinearLayout) root, nickname,
                                                saveQrCode, userProtocol, privacyProtocol, collectInfoList, shareInfoList,
                                                childProtocol, youthProtocol);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
