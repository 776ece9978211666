/*
 * A frame that inflates player_item_content into itself and keeps handles to its player and three
 * text views, which ChildAttachListener and PlayerActivity reach directly. chapterId and title are
 * set only through the setters; PlayerActivity.playCurrentItem reads chapterId and passes
 * clickHandler as the observer of the chapter detail request.
 */
package com.ixvitro.playlet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvitro.playlet.R;

import handlers.ClickHandler;

public class PlayItemView extends FrameLayout {

    public final static int DEFAULT_INDEX = 0x0;

    public final ClickHandler clickHandler;
    public final CustomTextView indexView;
    public final CustomTextView descView;
    public final CustomTextView titleView;
    public final CustomJzvdStd player;



    public PlayItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with attachToRoot false and then added with addView, so the inflated layout
        // becomes a child of this frame.
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_item_content, this, false);

        player = rootView.findViewById(R.id.videoplayer);
        titleView = rootView.findViewById(R.id.title_tv);
        descView = rootView.findViewById(R.id.desc_tv);
        indexView = rootView.findViewById(R.id.idx_tv);
        addView(rootView);
        // Created last, after every view field is bound, with 2 and this view.
        clickHandler = new ClickHandler(2, this);

    }

    public String chapterId;
    public String title;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
