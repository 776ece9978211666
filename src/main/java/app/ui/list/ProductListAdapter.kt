/*
 * Shows each ProductItemModel as one grid cell. getView reuses a recycled cell when it gets one
 * and otherwise inflates item_product, then fills the title, price, description and tag from the
 * product at that position. Selection comes from the product's own isSelected flag, so changing a
 * product in products shows only once its cell is drawn again.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ProductItemModel

/**
 * Grid adapter for the recharge products (VIP packages and coin packages): one cell per product,
 * selected while the product's isSelected is set.
 */
class ProductListAdapter(
    val context: Context,
    val products: MutableList<ProductItemModel>
) : BaseAdapter() {

    override fun getCount(): Int = products.size

    override fun getItem(position: Int): ProductItemModel = products[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell still holds the previous product's texts and tag visibility, so every
        // field below is set on every call.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_product, parent, false)
        val item = products[position]
        view.findViewById<TextView>(R.id.product_title)!!.text =
            if (item.type == "vip") "${item.validDays}天VIP" else "${item.welth}云币"
        view.findViewById<TextView>(R.id.product_price)!!.text = "${item.price / 100}元"
        view.findViewById<TextView>(R.id.product_desc)!!.text = item.desc ?: ""
        view.findViewById<TextView>(R.id.product_tag)!!.apply {
            text = item.tagName ?: ""
            visibility = if (item.tagName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.isSelected = item.isSelected
        return view
    }
}
