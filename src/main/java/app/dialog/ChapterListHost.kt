/*
 * Shows a bottom dialog that groups the chapters into numbered label pages and opens on the page
 * holding the current chapter. onCreate reads videoTitle, chapters and chapterId once, so they
 * must be set before the dialog is first shown. It chunks the chapters into ChapterLabelModel
 * pages for a ViewPager2 and builds a row of label TextViews whose indexes match the pages.
 * Tapping a label moves the pager, and a page-change callback keeps each label's select flag and
 * its view's selected state in step.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.common.ClickHandler
import app.util.dp
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ChapterLabelModel
import com.ixvitro.playlet.model.ChapterModel

/**
 * The chapter selector: the video's chapters in label pages of LABEL_SIZE (ChapterLabelAdapter),
 * the current chapter highlighted; a tap hands the chosen chapter id to onChapterSelected.
 */
class ChapterListHost(context: Context) : Dialog(context, R.style.CustomDialog) {

    val activityContext: Context = context

    /**
     * This field and the three below are read only in onCreate, so changes made after the dialog
     * is created are not shown.
     */
    var videoTitle: String = ""
    var chapters: List<ChapterModel> = emptyList()
    var chapterId: String = ""
    var onChapterSelected: (String) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chapter_list)
        // The window spans the full width at a fixed 420 dp height and sits at the bottom of the
        // screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 420.dp)
        window?.setGravity(Gravity.BOTTOM)

        findViewById<TextView>(R.id.chapter_title)!!.text = videoTitle
        findViewById<ImageView>(R.id.chapter_close)!!.setOnClickListener(ClickHandler(this, 5))

        val labels = ArrayList<ChapterLabelModel>()
        // Each label names its chunk by the idx of its first and last chapters, and is marked
        // selected when it holds chapterId. For example, 65 chapters with idx 1 to 65 give "1-30",
        // "31-60" and "61-65". An empty list gives no labels.
        chapters.chunked(LABEL_SIZE).forEach { part ->
            labels.add(ChapterLabelModel("${part.first().idx}-${part.last().idx}", part, part.any { it.chapterId == chapterId }))
        }
        val pager = findViewById<ViewPager2>(R.id.chapter_pager)!!
        pager.adapter = ChapterLabelAdapter(this, labels)

        val labelRow = findViewById<LinearLayout>(R.id.chapter_labels)!!
        // The child at position index in the row stands for page index, and the callback below
        // depends on that match.
        labels.forEachIndexed { index, label ->
            labelRow.addView(TextView(context).apply {
                text = label.label
                setPadding(12.dp, 6.dp, 12.dp, 6.dp)
                setTextColor(context.resources.getColorStateList(R.color.player_label_text, null))
                isSelected = label.select
                setOnClickListener { pager.currentItem = index }
            })
        }
        // This runs for every page change, including the one set below, so exactly one label ends
        // up selected.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                labels.forEachIndexed { index, label ->
                    label.select = index == position
                    labelRow.getChildAt(index).isSelected = label.select
                }
            }
        })
        // indexOfFirst returns -1 when no chunk holds chapterId, which maxOf turns into page 0.
        // Passing false jumps to the page without a scroll animation.
        pager.setCurrentItem(maxOf(0, labels.indexOfFirst { it.select }), false)
    }

    companion object {
        const val LABEL_SIZE = 30
    }
}
