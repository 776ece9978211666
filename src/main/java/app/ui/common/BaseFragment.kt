/*
 * Fixes the order of view creation: the subclass builds its root view, then setupViews and
 * loadData run synchronously inside onCreateView, so both finish before the root is returned to
 * the fragment manager.
 */
package app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    val className = javaClass.simpleName

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun setupViews()

    abstract fun loadData()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = createContentView(inflater, container)
        setupViews()
        loadData()
        return rootView
    }

}
