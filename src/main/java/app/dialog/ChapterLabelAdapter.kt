/*
 * Shows one page per chapter label, each page a vertical four-column grid of that label's
 * chapters. onCreateViewHolder builds the whole page: a RecyclerView with a ChapterAdapter, a
 * spacing decoration and a touch listener. onBindViewHolder only swaps the chapter list inside the
 * existing inner adapter. Taps are turned into chapter ids and passed to host.onChapterSelected.
 */
package app.dialog

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ChapterAdapter
import app.util.dp
import com.ixvitro.playlet.model.ChapterLabelModel

class ChapterLabelAdapter(val host: ChapterListHost, val chapterLabels: ArrayList<ChapterLabelModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return chapterLabels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type is ever created, so every holder is a ChapterLabelViewHolder; this
        // cast throws if another type is added.
        holder as ChapterLabelViewHolder
        val chapterLabelModel = chapterLabels[position]

        // Hand this label's chapters to the inner grid
        (holder.listView.adapter as? ChapterAdapter)?.apply {
            this.list = chapterLabelModel.chapterModels
            // A full refresh is used because the whole chapter list is replaced, not edited item
            // by item.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listView = RecyclerView(host.context)
        val layoutManager = GridLayoutManager(host.activityContext, 4, RecyclerView.VERTICAL, false)
        val adapter = ChapterAdapter(host.activityContext, host.chapterId)
        listView.layoutManager = layoutManager
        listView.addItemDecoration(GridSpacingDecoration())
        listView.adapter = adapter
        // Added once per page view; a tap hands the tapped chapter of the page's current list on.
        val gestureListener = object : RecyclerViewItemTouchListener.OnItemGestureListener {
            override fun onItemClick(position: Int) {
                host.onChapterSelected(adapter.list[position].chapterId)
            }

            override fun onItemLongClick(position: Int) {}
        }
        val touchListener = RecyclerViewItemTouchListener(host.activityContext, listView, gestureListener)
        listView.addOnItemTouchListener(touchListener)
        // The 11dp side padding plus each cell's 5dp decoration offset puts 16dp between the list
        // edge and the outer cells, while neighbouring cells sit 5 + 5 = 10dp apart.
        listView.setPadding(11.dp, 0, 11.dp, 0)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listView.layoutParams = layoutParams
        return ChapterLabelViewHolder(listView)
    }


    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            outRect.left = (5.dp)
            outRect.right = (5.dp)
            // No bottom offset is set, so rows are separated only by each cell's 10dp top offset.
            outRect.top = (10.dp)
        }
    }

    inner class ChapterLabelViewHolder(val listView: RecyclerView) : RecyclerView.ViewHolder(listView)
}
