/*
 * Holds the views of the dialog_privacy layout as typed fields: a LinearLayout root, an agree
 * button and two custom text views. inflate builds the view tree and passes the views it finds to
 * the constructor. getRoot returns the root so a caller can use it as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final CustomTextView disagreeText;

    @NonNull
    public final CustomTextView privacyText;

    public ButtonRowBinding(@NonNull LinearLayout linearLayout,
                            @NonNull Button agreeButton,
                            @NonNull CustomTextView disagreeText,
                            @NonNull CustomTextView privacyText) {
        this.rootLayout = linearLayout;
        this.agreeButton = agreeButton;
        this.disagreeText = disagreeText;
        this.privacyText = privacyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater still builds layout
        // params from the parent. The view is then added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are found by id under the new root: privacy_agree becomes agreeButton,
        // privacy_disagree becomes disagreeText and privacy_text becomes privacyText.
        return new ButtonRowBinding((LinearLayout) root, root.findViewById(R.id.privacy_agree),
                root.findViewById(R.id.privacy_disagree), root.findViewById(R.id.privacy_text));
    }
}
