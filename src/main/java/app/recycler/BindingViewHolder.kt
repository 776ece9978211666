/*
 * A generic RecyclerView holder that takes its binding logic from an ItemViewConfig, plus a
 * vertical LinearLayoutManager factory.
 */
package app.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Describes one item view: its layout and how an item is bound to the inflated view. */
class ItemViewConfig<T>(val layoutId: Int, val handler: (View, T) -> Unit)

/** A holder that binds items through the handler of its [ItemViewConfig]. */
class BindingViewHolder<T>(val layoutId: Int, view: View, private val handler: (View, T) -> Unit) :
    RecyclerView.ViewHolder(view) {
    /**
     * Every call runs the same handler on the holder's itemView, so the handler must set every
     * field to avoid showing stale values from recycling.
     */
    fun bind(item: T) = handler(itemView, item)
}

/**
 * Items are laid out top to bottom, not reversed.
 */
fun createLinearLayoutManager(context: Context) = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
