/*
 * Handles the last-watched video reply for the theater page. On a successful result that carries a
 * video, it opens a ContinuePlayDialog for that video in the fragment's context. A failed result,
 * null data or a missing video shows nothing.
 */
package app.recommend

import com.ixvitro.playlet.model.LastWatchVideoModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import app.dialog.ContinuePlayDialog

class LastWatchResultHandler(
    private val theaterFragment: TheaterFragment
) : (Any?) -> Unit {

    override operator fun invoke(it: Any?) {

        val result = it as ZZYResult<*>

        if (result.success()) {

            val data = result.data as LastWatchVideoModel?

            return data?.run {

                video?.let {

                    ContinuePlayDialog(
                        context = theaterFragment.requireContext(),
                        video = it
                    ).show()

                }

            } ?: Unit

        }

    }

}
