/*
 * Handles grid taps as single selection. The old item is unmarked and the tapped one is marked,
 * stored as selected and redrawn, all inside the ProductSelection host.
 */
package app.recommend

import android.view.View
import android.widget.AdapterView
import app.ui.list.ProductListAdapter
import com.ixvitro.playlet.model.ProductItemModel

class ProductItemClickListener(private val fragment: ProductSelection) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Tapping the already selected item clears its flag and then sets it again, so it stays
        // selected.
        fragment.products[fragment.selectedPosition].isSelected = false
        fragment.products[position].isSelected = true
        fragment.selectedPosition = position
        fragment.selectedProduct = fragment.products[position]
        fragment.adapter.notifyDataSetChanged()
    }
}

/**
 * The product grid state this listener changes: VipProductFragment and ProductListFragment.
 */
interface ProductSelection {
    val products: MutableList<ProductItemModel>
    var selectedPosition: Int
    var selectedProduct: ProductItemModel?
    val adapter: ProductListAdapter
}
