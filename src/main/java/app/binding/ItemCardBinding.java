/*
 * Binds a dialog card inside a FrameLayout root: a message text, two text options and a close
 * icon. inflate builds the layout with no parent and looks up each child by id before calling the
 * constructor. getRoot exposes the frame so the caller can add it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final CustomTextView messageText;
    @NonNull
    public final CustomTextView byVip;
    @NonNull
    public final ImageView close;
    @NonNull
    public final CustomTextView byAd;

    /**
     * Fields are filled in constructor order: message, the VIP option, close, then the ad option.
     * byVip and byAd share a type, so swapping them compiles but wires each option to the other's
     * view.
     */
    public ItemCardBinding(@NonNull FrameLayout rootLayout,
                           @NonNull CustomTextView messageText,
                           @NonNull CustomTextView byVip,
                           @NonNull ImageView close,
                           @NonNull CustomTextView byAd) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.byVip = byVip;
        this.close = close;
        this.byAd = byAd;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates UnlockByAdDialog's layout (dialog_unlock_by_ad). */
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_unlock_by_ad, null, false);
        // The root is cast to FrameLayout, so the layout's top element must be one. Each child
        // comes from findViewById, which searches the whole subtree of the root.
        return new ItemCardBinding((FrameLayout) root, root.findViewById(R.id.message_text),
                root.findViewById(R.id.by_vip), root.findViewById(R.id.close), root.findViewById(R.id.by_ad));
    }
}
