/*
 * Inflates the account deletion layout and requires four views under its LinearLayout root,
 * keeping them as final fields. inflate stops with a NullPointerException naming the first id it
 * cannot find.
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

/** Views of the account deletion screen (layout activity_log_off). */
public final class ActivityLogOffBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView back;
    @NonNull public final TextView tvTip;
    @NonNull public final ImageView imgAgree;
    @NonNull public final TextView logOffBtn;

    /**
     * No argument is checked; the caller must pass non-null views in this order.
     */
    public ActivityLogOffBinding(@NonNull LinearLayout root, @NonNull ImageView back,
                                 @NonNull TextView tvTip, @NonNull ImageView imgAgree,
                                 @NonNull TextView logOffBtn) {
        this.root = root;
        this.back = back;
        this.tvTip = tvTip;
        this.imgAgree = imgAgree;
        this.logOffBtn = logOffBtn;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout params until it is added
        // somewhere.
        View root = inflater.inflate(R.layout.activity_log_off, null, false);
        // Lookups run back, tv_tip, img_agree, log_off_btn; id follows them, so the first missing
        // one is the one reported.
        int id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(root, id);
        if (back != null) {
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(root, id);
            if (tvTip != null) {
                id = R.id.img_agree;
                ImageView imgAgree = ViewBindings.findChildViewById(root, id);
                if (imgAgree != null) {
                    id = R.id.log_off_btn;
                    TextView logOffBtn = ViewBindings.findChildViewById(root, id);
                    if (logOffBtn != null) {
                        // The root cast needs the layout's root to be a LinearLayout.
                        return new ActivityLogOffBinding((LinearLayout) root, back, tvTip, imgAgree, logOffBtn);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
