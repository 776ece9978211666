/*
 * Runs block with the host activity and prints any exception, including the one requireActivity
 * throws when the fragment is detached.
 */
package app.ext

import androidx.fragment.app.FragmentActivity

import app.upgrade.UpgradeDialogFragment

fun UpgradeDialogFragment.withRequiredActivity(block: (FragmentActivity) -> Unit) {
    try {
        block(requireActivity())
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
