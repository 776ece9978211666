/*
 * Wraps a TextView so it can be passed where a ViewBinding is expected; getRoot returns it typed
 * as TextView, sparing callers a cast.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the search page's section header ({@code R.layout.header_text}): a single TextView
 * that is the root. The caller inflates the layout and passes the view in.
 */
public final class HeaderTextBinding implements ViewBinding {
    @NonNull
    public final TextView textView;

    public HeaderTextBinding(@NonNull TextView textView) {
        this.textView = textView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return textView;
    }
}
