package app.playview.listener

import app.binding.TitleItemBinding

class UiTargetHolder{
    /**
     * Reading target before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var target: TitleItemBinding
}
