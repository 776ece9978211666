/*
 * Gives every screen the same start-up sequence. The status bar is set to black with light text,
 * the subclass builds its content view, and unless shouldShowHeader returns false, that view is
 * stacked under an inflated header row in a vertical LinearLayout before setContentView. The
 * header's back icon gets a ClickHandler of kind 0, which calls onBackPressed on this activity.
 * Each instance adds itself to activities in onCreate and removes itself in onDestroy.
 */
package app.ui.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.IconTextBinding
import com.gyf.immersionbar.ImmersionBar
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.widget.CustomTextView

/**
 * onCreate is final. Subclasses hook in through createContentView, initView, initData and
 * initListeners, which run in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created on first access, which is the add in onCreate.
     */
    val activities by lazy { ArrayList<BaseActivity>() }

    abstract fun initView()

    abstract fun initData()

    abstract fun initListeners()

    /**
     * The header is shown for every subclass except MainActivity unless a subclass overrides this.
     */
    open fun shouldShowHeader(): Boolean = this !is MainActivity

    /**
     * The default is an empty string, so the header title stays blank unless a subclass overrides
     * this.
     */
    open fun getHeaderTitle(): String = ""

    // Inflates the header layout and binds its required views
    private val headerBinding: IconTextBinding by lazy {
        // The header is inflated with no parent, so it gets its layout params only when it is
        // added to mainLayout.
        val view = layoutInflater.inflate(R.layout.header_layout, null, false)
        // missingId tracks which lookup failed, so the exception names the first absent view:
        // back_image if the icon is missing, otherwise title.
        var missingId = R.id.back_image
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.back_image)
        if (iconImage != null) {
            missingId = R.id.title
            val titleText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.title)
            if (titleText != null) {
                // The cast requires the root of header_layout to be a RelativeLayout; any other
                // root type throws ClassCastException here.
                return@lazy IconTextBinding(view as RelativeLayout, iconImage, titleText)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    abstract fun createContentView(): View

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
        // System bar setup through the immersion bar library
        val immersionBar = ImmersionBar.with(this)
        // Passing false keeps status bar icons light against the black bar color set next.
        immersionBar.statusBarDarkFont(false)
        val color = ContextCompat.getColor(this, R.color.black)
        immersionBar.statusBarColorInt(color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()
        // The content view is made first, so initView can use the views createContentView binds;
        // the header title is read after initView.
        val contentView = createContentView()
        initView()
        // The header binding is touched only in this branch, so the lazy inflation never happens
        // for activities that hide the header.
        if (shouldShowHeader()) {
            val mainLayout = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayout.VERTICAL
            }
            headerBinding.iconImage.setOnClickListener(ClickHandler(this,0))
            headerBinding.titleText.text = getHeaderTitle()
            mainLayout.addView(headerBinding.root)
            // The content view is added second, so it sits below the header.
            mainLayout.addView(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContentView(mainLayout)
        } else {
            setContentView(contentView)
        }
        // These run after setContentView, so they see the final hierarchy, including the header
        // when it is shown.
        initData()
        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(this)
    }

}
