/*
 * Shows products in a grid and exposes its adapter, product list and current selection through
 * ProductSelection. setupViews binds the adapter to products and marks the footer selected;
 * loadData attaches item-click, footer, header and action-button listeners that each receive this
 * fragment, the last three built with 3, 6 and 7.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.GridPageBinding
import app.ui.callback.ClickRouter
import app.ui.callback.SwitchClickListener
import app.ui.callback.SwitchMenuClickListener
import app.ui.common.BaseFragment
import app.ui.list.ProductListAdapter
import com.ixvitro.playlet.model.ProductItemModel

class ProductListFragment :BaseFragment(), ProductSelection
{

    override fun setupViews() {
        // Uses binding, so createContentView must already have run.
        adapter = ProductListAdapter(requireContext(), products)
        binding.gridView.adapter = adapter
        binding.footerLayout.isSelected = true
    }
    override fun loadData() {
        binding.gridView.setOnItemClickListener(ProductItemClickListener(this@ProductListFragment))
        binding.footerLayout.setOnClickListener(SwitchClickListener(this@ProductListFragment, 3))
        binding.headerLayout.setOnClickListener(SwitchMenuClickListener(this@ProductListFragment, 6))
        binding.actionButton.setOnClickListener(ClickRouter(this@ProductListFragment, 7))
    }
    lateinit var binding: GridPageBinding
    override lateinit var adapter: ProductListAdapter
    override val products: MutableList<ProductItemModel> by lazy { mutableListOf() }
    override var selectedProduct: ProductItemModel? = null
    // Selection starts at INITIAL_INDEX, which is 0, while selectedProduct starts as null.
    override var selectedPosition = INITIAL_INDEX
    companion object{
        val INITIAL_INDEX:Int = 0
    }
    var loaded = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View{
        binding = GridPageBinding.inflate(inflater, container, false)
        return binding.root
    }
}
