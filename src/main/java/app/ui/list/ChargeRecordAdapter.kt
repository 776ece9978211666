/*
 * Lists charge records. onCreateViewHolder inflates item_charge_record and puts its four text
 * views into a FourTextBinding, and onBindViewHolder fills them from list. The list is lateinit,
 * so it must be set before use. Each row shows a product label, a price, a pay time and a payment
 * status.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FourTextBinding
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ChargeRecordItemModel
import com.ixvitro.playlet.ui.widget.CustomTextView

class ChargeRecordAdapter(
    val context: Context
) : RecyclerView.Adapter<ChargeRecordViewHolder>() {
    lateinit var list: List<ChargeRecordItemModel>

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ChargeRecordViewHolder, position: Int) {
        val item = list[position]
        // productType "vip" gives the product's validDays followed by the VIP suffix, so 30
        // becomes "30天VIP"; any other type gets one fixed label.
        val text = if (item.productType == "vip") {
            "${item.product.validDays}天VIP"
        } else {
            "云币充值"
        }
        holder.binding.run {
            textTwo.text = text

            // price is divided by 100 before display, so 600 shows as 6 followed by the unit
            // character.
            textOne.text = "${item.price / 100}元"
            textFour.text = "${item.payTime}"
            // Statuses 1 and 4 have their own labels; every other value, unknown ones included,
            // shows the pending label.
            textThree.text = when (item.status) {
                1 -> "已支付"
                4 -> "已退款"
                else -> "待支付"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_charge_record, parent, false)
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException rather than the missing-view error.
        val layout = view as LinearLayout
        // Each lookup records its id so a missing view is reported by name
        var missingId = R.id.record_text_one
        val textOne = ViewBindings.findChildViewById<CustomTextView>(view, R.id.record_text_one)
        if (textOne != null) {
            missingId = R.id.record_text_two
            val textTwo = ViewBindings.findChildViewById<CustomTextView>(view, R.id.record_text_two)
            if (textTwo != null) {
                missingId = R.id.record_text_three
                val textThree = ViewBindings.findChildViewById<CustomTextView>(view, R.id.record_text_three)
                if (textThree != null) {
                    missingId = R.id.record_text_four
                    val textFour = ViewBindings.findChildViewById<CustomTextView>(view, R.id.record_text_four)
                    if (textFour != null) {
                        val binding = FourTextBinding(layout, textOne, textTwo, textThree, textFour)
                        return ChargeRecordViewHolder(context, binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
