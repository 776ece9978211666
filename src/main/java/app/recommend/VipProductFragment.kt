/*
 * Shows a product grid above a notice with three tappable document links. createContentView
 * inflates the layout, checks each required child and wraps them in DetailPanelBinding. setupViews
 * needs that binding: it attaches a ProductListAdapter over the products list and builds the
 * linked text. loadData then wires the click listeners. Selection state is exposed through
 * ProductSelection, so ProductItemClickListener can update products, the selected fields and the
 * adapter directly.
 */
package app.recommend

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import app.binding.DetailPanelBinding
import app.ui.callback.ClickRouter
import app.ui.callback.SwitchMenuClickListener
import app.ui.common.BaseFragment
import app.ui.common.ClickHandler
import app.ui.list.ProductListAdapter
import app.ui.listener.DismissClickListener
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.ProductItemModel
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.widget.CustomTextView
import com.ixvitro.playlet.ui.widget.ExGridView

class VipProductFragment : BaseFragment(), ProductSelection {
    /**
     * Assigned only in createContentView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailPanelBinding

    var agreed = false

    /**
     * ProductListFactory creates this list on first access. The adapter and the click listener are
     * both handed this same instance.
     */
    override val products: MutableList<ProductItemModel> by lazy(ProductListFactory)

    override lateinit var adapter: ProductListAdapter

    /**
     * Stays null until the first grid tap sets it.
     */
    override var selectedProduct: ProductItemModel? = null

    /**
     * ProductItemClickListener reads products at this index before marking another, so it must
     * stay inside the list while items can be clicked.
     */
    override var selectedPosition = 0

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_vip_product, container, false)
        // Each required child is looked up in turn; the ID of the first missing one is reported
        var missingId = R.id.content_layout
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.content_layout)
        if (contentLayout != null) {
            missingId = R.id.footer_layout
            val footerLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.footer_layout)
            if (footerLayout != null) {
                missingId = R.id.icon_view
                val iconView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.icon_view)
                if (iconView != null) {
                    missingId = R.id.action_button
                    val actionButton = ViewBindings.findChildViewById<Button>(rootView, R.id.action_button)
                    if (actionButton != null) {
                        missingId = R.id.episode_grid
                        val episodeGrid = ViewBindings.findChildViewById<ExGridView>(rootView, R.id.episode_grid)
                        if (episodeGrid != null) {
                            missingId = R.id.description_text
                            val descriptionText = ViewBindings.findChildViewById<CustomTextView>(rootView, R.id.description_text)
                            if (descriptionText != null) {
                                missingId = R.id.bottom_bar
                                val bottomBar = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.bottom_bar)
                                if (bottomBar != null) {
                                    // This point is reached only when all seven children exist.
                                    // The root must also be a ScrollView, or the cast throws
                                    // ClassCastException.
                                    binding = DetailPanelBinding(
                                        rootView as ScrollView,
                                        contentLayout,
                                        footerLayout,
                                        iconView,
                                        actionButton,
                                        episodeGrid,
                                        descriptionText,
                                        bottomBar
                                    )
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded ID into its full resource name for the exception
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The adapter is created here, so ProductItemClickListener, which reads adapter, only
        // works after setupViews has run.
        adapter = ProductListAdapter(requireContext(), products)
        binding.episodeGrid.adapter = adapter
        binding.bottomBar.isSelected = true

        val spannableString = SpannableStringBuilder()
        spannableString.append(resources.getString(R.string.vip_agreement_prefix))
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.accent))
        // The offsets 12-18, 19-25 and 26-34 are fixed character positions in the
        // vip_agreement_prefix text. If that wording changes, these numbers must change too, or
        // the color and tap areas land on the wrong characters.
        spannableString.setSpan(colorSpan, 12, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Each ClickableLinkSpan opens one document page in WebViewActivity, titled with the
        // matching string resource.
        spannableString.setSpan(ClickableLinkSpan({
            WebViewActivity.startActivity(
                requireContext(),
                "https://p.videoapp.example/pages/app-agreement.html",
                resources.getString(R.string.vip_user_agreement)
            )
        }, this), 12, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(colorSpan, 19, 25, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ClickableLinkSpan({
            WebViewActivity.startActivity(
                requireContext(),
                "https://p.videoapp.example/pages/app-privacy-policy.html",
                resources.getString(R.string.vip_privacy_policy)
            )
        }, this), 19, 25, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(colorSpan, 26, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ClickableLinkSpan({
            WebViewActivity.startActivity(
                requireContext(),
                "https://p.videoapp.example/pages/app-vip-service-agreement.html",
                resources.getString(R.string.vip_service_agreement)
            )
        }, this), 26, 33, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.descriptionText.text = spannableString
        // LinkMovementMethod routes touches to the ClickableSpans. Without it the links are drawn
        // but never receive onClick.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun loadData() {
        binding.episodeGrid.onItemClickListener = ProductItemClickListener(this)
        binding.bottomBar.setOnClickListener(SwitchMenuClickListener(this, 5))
        binding.footerLayout.setOnClickListener(ClickRouter(this, 6))
        binding.contentLayout.setOnClickListener(DismissClickListener(this, 4))
        binding.actionButton.setOnClickListener(ClickHandler(this, 7))
        // Fires the DismissClickListener just attached to contentLayout once, right after all
        // listeners are wired.
        binding.contentLayout.performClick()
    }

    companion object {
        const val purchased = 0
    }

    /**
     * Used as the lazy initializer for products: the first access creates one empty ArrayList, and
     * later accesses return that same list.
     */
    object ProductListFactory : () -> ArrayList<ProductItemModel> {
        override fun invoke(): ArrayList<ProductItemModel> = ArrayList()
    }
}
