/*
 * Turns a version-check result into an upgrade prompt on MainActivity. invoke casts the result to
 * ZZYResult and, on success, reads the version. A dialog appears only when force or promptUpdate
 * differs from "0". UpgradeDialogFragment reads the resulting upgradeType when its button is
 * clicked.
 */
package app.ui.callback

import androidx.fragment.app.DialogFragment
import app.upgrade.UpgradeDialogFragment
import com.ixvitro.playlet.model.UpgradeModel
import com.ixvitro.playlet.model.VersionData
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.MainActivity

class UpgradeCheckCallback(
    private val activity: MainActivity,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        result as ZZYResult<*>
        if (result.success()) {
            val version = (result.data as VersionData?)?.version
            if (version != null && (version.force != "0" || version.promptUpdate != "0")) {
                // Only force equal to "1" gives type 2. For example, force "0" with promptUpdate
                // "1" gives type 1, and force "2" still shows the dialog, also with type 1.
                val upgradeType = if (version.force == "1") 2 else 1
                val dialog = UpgradeDialogFragment()
                dialog.upgradeModel = UpgradeModel(version.desc, version.url, upgradeType)
                val manager = activity.supportFragmentManager
                // Resets the show-state flags of the dialog via reflection.
                try {
                    val dialogClass = DialogFragment::class.java
                    val dismissedField = dialogClass.getDeclaredField("mDismissed")
                    dismissedField.isAccessible = true
                    dismissedField.set(dialog, false)
                    val shownByMeField = dialogClass.getDeclaredField("mShownByMe")
                    shownByMeField.isAccessible = true
                    shownByMeField.set(dialog, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dialog is added through a manual transaction committed with state loss
                // allowed, so it is still posted if the activity has already saved its state.
                val transaction = manager.beginTransaction()
                transaction.add(dialog, "UpgradeDialogFragment")
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
