/*
 * Shows chapters in a RecyclerView. onCreateViewHolder inflates item_chapter and puts its title
 * and icon views into an ItemChapterBinding, and onBindViewHolder fills those views from list. The
 * list is lateinit, so it must be assigned before the adapter is queried. The chapterId given to
 * the adapter is passed to every holder and marks the matching chapter as selected.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemChapterBinding
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ChapterModel
import com.ixvitro.playlet.ui.widget.CustomTextView

class ChapterAdapter(
    val context: Context,
    private val chapterId: String
) : RecyclerView.Adapter<ChapterViewHolder>() {
    lateinit var list: List<ChapterModel>

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = list[position]
        // Free chapters (freeChapter 1) show no icon; other chapters show the playing icon if
        // unlock is 1, and the locked icon otherwise.
        if (chapter.freeChapter == 1) {
            holder.binding.iconImage.visibility = View.GONE
        } else {
            holder.binding.iconImage.visibility = View.VISIBLE
            if (chapter.unlock == 1) {
                holder.binding.iconImage.setImageResource(R.mipmap.chapter_playing)
            } else {
                holder.binding.iconImage.setImageResource(R.mipmap.chapter_locked)
            }
        }
        holder.binding.titleText.text = "${chapter.idx}"
        // isSelected is set on every bind, true or false, so a recycled view does not keep an old
        // selection.
        holder.binding.frameContainer.isSelected = chapter.chapterId == holder.chapterId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false)
        // Each lookup records its id so a missing view is reported by name
        var missingId = R.id.text_one
        val titleText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.text_one)
        if (titleText != null) {
            missingId = R.id.chapter_icon
            val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.chapter_icon)
            if (iconImage != null) {
                val layout = view as FrameLayout
                val binding = ItemChapterBinding(layout, titleText, iconImage, layout)
                return ChapterViewHolder(context, binding, chapterId)
            }
        }
        // Reached when either lookup returns null. The earlier cast throws ClassCastException
        // instead if the root is not a FrameLayout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
