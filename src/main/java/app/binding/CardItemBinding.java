/*
 * Binds the card_item layout: a FrameLayout root holding two icon-and-text pairs and a plain
 * TextView. inflate inflates the layout and attaches it if asked. It then looks up each child in a
 * fixed order and builds the binding only when all five are found; otherwise it throws, naming the
 * first missing id. Callers read the views through the final fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;

import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final CustomTextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final CustomTextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Stores the views as given and does no lookup of its own; inflate is the path that checks
     * each view exists.
     */
    public CardItemBinding(@NonNull FrameLayout frameLayout,
                           @NonNull ImageView firstIcon,
                           @NonNull CustomTextView firstText,
                           @NonNull ImageView secondIcon,
                           @NonNull CustomTextView secondText,
                           @NonNull TextView thirdText) {
        this.rootLayout = frameLayout;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so that layout params come from it, and addView
        // runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // view's id. Example: if first_icon and first_text are found but second_icon is not, id is
        // second_icon and the exception names it; the later ids are never tried.
        int id = R.id.first_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(root, id);
        if (firstIcon != null) {
            id = R.id.first_text;
            CustomTextView firstText = ViewBindings.findChildViewById(root, id);
            if (firstText != null) {
                id = R.id.second_icon;
                ImageView secondIcon = ViewBindings.findChildViewById(root, id);
                if (secondIcon != null) {
                    id = R.id.second_text;
                    CustomTextView secondText = ViewBindings.findChildViewById(root, id);
                    if (secondText != null) {
                        id = R.id.third_text;
                        TextView thirdText = ViewBindings.findChildViewById(root, id);
                        if (thirdText != null) {
                            return new CardItemBinding((FrameLayout) root, firstIcon, firstText, secondIcon, secondText, thirdText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message. A
        // NullPointerException is thrown here even though no null was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
