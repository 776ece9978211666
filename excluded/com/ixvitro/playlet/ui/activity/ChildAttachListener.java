/*
 * Clears the title, description and index text of the PlayItemView inside a view passed to b, then
 * calls m_2.r() when that view's player matches m_2.T. A match needs a non-null value from
 * m_2.T.i.b() that appears among player.b's values, and m_2.T's h must not be 1.
 */
package com.ixvitro.playlet.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.ui.view.PlayItemView;

import e1.a_2;
import e1.m_2;

public final class ChildAttachListener implements RecyclerView.n_2 {

    @Override
    public void b(View view) {
        PlayItemView holder = view.findViewById(R.id.play_item);
        holder.titleView.setText("");
        holder.descView.setText("");
        holder.indexView.setText("");
        // Views without a videoplayer child skip the player checks; only the text clearing applies
        // to them.
        m_2 jzvd = view.findViewById(R.id.videoplayer);
        if (jzvd != null) {
            m_2 current = m_2.T;
            if (current != null) {
                a_2 player = jzvd.i;
                if (player != null) {
                    Object currentUrl = current.i.b();
                    // A null value from current.i.b() counts as no match, so containsValue is
                    // never asked about null.
                    if (currentUrl != null ? player.b.containsValue(currentUrl) : false) {
                        // m_2.T is read again before the h test instead of reusing current.
                        current = m_2.T;
                        if (current != null && current.h != 0x1) {
                            m_2.r();
                        }

                    }

                }

            }

        }

    }

    // 不需要实现
    @Override
    public void a(View view) {
    }

}
