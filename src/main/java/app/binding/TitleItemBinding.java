/*
 * Binds a list row with a RelativeLayout root that holds three texts, a rounded image and a title.
 * inflate builds the row against an optional parent and attaches it when asked. It then looks up
 * five children in order. The first one missing ends the labeled block with its id, and the method
 * throws with that id's resource name; otherwise the binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.rclayout.RCImageView;

public final class TitleItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final RCImageView imageView;
    @NonNull
    public final TextView titleText;

    public TitleItemBinding(@NonNull RelativeLayout rootLayout,
                            @NonNull TextView firstTextView,
                            @NonNull TextView secondTextView,
                            @NonNull TextView thirdTextView,
                            @NonNull RCImageView imageView,
                            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.imageView = imageView;
        this.titleText = titleText;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, so the root keeps its XML layout_ sizes.
        // Attaching happens below as a separate step, so the returned root is always the row
        // itself.
        View root = inflater.inflate(R.layout.title_item, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException. The
        // row is added before its children are checked, so a later throw still leaves the row
        // inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches below root, not root itself, and returns
            // null when the id is not found, which triggers the break.
            TextView first = ViewBindings.findChildViewById(root, R.id.first);
            if (first == null) {
                id = R.id.first;
                break missingId;
            }

            TextView second = ViewBindings.findChildViewById(root, R.id.second);
            if (second == null) {
                id = R.id.second;
                break missingId;
            }

            TextView third = ViewBindings.findChildViewById(root, R.id.third);
            if (third == null) {
                id = R.id.third;
                break missingId;
            }

            RCImageView icon = ViewBindings.findChildViewById(root, R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }

            TextView title = ViewBindings.findChildViewById(root, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // first, second, third and title are all TextView, so their order here must match the
            // constructor's parameter order. A swap compiles but puts text in the wrong view.
            return new TitleItemBinding((RelativeLayout) root, first, second, third, icon,
                    title);
        }
        // Control reaches this point only through a break, with id set to the first child that was
        // not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
