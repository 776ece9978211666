/*
 * When invoked, finishes the host activity of the PlayFragment; requireActivity throws if the
 * fragment is detached.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.PlayFragment

class FinishHostActivityAction(
    private val fragment: PlayFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
