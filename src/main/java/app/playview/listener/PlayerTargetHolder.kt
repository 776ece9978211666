package app.playview.listener

import app.binding.PlayerBinding

class PlayerTargetHolder{
    /**
     * Must be assigned before first read, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var target: PlayerBinding
}
