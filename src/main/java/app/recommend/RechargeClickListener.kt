/*
 * Handles a click on the mine screen by kind: kind 0 opens recharge, and any other kind offers
 * logout. A tourist or default session only gets a toast; otherwise a cancelable dialog is
 * inflated, its cancel and confirm texts are found by id, and each gets a click flow tied to the
 * fragment's view lifecycle. Confirm runs LogoutAction and then opens login.
 */
package app.recommend

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ext.clickFlow
import app.ext.showToast
import app.ext.throttleFirst
import app.session.UserSession
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.LoginActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RechargeClickListener(
    private val owner: MineFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> RechargeActivity.startActivity(owner.requireActivity())
            else -> {
                if (UserSession.isTouristOrDefault()) {
                    // The toast reports that the user has not logged in or registered.
                    showToast("您当前尚未登录，尚未注册账号")
                } else {
                    val dialog = Dialog(owner.requireActivity(), R.style.transparentFrameWindowStyle)
                    dialog.setCancelable(true)
                    // Back or a tap outside the dialog closes it without logging out.
                    dialog.setCanceledOnTouchOutside(true)
                    val dialogView = dialog.layoutInflater.inflate(R.layout.dialog_logout_confirm, null, false)

                    // Id of the first required child view that could not be found
                    var missingId = R.id.cancel_text
                    val cancelText = ViewBindings.findChildViewById<TextView>(dialogView, R.id.cancel_text)

                    if (cancelText != null) {
                        // missingId moves on only after cancel_text is found, so the exception
                        // names the first lookup that failed.
                        missingId = R.id.confirm_text
                        val confirmText = ViewBindings.findChildViewById<TextView>(dialogView, R.id.confirm_text)

                        if (confirmText != null) {
                            // The root must be a FrameLayout; any other root type throws
                            // ClassCastException.
                            val layout = dialogView as FrameLayout

                            // Both flows are launched in the view lifecycle scope, so they stop
                            // when the fragment's view is destroyed.
                            cancelText.clickFlow()
                                .throttleFirst()
                                .onEach { dialog.dismiss() }
                                .flowOn(Dispatchers.Main)
                                .launchIn(owner.viewLifecycleOwner.lifecycleScope)
                            confirmText.clickFlow()
                                .throttleFirst()
                                .onEach {
                                    // LogoutAction is built with the fragment and dialog and
                                    // invoked at once with Unit, before the login screen starts.
                                    MineFragment.LogoutAction(owner, dialog)(Unit)
                                    owner.requireActivity().startActivity(
                                        Intent(
                                            owner.requireActivity(),
                                            LoginActivity::class.java,
                                        ),
                                    )
                                }
                                .flowOn(Dispatchers.Main)
                                .launchIn(owner.viewLifecycleOwner.lifecycleScope)

                            dialog.setContentView(layout)
                            dialog.show()
                            // Returning here skips the exception below, which is reached only when
                            // a view lookup failed.
                            return
                        }
                    }

                    // The message holds the full resource name, of the form package:id/confirm_text.
                    throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(missingId)))
                }
            }
        }
    }
}
