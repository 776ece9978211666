/*
 * Inflates a title-item layout into itself and offers setters for its three text fields, its title
 * and its cover image. setHighlightedText colours a matched substring of the title, and loadCover
 * loads a remote cover with Glide.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ixvitro.playlet.R
import app.binding.TitleItemBinding
import app.ext.ApplicationHolder
import app.playview.listener.TitleItemBindingHolder

class HotRecommendView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Caches the inflated binding so the getter below inflates only once.
     */
    private val bindingHolder = TitleItemBindingHolder()

    // Inflates the binding once through its static factory method and caches it in the holder
    private val binding: TitleItemBinding
        get() {
            var current = bindingHolder.binding
            if (current == null) {
                current = TitleItemBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), this, true) as TitleItemBinding
                bindingHolder.binding = current
            }
            return current
        }
    init {
        // Reading the property inflates the layout and attaches it to this view during
        // construction, so the setters work right away.
        binding
    }

    fun setName(text: String) {
        binding.firstTextView.text =  text
    }

    /**
     * This overloads View.setTag(Object): a String argument resolves to this method and sets text,
     * not the view tag.
     */
    fun setTag(text: String) {
        binding.secondTextView.text =  text
    }

    fun setDesc(text: String) {
        binding.thirdTextView.text =  text
    }

    /**
     * The placeholder image shows until the URL has loaded.
     */
    fun loadCover(url: String) {
        Glide.with(context)
            .load(url)
            .placeholder(R.mipmap.cover_placeholder)
            .into(binding.imageView)
    }

    fun setTitle(text: String) {
        binding.titleText.text = text
    }

    /**
     * Only the first occurrence is coloured. For text "abcabc" and s "bc", indexOf gives 1 and the
     * span covers 1..3. If s is absent, the title is set with no span.
     */
    fun setHighlightedText(text: String, s: String) {
        val titleText = binding.titleText
        val spannableString = SpannableString(text)
        if (text.contains(s)) {
            val span = ForegroundColorSpan(ContextCompat.getColor(ApplicationHolder.context, R.color.colorAccent))
            spannableString.setSpan(span, text.indexOf(s), text.indexOf(s) + s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        titleText.text = spannableString
    }

}
