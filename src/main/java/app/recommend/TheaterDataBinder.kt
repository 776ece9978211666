/*
 * Fills the theater page from a ZZYResult reply. On success with data, it shows the list and turns
 * each default search word into a one-line TextView in the rolling layout. It then appends the
 * banners and four sections to the fragment's lists, where each section is a header entry followed
 * by its videos, and tells the adapter to redraw. On failure or null data it shows the empty view
 * instead. The fragment owns the banners and theaters lists, and this code only appends to them.
 */
package app.recommend

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.TheaterEntity
import com.ixvitro.playlet.model.TheaterModel
import com.ixvitro.playlet.model.VideoOfTheaterEntity
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ext.ApplicationHolder
import app.ext.clickFlow
import app.ext.throttleFirst

class TheaterDataBinder(
    private val fragment: TheaterFragment
): (Any?) -> Unit {


    override operator fun invoke(
        it: Any?,
    ) {

        val result = it as ZZYResult<*>

        fragment.run {

            if (result.success() && result.data != null) {

                binding.emptyView.visibility = View.GONE

                binding.recyclerView.visibility = View.VISIBLE

                // The data is cast to VideoOfTheaterEntity, which supplies the search words,
                // banners and the hot, male, female and recommend lists.
                val data = result.data as VideoOfTheaterEntity


                // Builds one TextView per search word, in list order; an empty word list gives
                // setViews an empty list.
                binding.rollLayout.setViews(
                    data.default_search_words.mapIndexed { index, s ->

                        TextView(requireActivity()).apply tv@{

                            text = s

                            textSize = 14f

                            setTextColor(

                                ContextCompat.getColor(

                                    ApplicationHolder.context,
                                    R.color.color999

                                )

                            )

                            // No font padding, a single line with an end ellipsis and vertical
                            // centring keep each word within one rolling row.
                            includeFontPadding = false

                            maxLines = 1

                            ellipsize = TextUtils.TruncateAt.END

                            gravity = Gravity.CENTER_VERTICAL

                            // The flow runs in the view's lifecycle scope, so it is cancelled when
                            // the fragment's view is destroyed.
                            viewLifecycleOwner.lifecycleScope.run {

                                // throttled clicks on the word open the search page
                                this@tv.clickFlow()

                                    .throttleFirst()

                                    .onEach(SearchActivityLauncher(fragment, s))

                                    .flowOn(Dispatchers.Main)

                                    .launchIn(this)

                            }

                        }

                    }

                )

                banners.addAll(data.banner)

                theaters.run {

                    // Each section opens with a header whose first argument is 5 and whose entity
                    // is empty apart from its last two fields. The header also carries a flag that
                    // is true only when the section has more than five videos, plus the searchType
                    // read by the title click.
                    add(
                        TheaterModel(
                            5,
                            TheaterEntity("", "", "", "", "", "", "", "", "热门榜单", "-100"),

                            data.hot.size > 5, searchType = "hot"
                        )

                    )

                    // Items keep their index in the source list as originPosition; the first
                    // argument is 1 for hot, 2 for male, 3 for female and 4 for recommend.
                    data.hot.forEachIndexed { index, entity ->

                        add(
                            TheaterModel(
                                1,
                                data = entity,
                                originPosition = index,
                            )
                        )

                    }

                    // Same header pattern: with 6 entries in data.male the flag is true, and with
                    // 5 it is false.
                    add(
                        TheaterModel(
                            5,
                            TheaterEntity("", "", "", "", "", "", "", "", "男生爱看", "-200"),

                            data.male.size > 5, searchType = "male"
                        )

                    )

                    data.male.forEachIndexed { index, entity ->

                        add(
                            TheaterModel(
                                2,
                                data = entity,
                                originPosition = index,
                            )
                        )

                    }

                    add(
                        TheaterModel(
                            5,
                            TheaterEntity("", "", "", "", "", "", "", "", "女生爱看", "-300"),

                            data.female.size > 5, searchType = "female"
                        )

                    )

                    data.female.forEachIndexed { index, entity ->

                        add(
                            TheaterModel(
                                3,
                                data = entity,
                                originPosition = index,
                            )
                        )

                    }

                    // The recommend section is added last, so the order is hot, male, female,
                    // recommend, each header directly before its items.
                    add(
                        TheaterModel(
                            5,
                            TheaterEntity("", "", "", "", "", "", "", "", "猜你喜欢", "-400"),

                            data.recommend.size > 5, searchType = "recommend",
                        )

                    )

                    data.recommend.forEachIndexed { index, entity ->

                        add(
                            TheaterModel(
                                4,
                                data = entity,
                                originPosition = index,
                            )
                        )

                    }

                }

                // If no adapter is set yet, this call is skipped.
                binding.recyclerView.adapter?.notifyDataSetChanged()

            }
            else {
                // On failure or missing data the theaters and banners lists are left as they were.
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }

        }

    }

}
