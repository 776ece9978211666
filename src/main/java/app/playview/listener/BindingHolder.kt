package app.playview.listener

import app.binding.PlayViewBinding

class BindingHolder{
    /**
     * Reading binding before assignment throws UninitializedPropertyAccessException at runtime.
     */
    lateinit var binding: PlayViewBinding
}
