/*
 * Hand-written view binding for play_view. inflate builds the tree, and the constructor looks up
 * each child by id once, so callers use the final fields instead of repeating the lookups. getRoot
 * returns the FrameLayout root that contains them all.
 */
package com.ixvitro.playlet.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvitro.playlet.R;

/**
 * Binding of PlayView's inner layout {@code play_view}: the video surface, the cover, the play
 * control, the bottom bar with its texts and seek bar, the collect icon and the two buttons.
 */
public final class PlayViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextureView videoplayer;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView playControl;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ImageView collectIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView playButton;
    @NonNull
    public final TextView speedButton;

    /**
     * The root and the view to search are passed separately; inflate passes the same view for
     * both, so every lookup searches the inflated tree.
     */
    private PlayViewBinding(@NonNull FrameLayout rootView, @NonNull View v) {
        this.rootView = rootView;
        this.videoplayer = v.findViewById(R.id.videoplayer);
        this.coverImage = v.findViewById(R.id.coverImage);
        this.playControl = v.findViewById(R.id.playControl);
        this.bottomBar = v.findViewById(R.id.bottomBar);
        this.tipText = v.findViewById(R.id.tipText);
        this.subtitleText = v.findViewById(R.id.subtitleText);
        this.timeText = v.findViewById(R.id.timeText);
        this.seekBar = v.findViewById(R.id.seekBar);
        this.collectIcon = v.findViewById(R.id.collectIcon);
        this.titleText = v.findViewById(R.id.titleText);
        this.playButton = v.findViewById(R.id.playButton);
        this.speedButton = v.findViewById(R.id.speedButton);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToParent is false here, so the call returns the inflated root rather than parent;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.play_view, parent, false);
        // parent may be null only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast fails unless play_view's root is a FrameLayout.
        return new PlayViewBinding((FrameLayout) root, root);
    }
}
