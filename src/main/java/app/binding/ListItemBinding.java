/*
 * Binds a dialog layout inside a FrameLayout root: a linear auto-play row, an image on the left, a
 * message, a close icon and a money option. inflate builds the layout detached and fetches each
 * child by id. It then passes the six views to the constructor, which keeps them in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final LinearLayout autoPlay;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final CustomTextView messageText;
    @NonNull
    public final ImageView close;
    @NonNull
    public final CustomTextView byMoney;

    /**
     * leftImage and close are both ImageView parameters, so their order must match the field
     * order. The compiler cannot catch a swap between them.
     */
    public ListItemBinding(@NonNull FrameLayout frameRoot,
                           @NonNull LinearLayout autoPlay,
                           @NonNull ImageView leftImage,
                           @NonNull CustomTextView messageText,
                           @NonNull ImageView close,
                           @NonNull CustomTextView byMoney) {
        this.frameRoot = frameRoot;
        this.autoPlay = autoPlay;
        this.leftImage = leftImage;
        this.messageText = messageText;
        this.close = close;
        this.byMoney = byMoney;
    }


    @NonNull
    @Override
    public View getRoot() {
        // The frame is the root, so autoPlay and the images are reached only through their own
        // fields.
        return frameRoot;
    }

    /** Inflates UnlockByMoneyDialog's layout (dialog_unlock_by_money). */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the frame's layout_ attributes are dropped, and the view is returned
        // unattached for the caller to place.
        View root = inflater.inflate(R.layout.dialog_unlock_by_money, null, false);
        // The cast requires a FrameLayout at the top of the layout, and the children are found
        // anywhere in its subtree.
        return new ListItemBinding((FrameLayout) root, root.findViewById(R.id.auto_play),
                root.findViewById(R.id.left_image), root.findViewById(R.id.message_text),
                root.findViewById(R.id.close), root.findViewById(R.id.by_money));
    }
}
