package app.ui.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerItemBinding

/**
 * Carries the adapter's chapterId so bind can highlight the current chapter.
 */
class ChapterViewHolder(
    val context: Context,
    val binding: BannerItemBinding,
    val chapterId: String
) : RecyclerView.ViewHolder(binding.rootLayout)
