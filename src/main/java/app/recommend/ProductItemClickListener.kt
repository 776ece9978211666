package app.recommend

import android.view.View
import android.widget.AdapterView

class ProductItemClickListener(private val fragment: VipProductFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The old entry is cleared before the new one is marked, so only one product stays
        // selected.
        fragment.products[fragment.selectedIndex].selected = false
        fragment.products[position].selected = true
        fragment.selectedIndex = position
        fragment.selectedProduct = fragment.products[position]
        fragment.adapter.notifyDataSetChanged()
    }
}
