/*
 * A full-screen unlock dialog with close, pay and an auto-unlock toggle. On creation it loads the
 * saved auto-unlock setting through Repository.getAutoPlay and shows it in leftImage. Each toggle
 * tap updates the icon at once, then calls Repository.setAutoPlay. The field autoUnlock is only
 * changed once the server confirms the call.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.ListItemBinding
import app.ext.clickFlow
import app.ext.throttleFirst
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UnlockByMoneyDialog(private val activity: FragmentActivity) : Dialog(activity, R.style.CustomDialog) {

    val binding: ListItemBinding

    var onMoneyClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    /**
     * The state last confirmed by the server. It is false until getAutoPlay succeeds and is
     * flipped only after a successful setAutoPlay.
     */
    private var autoUnlock = false

    init {
        binding = ListItemBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val scope = activity.lifecycleScope
        binding.close.clickFlow().throttleFirst().onEach {
            dismiss()
            onCloseClick?.invoke()
        }.flowOn(Dispatchers.Main).launchIn(scope)
        binding.byMoney.clickFlow().throttleFirst().onEach {
            // As with close, the dialog is dismissed first, then onMoneyClick runs.
            dismiss()
            onMoneyClick?.invoke()
        }.flowOn(Dispatchers.Main).launchIn(scope)
        binding.autoPlay.clickFlow().throttleFirst().onEach {
            // Show the toggled state at once, revert if the request fails
            binding.leftImage.setImageResource(if (autoUnlock) R.drawable.fast_unlock else R.drawable.fast_unlock_selected)
            // The value is chosen from autoUnlock before it flips, so autoUnlock still holds the
            // old state while the call is pending. Example: autoUnlock false, the icon turns
            // selected and 0 is sent; on success autoUnlock becomes true, on failure the icon goes
            // back to fast_unlock.
            Repository.setAutoPlay(if (autoUnlock) 1 else 0).observe(activity) { res->
                if (!res.success()) {
                    binding.leftImage.setImageResource(if (autoUnlock) R.drawable.fast_unlock_selected else R.drawable.fast_unlock)
                } else {
                    autoUnlock = !autoUnlock
                }
            }
        }.flowOn(Dispatchers.Main).launchIn(scope)
        // The setting is read once when the dialog is created. If the call fails, autoUnlock stays
        // false and the icon is left as the layout set it.
        Repository.getAutoPlay().observe(activity) { res->
            if (res.success()) {
                autoUnlock = res.data?.is_auto_unlock ?: false
                binding.leftImage.setImageResource(if (autoUnlock) R.drawable.fast_unlock_selected else R.drawable.fast_unlock)
            }
        }
    }

}
