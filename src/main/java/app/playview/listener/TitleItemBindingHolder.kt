package app.playview.listener

import app.binding.TitleItemBinding

/**
 * A mutable holder for a lazily inflated TitleItemBinding.
 */
class TitleItemBindingHolder{
    /**
     * Null until HotRecommendView inflates and stores its binding.
     */
    var binding: TitleItemBinding? = null
}
