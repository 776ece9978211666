/*
 * Class annotation kept at runtime so its window settings can be read by reflection: system-window
 * fitting, bar visibility and colors, full screen and keyboard handling.
 */
package app.ext

import android.view.WindowManager

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ImmersiveConfig (
    val fitsSystemWindows: Boolean = true,
    val hideNavigationBar : Boolean = false,
    val isFullScreen: Boolean = false,
    val keyboardEnable: Boolean = true,
    val keyboardMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
    val navigationBarColor: String = "#000000",
    val statusBarColor: String = "#000000",
    val statusBarDarkFont: Boolean = false
)
