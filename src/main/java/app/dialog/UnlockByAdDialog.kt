/*
 * A full-screen unlock dialog with three buttons: close, VIP and ad. Each button's click flow is
 * throttled and collected in the activity's lifecycleScope, and each forwards to its own optional
 * callback. Only close dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.ItemCardBinding
import app.ext.clickFlow
import app.ext.throttleFirst
import com.ixvitro.playlet.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UnlockByAdDialog(private val activity: FragmentActivity) : Dialog(activity, R.style.CustomDialog) {

    val binding: ItemCardBinding

    var onVipClick: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    init {
        binding = ItemCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back press and outside taps are turned off, so inside the dialog the close button is the
        // only control that dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Collectors live in the activity's lifecycleScope, so they stay active across dismiss and
        // later shows until the activity is destroyed. onCreate runs once per Dialog instance, so
        // they are launched only once.
        val scope = activity.lifecycleScope
        binding.close.clickFlow().throttleFirst().onEach {
            dismiss()
            onCloseClick?.invoke()
        }.flowOn(Dispatchers.Main).launchIn(scope)
        binding.byVip.clickFlow().throttleFirst().onEach {
            // Unlike close, the VIP and ad buttons leave the dialog open; the callback decides
            // whether to dismiss it.
            onVipClick?.invoke()
        }.flowOn(Dispatchers.Main).launchIn(scope)
        binding.byAd.clickFlow().throttleFirst().onEach {
            onAdClick?.invoke()
        }.flowOn(Dispatchers.Main).launchIn(scope)
    }

}
