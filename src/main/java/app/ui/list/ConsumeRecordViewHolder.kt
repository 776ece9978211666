/*
 * Holds one consumption row's binding and the context used for string lookup and Glide loading.
 */
package app.ui.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemConsumeRecordBinding

class ConsumeRecordViewHolder(val context: Context, val binding: ItemConsumeRecordBinding) :
    RecyclerView.ViewHolder(binding.root)
