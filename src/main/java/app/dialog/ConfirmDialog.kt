/*
 * A small confirm dialog with a message, one action button and an optional close icon. Callers set
 * the public properties, then call show(), which copies them into the views just before the dialog
 * appears.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TextIconRowBinding
import app.ui.callback.DelegatingClickListener
import com.ixvitro.playlet.R

class ConfirmDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private val binding: TextIconRowBinding

    /**
     * content, btnDesc and buttonClickListener are lateinit and read in show(), so all three must
     * be assigned before the first show or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var content: String
    lateinit var btnDesc: String
    var showClose: Boolean = true

    lateinit var buttonClickListener: View.OnClickListener

    var closeClickListener: View.OnClickListener? = null

    var canCancel = true

    init {
        binding = TextIconRowBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // Returning while visible keeps a second call from rebinding text and listeners on the
        // dialog that is already open.
        if (isShowing) {
            return
        }
        // Cancel flags are applied on each show, so a change to canCancel takes effect the next
        // time the dialog opens.
        setCancelable(canCancel)
        setCanceledOnTouchOutside(canCancel)
        binding.secondaryText.text = content
        binding.primaryText.text = btnDesc
        binding.primaryText.setOnClickListener(buttonClickListener)
        binding.iconImage.visibility = if (showClose) View.VISIBLE else View.GONE
        binding.iconImage.setOnClickListener(DelegatingClickListener(this, 2))
        super.show()
    }

    companion object {
        const val NONE = 0

    }
}
