/*
 * A LinearLayoutManager built with 1 that reports page events to a PageChangeListener. O hands the
 * RecyclerView to the u_2 helper and adds scrollListener to the view's G list. That listener
 * reports attach when v() is 1 and detach with the position from RecyclerView.l_2.E. When
 * scrolling becomes idle, d0 takes the view returned by u_2.e and reports its position as
 * selected. pageListener may be null, and every callback checks it first.
 */
package com.ixvitro.playlet.ui.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s_2;
import androidx.recyclerview.widget.u_2;

import java.util.ArrayList;

import listeners.PageChangeListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public u_2 snapHelper;
    /**
     * Set by m0 and k0 to the latest requested delta before they delegate; the detach callback
     * reads it.
     */
    public int lastScrollDelta;
    public PageChangeListener pageListener;

    public ViewPagerLayoutManager() {
        super(1);
        this.snapHelper = new u_2();
    }

    public final RecyclerView.n_2 scrollListener = new RecyclerView.n_2() {
        @Override
        public void a(View view) {
            if (pageListener != null) {
                // Attach is reported only while v() returns 1.
                if (v() == 1) {
                    pageListener.onPageAttached();
                }
            }
        }

        @Override
        public void b(View view) {
            if (lastScrollDelta >= 0) {
                if (pageListener == null) {
                    return;
                }
            } else if (pageListener == null) {
                return;
            }
            // The position comes from the same RecyclerView.l_2.E call d0 uses for selection,
            // which PlayerActivity compares with currentIndex.
            pageListener.onPageDetached(RecyclerView.l_2.E(view));
        }
    };

    /**
     * Adds scrollListener each time O runs, creating G first if it is still null.
     */
    @Override
    public void O(RecyclerView view) {
        this.snapHelper.a(view);
        if (view.G == null) {
            view.G = new ArrayList<>();
        }
        view.G.add(scrollListener);
    }

    @Override
    public void Z(RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        super.Z(recycler, state);
    }

    @Override
    public void d0(int state) {
        View snap;
        // Only the idle state leads to a selection. e() is tested before d() to choose the helper
        // from g or f, and with neither true no view is picked.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            u_2 layoutManager = this.snapHelper;
            if (e()) {
                s_2 orientationHelper = layoutManager.g(this);
                snap = u_2.e(this, orientationHelper);
            } else {
                if (d()) {
                    s_2 orientationHelper = layoutManager.f(this);
                    snap = u_2.e(this, orientationHelper);
                } else {
                    snap = null;
                }
            }

            if (snap != null) {
                int position = RecyclerView.l_2.E(snap);
                // A selection is reported only when v() is 1, and z() runs before the listener is
                // called.
                if (pageListener != null && this.v() == 1) {
                    PageChangeListener listener = this.pageListener;
                    this.z();
                    listener.onPageSelected(position);
                }
            }
        }
    }

    /**
     * m0 and k0 both store the requested delta before the superclass handles it.
     */
    @Override
    public int m0(int dy, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        lastScrollDelta = dy;
        return super.m0(dy, recycler, state);
    }

    @Override
    public int k0(int dx, RecyclerView.s_2 recycler, RecyclerView.x_2 state) {
        lastScrollDelta = dx;
        return super.k0(dx, recycler, state);
    }


}
