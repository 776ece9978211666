package com.ixvitro.playlet.ui.widget.rclayout

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The rounded cover image of a video card (TitleItemBinding's imageView). The code calls none of
 * its own members and loads covers into it with Glide, so it is a plain image view.
 */
class RCImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
