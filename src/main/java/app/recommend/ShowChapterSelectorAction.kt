/*
 * Opens PlayFragment's chapter selector when invoked as a function.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.PlayFragment

class ShowChapterSelectorAction(private val playFragment: PlayFragment) : () -> Unit {


    /**
     * Invoking this only opens the chapter selector on the fragment.
     */
    override operator fun invoke() {

        playFragment.showChapterSelector()

    }

}
