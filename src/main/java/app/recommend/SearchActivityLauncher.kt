/*
 * Opens the search screen from the theater fragment's activity, with this launcher's word passed
 * in as the default search word; the click value is ignored.
 */
package app.recommend

import com.ixvitro.playlet.ui.activity.SearchActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment

class SearchActivityLauncher(
    private val theaterFragment: TheaterFragment,
    private val searchWord: String
) : suspend (Unit) -> Unit {

    override suspend operator fun invoke(click: Unit) {
        SearchActivity.startActivity(
            theaterFragment.requireActivity(),
            defaultSearchWord = searchWord
        )
    }

}
