/*
 * Callable tap action that hands its fixed keyword to the hot-words holder's onWordClick.
 */
package app.ui.callback

import com.ixvitro.playlet.ui.activity.SearchActivity

class HotWordClickAction(
    private val handler: SearchActivity.HotWordsViewHolder,
    private val keyword: String
) {
    operator fun invoke() {
        handler.onWordClick(keyword)
    }
}
