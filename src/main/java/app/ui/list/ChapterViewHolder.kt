/*
 * Holds one chapter row's binding and context, plus the chapterId that binding compares against.
 */
package app.ui.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChapterBinding

class ChapterViewHolder(
    val context: Context,
    val binding: ItemChapterBinding,
    val chapterId: String
) : RecyclerView.ViewHolder(binding.rootLayout)
