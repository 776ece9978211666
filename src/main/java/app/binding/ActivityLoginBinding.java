/*
 * Inflates the login layout and collects its eight required views into final fields: the phone and
 * code inputs with their error tips, the send-code button, the agreement check and text, and the
 * login view. inflate checks each id in order and throws on the first missing one, while the
 * constructor takes what its caller passes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.widget.CustomTextView;

/** Views of the login screen (layout activity_login). */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText phoneInput;
    /**
     * Typed only as View, so without a cast its users can reach View methods such as visibility,
     * not text.
     */
    @NonNull public final View phoneErrorTip;
    @NonNull public final EditText codeInput;
    @NonNull public final TextView sendCodeButton;
    @NonNull public final View codeErrorTip;
    @NonNull public final ImageView agreeCheck;
    @NonNull public final CustomTextView tvAgree;
    /**
     * Any view type in the layout satisfies this field; only View methods such as click listeners
     * are reachable without a cast.
     */
    @NonNull public final View login;

    /**
     * Three parameters are plain Views and two are EditTexts, so swapping same-typed arguments
     * still compiles.
     */
    public ActivityLoginBinding(@NonNull LinearLayout root, @NonNull EditText phoneInput,
                                @NonNull View phoneErrorTip, @NonNull EditText codeInput,
                                @NonNull TextView sendCodeButton, @NonNull View codeErrorTip,
                                @NonNull ImageView agreeCheck, @NonNull CustomTextView tvAgree,
                                @NonNull View login) {
        this.root = root;
        this.phoneInput = phoneInput;
        this.phoneErrorTip = phoneErrorTip;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.codeErrorTip = codeErrorTip;
        this.agreeCheck = agreeCheck;
        this.tvAgree = tvAgree;
        this.login = login;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the root is cast to LinearLayout only after every view is
        // found.
        View root = inflater.inflate(R.layout.activity_login, null, false);
        // id is reassigned before each lookup, so on failure it names the first missing view.
        // Without code_error_tip, for example, the chain stops there and agree_check is never
        // looked up.
        int id = R.id.phone_input;
        EditText phoneInput = ViewBindings.findChildViewById(root, id);
        if (phoneInput != null) {
            id = R.id.phone_error_tip;
            View phoneErrorTip = ViewBindings.findChildViewById(root, id);
            if (phoneErrorTip != null) {
                id = R.id.code_input;
                EditText codeInput = ViewBindings.findChildViewById(root, id);
                if (codeInput != null) {
                    id = R.id.send_code_button;
                    TextView sendCodeButton = ViewBindings.findChildViewById(root, id);
                    if (sendCodeButton != null) {
                        id = R.id.code_error_tip;
                        View codeErrorTip = ViewBindings.findChildViewById(root, id);
                        if (codeErrorTip != null) {
                            id = R.id.agree_check;
                            ImageView agreeCheck = ViewBindings.findChildViewById(root, id);
                            if (agreeCheck != null) {
                                id = R.id.tv_agree;
                                // findChildViewById is generic, so the view found must really be a
                                // CustomTextView, or this assignment throws ClassCastException.
                                CustomTextView tvAgree = ViewBindings.findChildViewById(root, id);
                                if (tvAgree != null) {
                                    id = R.id.login;
                                    View login = ViewBindings.findChildViewById(root, id);
                                    if (login != null) {
                                        return new ActivityLoginBinding((LinearLayout) root, phoneInput,
                                                phoneErrorTip, codeInput, sendCodeButton, codeErrorTip,
                                                agreeCheck, tvAgree, login);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the missing id's full package:type/name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
