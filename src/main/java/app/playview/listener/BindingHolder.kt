package app.playview.listener

import com.ixvitro.playlet.databinding.PlayViewBinding

class BindingHolder{
    /**
     * Null until PlayView inflates and stores its binding.
     */
    var binding: PlayViewBinding? = null
}
