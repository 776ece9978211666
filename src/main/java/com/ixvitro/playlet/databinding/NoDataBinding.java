/*
 * Hand-written view binding for the no_data layout. inflate builds the view tree, the private
 * constructor looks up the image and the text by id, and getRoot returns the LinearLayout root.
 */
package com.ixvitro.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;

/** Binding of NoDataView's inner layout {@code no_data}: an image over a text. */
public final class NoDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    private NoDataBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.imageView = rootView.findViewById(R.id.no_data_image);
        this.textView = rootView.findViewById(R.id.no_data_text);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflated without attaching, so the inflated root is returned rather than the parent; it
        // is added to the parent by hand when asked.
        View root = inflater.inflate(R.layout.no_data, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new NoDataBinding((LinearLayout) root);
    }
}
