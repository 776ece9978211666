/*
 * On a section title click, opens FetchAllVideosActivity with the section's title and its
 * searchType as the category; a model with no searchType does nothing.
 */
package app.recommend

import com.ixvitro.playlet.model.TheaterModel
import com.ixvitro.playlet.ui.activity.FetchAllVideosActivity
import app.binding.ItemTheaterTitleBinding

class TitleSearchClickFlow(
    private val theaterModel: TheaterModel,
    private val titleBinding: ItemTheaterTitleBinding
) : suspend (Unit) -> Unit {

    override suspend operator fun invoke(click: Unit) {

        theaterModel.searchType?.apply {

            FetchAllVideosActivity.startActivity(
                context = titleBinding.root.context,
                title = theaterModel.data.title,
                category = this
            )

        }

    }
}
