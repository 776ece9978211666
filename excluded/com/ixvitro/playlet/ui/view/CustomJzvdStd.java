/*
 * A q_2 subclass whose overrides show, hide or restyle child views according to the integer state
 * held in g. g, G, M and N each hide or blank u and t, and R sets n's icon and q0's visibility per
 * state. K only posts work for states other than 0, 7 and 8, and touches passed to E are ignored.
 */
package com.ixvitro.playlet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.o1_2;

import com.ixvitro.playlet.R;

import e1.q_2;

public class CustomJzvdStd extends q_2 {

    public final static int DEFAULT_FLAG = (byte) 0;

    /**
     * States 5 and 7 show n with play_icon, state 8 makes n invisible, and any other state only
     * sets n's image. q0 is visible only in state 7, which returns early; every other branch falls
     * through to hide q0.
     */
    @Override
    public void R() {
        int state = g;
        if (state == 5) {
            n.setVisibility(View.VISIBLE);
            n.setImageResource(R.mipmap.play_icon);
        } else if (state == 8) {
            n.setVisibility(View.INVISIBLE);

        } else if (state == 7) {
            n.setVisibility(View.VISIBLE);
            n.setImageResource(R.mipmap.play_icon);
            q0.setVisibility(VISIBLE);
            return;
        } else {
            n.setImageResource(R.mipmap.play_icon);
        }
        q0.setVisibility(GONE);

    }

    @Override
    public void G() {
        super.G();
        u.setVisibility(View.GONE);
        t.setVisibility(View.GONE);
    }

    /**
     * The state, startVisibility and thumbImageVisibility arguments are not used; t and u become
     * invisible and i0 gone whatever is passed.
     */
    @Override
    public void N(int state,
                  int startVisibility,
                  int backVisibility,
                  int TitleBarVisibility,
                  int topBarVisibility,
                  int thumbImageVisibility,
                  int bottomPrgrosVisibility) {
        this.t.setVisibility(View.INVISIBLE);
        this.u.setVisibility(View.INVISIBLE);
        this.n.setVisibility(backVisibility);
        this.j0.setVisibility(TitleBarVisibility);
        this.l0.setVisibility(topBarVisibility);
        this.i0.setVisibility(View.GONE);
        this.u0.setVisibility(bottomPrgrosVisibility);
    }

    /**
     * Empty body, so the superclass's handling of these touch coordinates does not run.
     */
    @Override
    public void E(float touchX, float touchY) {
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void g(Context context) {
        super.g(context);
        u.setVisibility(View.GONE);
        t.setVisibility(View.GONE);
        i0.setVisibility(View.GONE);
        this.l0.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Posts an o1_2 built with 3 and this view only when g is not 0, 8 or 7; the superclass K is
     * not called.
     */
    @Override
    public void K() {

        int state = this.g;
        if (state != 0 && state != 8 && state != 7) {
            post(new o1_2(3, this));
        }

    }

    /**
     * After the superclass runs, performClick on n fires n's click handling, so this event acts
     * like tapping n.
     */
    @Override
    public void M() {
        super.M();
        Log.i("JZVD", "click blank");
        n.performClick();
        u.setVisibility(GONE);
        t.setVisibility(GONE);
    }

}
