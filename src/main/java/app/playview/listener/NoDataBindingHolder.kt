/*
 * A mutable holder for a lazily inflated NoDataBinding.
 */
package app.playview.listener

import com.ixvitro.playlet.databinding.NoDataBinding

class NoDataBindingHolder{
    /**
     * Null until NoDataView inflates and stores its binding.
     */
    var binding: NoDataBinding? = null
}
