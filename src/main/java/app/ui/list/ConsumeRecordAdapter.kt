/*
 * Lists consumption records. onCreateViewHolder inflates item_consume_record and collects one
 * image and five text views into an ItemConsumeRecordBinding. onBindViewHolder fills the texts
 * from list and loads the cover with Glide. The list is lateinit, so it must be set before the
 * adapter is queried. Lookups run in a fixed order, and the first missing view stops creation with
 * a NullPointerException that names it.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemConsumeRecordBinding
import app.util.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ConsumeRecordItemModel
import com.ixvitro.playlet.ui.widget.CustomTextView

class ConsumeRecordAdapter(
    val context: Context
) : RecyclerView.Adapter<ConsumeRecordViewHolder>() {
    lateinit var list: List<ConsumeRecordItemModel>

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ConsumeRecordViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            textTwo.text = item.name
            // consume_chapter_format string, filled with the chapter number
            textOne.text = String.format(holder.context.resources.getString(R.string.consume_chapter_format), item.idx)
            textThree.text = item.timeDesc
            textFive.text = item.money
            // consumeMethod 0 selects the first label; any other value, not only 1, selects the
            // second.
            textFour.text = if (item.consumeMethod == 0) "云币" else "云券"

            // The cover is requested at 86.dp by 128.dp, and its corners are then rounded with a
            // 2.dp radius.
            val options = RequestOptions().transform(RoundedCorners(2.dp))
            // Glide.with(holder.context) ties the load to that context's lifecycle, and
            // into(imageView) replaces any earlier request on the recycled view.
            Glide.with(holder.context)
                .load(item.cover)
                .override(86.dp, 128.dp)
                .apply(options)
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumeRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_consume_record, parent, false)
        // Each lookup records its id so a missing view is reported by name
        var missingId = R.id.item_image
        // The image is looked up first, so if it is absent it is reported before any missing text
        // view.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.item_image)
        if (imageView != null) {
            missingId = R.id.text_one
            val textOne = ViewBindings.findChildViewById<CustomTextView>(view, R.id.text_one)
            if (textOne != null) {
                missingId = R.id.text_two
                val textTwo = ViewBindings.findChildViewById<CustomTextView>(view, R.id.text_two)
                if (textTwo != null) {
                    missingId = R.id.text_three
                    val textThree = ViewBindings.findChildViewById<CustomTextView>(view, R.id.text_three)
                    if (textThree != null) {
                        missingId = R.id.text_four
                        val textFour = ViewBindings.findChildViewById<CustomTextView>(view, R.id.text_four)
                        if (textFour != null) {
                            missingId = R.id.value_text
                            val textFive = ViewBindings.findChildViewById<CustomTextView>(view, R.id.value_text)
                            if (textFive != null) {
                                // The root must be a ConstraintLayout; otherwise this cast throws
                                // ClassCastException, not the missing-view error.
                                val binding = ItemConsumeRecordBinding(
                                    view as ConstraintLayout,
                                    imageView,
                                    textOne,
                                    textTwo,
                                    textThree,
                                    textFour,
                                    textFive
                                )
                                return ConsumeRecordViewHolder(context, binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view; for
        // example, if only the fifth text view is absent, value_text is reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
