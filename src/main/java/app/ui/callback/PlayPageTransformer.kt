/*
 * Page transformer for the play pager that leaves each page exactly as ViewPager2 laid it out.
 */
package app.ui.callback

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * PlayActivity ViewPager 页面转换
 */
class PlayPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // 不做任何页面变换
    }
}
