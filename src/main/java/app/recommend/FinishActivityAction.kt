/*
 * When invoked, finishes the activity hosting the PlayFragment; requireActivity throws if the
 * fragment is detached.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.PlayFragment

class FinishActivityAction(
    private val fragment: PlayFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
