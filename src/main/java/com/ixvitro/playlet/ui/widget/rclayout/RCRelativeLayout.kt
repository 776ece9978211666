package com.ixvitro.playlet.ui.widget.rclayout

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The rounded container around the theater banner (BannerBinding's root). The code calls none of
 * its own members, so it is a plain RelativeLayout.
 */
class RCRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
