/*
 * Shows a VideoDetailModel's chapters as pages of a RecyclerView managed by
 * ViewPagerLayoutManager. readIntentExtras must run before setupRecyclerView, which reads
 * videoDetailModel and watchIdx to build the ChapterAdapter and move to the start chapter.
 * initListeners then needs the layoutManager that setupRecyclerView creates. Page events from the
 * layout manager update currentIndex and call playCurrentItem, and currentIndex is also read by
 * the last-page checks and the detach handler.
 */
package com.ixvitro.playlet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.i_2;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.ixvitro.playlet.R;
import com.ixvitro.playlet.model.ChapterModel;
import com.ixvitro.playlet.model.VideoDetailModel;
import com.ixvitro.playlet.net.Repository;
import com.ixvitro.playlet.ui.view.PlayContainerLayout;
import com.ixvitro.playlet.ui.view.PlayItemView;
import com.ixvitro.playlet.ui.view.ViewPagerLayoutManager;

import e1.m_2;

import adapters.ChapterAdapter;

import listeners.PageChangeListener;
import listeners.PlayerListener;

import java.util.ArrayList;
import java.util.List;

import databinding.PlayerActivityBinding;

public final class PlayerActivity extends BaseActivity implements PlayerListener {

    public final String tag = PlayerActivity.class.getSimpleName();
    public VideoDetailModel videoDetailModel;
    public ChapterAdapter adapter;
    public ViewPagerLayoutManager layoutManager;
    /**
     * Zero-based position of the page last selected; set from watchIdx minus one in
     * setupRecyclerView.
     */
    public int currentIndex;
    /**
     * One-based chapter number to open; stays 1 unless the intent supplies watchIdx.
     */
    public int watchIdx = 1;
    public PlayerActivityBinding binding;

    public final PlayerActivityBinding getBinding() {
        return binding;
    }

    @Override
    public final boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Inflates player_activity, whose root must be a PlayContainerLayout, and finds rv through
     * i_2.n. A missing rv throws NullPointerException naming the resource, so a broken layout
     * fails here. The same root is passed as both root and container to the binding.
     */
    @Override
    public final View createContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.player_activity, null, false);
        PlayContainerLayout root = (PlayContainerLayout) rootView;
        int id = R.id.rv;
        RecyclerView rv = (RecyclerView) i_2.n(rootView, id);
        if (rv == null) {
            String rstr = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(rstr)));
        }
        binding = new PlayerActivityBinding(root, root, rv);
        root = (PlayContainerLayout) getBinding().root;
        return root;
    }

    /**
     * When the videoDetail extra is absent, videoDetailModel keeps its previous value;
     * setupRecyclerView dereferences it, so the extra is effectively required.
     */
    @Override
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Object obj = extras.getSerializable("videoDetail");
            if (obj != null) {
                videoDetailModel = (VideoDetailModel) obj;
            }
        }
        intent = getIntent();
        // Without the extra, watchIdx is 1, the first chapter.
        watchIdx = intent.getIntExtra("watchIdx", 0x1);
        String str2 = tag;
        StringBuilder sb = new StringBuilder();
        sb.append("watchIdx==============");
        sb.append(watchIdx);
        Log.d(str2, sb.toString());
    }

    @Override
    public final void setupRecyclerView() {
        VideoDetailModel videoDetail = videoDetailModel;

        List<ChapterModel> chapters = videoDetail.getChapters();
        videoDetail = videoDetailModel;

        String videoDetailTitle = videoDetail.getTitle();
        adapter = new ChapterAdapter(this, chapters, videoDetailTitle);
        layoutManager = new ViewPagerLayoutManager();
        RecyclerView recyclerView = (RecyclerView) getBinding().rv;
        recyclerView.setClipToPadding(true);
        recyclerView = (RecyclerView) getBinding().rv;
        ViewPagerLayoutManager layoutManager = this.layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) getBinding().rv;
        ChapterAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter);

        // Converts the one-based watchIdx to a zero-based position: watchIdx 3 gives currentIndex
        // 2, which is passed to rv's b0.
        this.currentIndex = this.watchIdx - 0x1;

        ((RecyclerView) getBinding().rv).b0(this.currentIndex);


    }

    @Override
    public final void initListeners() {
        PlayerActivityBinding binding = getBinding();
        PlayContainerLayout container = (PlayContainerLayout) binding.container;
        // The container receives this activity as its PlayerListener, so it can call isLastPage,
        // showEndToast and getVideoTitle.
        container.setListener(this);
        layoutManager.pageListener = (PageChangeListener) new PageChangeListener() {

            @Override
            public void onPageDetached(int position) {
                // Only the detach of the page at currentIndex calls m_2.r(); other pages leaving
                // are ignored.
                if (PlayerActivity.this.currentIndex == position) {
                    m_2.r();
                }
            }

            @Override
            public void onPageSelected(int position) {
                PlayerActivity playerActivity = PlayerActivity.this;
                Log.d(playerActivity.tag, "initData---->onPageSelected:" + position);
                // Reselecting the current position does nothing. Otherwise playCurrentItem runs
                // before currentIndex changes; it picks its item from the first child, not from
                // currentIndex.
                if (playerActivity.currentIndex == position) {
                    return;
                } else {
                    playerActivity.playCurrentItem();
                    playerActivity.currentIndex = position;
                }
            }

            @Override
            public void onPageAttached() {
                PlayerActivity.this.playCurrentItem();
            }
        };

        RecyclerView recycler = (RecyclerView) getBinding().rv;
        ChildAttachListener attachListener = new ChildAttachListener();
        // G is created if still null, as ViewPagerLayoutManager.O does, before the
        // ChildAttachListener is added.
        if (recycler.G == null) {
            recycler.G = new ArrayList<>();
        }
        recycler.G.add(attachListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // m_2.r() runs on every pause, after the superclass handles it.
        m_2.r();
    }

    /**
     * True only at the final index: with 5 chapters, currentIndex 4 returns true and 3 returns
     * false.
     */
    @Override
    public final boolean isLastPage() {
        int index = currentIndex;
        VideoDetailModel videoDetailModel = this.videoDetailModel;
        return (index == videoDetailModel.getChapters().size() - 0x1);
    }


    /**
     * Uses the same last-index test as isLastPage, so the toast appears only on the final chapter.
     */
    @Override
    public final void showEndToast() {
        int index = currentIndex;
        VideoDetailModel videoDetailModel = this.videoDetailModel;

        if ((index == videoDetailModel.getChapters().size() - 0x1)) {
            showToast("没有更多内容了");
        }
    }

    @Override
    public final String getVideoTitle() {
        VideoDetailModel videoDetailModel = this.videoDetailModel;
        return videoDetailModel.getTitle();
    }

    /**
     * Picks the PlayItemView inside the RecyclerView's child 0, not the one at currentIndex. Its
     * chapterId goes to Repository.getChapterDetail, and the result is observed with the item's
     * context cast to BaseActivity and its clickHandler. With no child attached nothing happens.
     */
    public final void playCurrentItem() {
        PlayItemView player;
        if (((RecyclerView) getBinding().rv) != null && ((RecyclerView) getBinding().rv).getChildAt(0x0) != null) {
            player = (PlayItemView) ((RecyclerView) getBinding().rv).getChildAt(0x0).findViewById(R.id.play_item);
            Repository.INSTANCE.getChapterDetail(player.chapterId).observe((BaseActivity) player.getContext(), player.clickHandler);
        }

    }
}
