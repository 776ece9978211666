package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.ixvitro.playlet.R
import com.ixvitro.playlet.databinding.NoDataBinding
import app.playview.listener.NoDataBindingHolder

/**
 * Empty-state view. The image and text appear only after loadPlaceholderImage and showEmptyText
 * are called.
 */
class NoDataView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val bindingHolder = NoDataBindingHolder()

    // Inflates the binding once through its static factory method and caches it in the holder
    private val binding: NoDataBinding
        get() {
            var current = bindingHolder.binding
            if (current == null) {
                current = NoDataBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), this, true) as NoDataBinding
                bindingHolder.binding = current
            }
            return current
        }
    init {
        binding
    }

    fun loadPlaceholderImage() {
        // Loading a resource id applies the context theme and the app-version resource signature
        Glide.with(context)
            .load(R.mipmap.no_data)
            .into(binding.imageView)
    }

    fun showEmptyText() {
        // A fixed literal rather than a string resource, so it does not follow the device
        // language.
        binding.textView.text = "未查询到相关短剧"
    }
}
