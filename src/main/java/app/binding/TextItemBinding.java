/*
 * Binds a layout made of a single TextView that is also the root, so getRoot returns it typed as
 * TextView. inflate builds the view with no parent and returns it unattached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixvitro.playlet.R;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    public final TextView textView;

    public TextItemBinding(@NonNull TextView textView) {
        this.textView = textView;
    }


    @NonNull
    @Override
    public TextView getRoot() {
        return textView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.text_item, null, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast needs the layout's top element to be a TextView or one of its subclasses.
        return new TextItemBinding((TextView) root);
    }
}
