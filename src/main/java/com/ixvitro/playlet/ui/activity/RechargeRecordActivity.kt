/*
 * Runs a record screen that switches between a charge-record fragment and a consume-record
 * fragment in record_container, each tagged by its tab number. It has no header, and the icon
 * image closes it. initData picks the starting tab, and the row clicks and initData both go
 * through switchTab. switchTab hides the current fragment, shows or adds the chosen one, then
 * moves the text and divider highlight. Because fragments are found by tag, a recreated activity
 * reuses the restored fragments instead of adding new ones.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.common.BaseActivity
import app.binding.InfoRowBinding
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.widget.CustomTextView
import app.recommend.ChargeRecordFragment
import app.recommend.ConsumeRecordFragment

class RechargeRecordActivity : BaseActivity() {

    private lateinit var binding: InfoRowBinding

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, RechargeRecordActivity::class.java))
        }
    }

    /**
     * chargeTab and consumeTab double as fragment tags ("1" and "2") in switchTab, so they must
     * stay distinct.
     */
    val chargeTab = 1

    val consumeTab = 2

    private var selectedTab = chargeTab

    /**
     * These instances are used only when no fragment with the tab's tag exists. After a recreation
     * the restored fragment is found by tag and shown, and this one is never created.
     */
    private val chargeFragment by lazy  { ChargeRecordFragment() }

    private val consumeFragment by lazy  { ConsumeRecordFragment() }

    override fun createContentView(): View {
        // Binds the layout's views; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_recharge_record, null, false)
        // missingId is updated before each lookup, so the exception names the first absent view;
        // with first_row missing, R.id.first_row is reported.
        var missingId = R.id.icon_image
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_image)
        if (iconImage != null) {
            missingId = R.id.first_row
            val firstRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.first_row)
            if (firstRow != null) {
                missingId = R.id.first_divider
                val firstDivider = ViewBindings.findChildViewById<View>(view, R.id.first_divider)
                if (firstDivider != null) {
                    missingId = R.id.first_text
                    val firstText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.first_text)
                    if (firstText != null) {
                        missingId = R.id.record_container
                        // record_container is checked but not kept, since switchTab adds fragments
                        // to it by id.
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.record_container) != null) {
                            missingId = R.id.second_row
                            val secondRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.second_row)
                            if (secondRow != null) {
                                missingId = R.id.second_divider
                                val secondDivider = ViewBindings.findChildViewById<View>(view, R.id.second_divider)
                                if (secondDivider != null) {
                                    missingId = R.id.second_text
                                    val secondText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.second_text)
                                    if (secondText != null) {
                                        binding = InfoRowBinding(
                                            view as LinearLayout,
                                            iconImage,
                                            firstRow,
                                            firstDivider,
                                            firstText,
                                            secondRow,
                                            secondDivider,
                                            secondText
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun shouldShowHeader(): Boolean {
        // With no header, iconImage is this screen's way back, since its click listener finishes
        // the activity.
        return false
    }

    override fun initView() {

    }

    /**
     * The first call shows chargeTab, since selectedTab starts there, unless a recreation restored the
     * consume fragment visible.
     */
    override fun initData() {
        if (supportFragmentManager.findFragmentByTag(consumeTab.toString())?.isHidden == false) selectedTab = consumeTab
        switchTab(selectedTab)
    }

    override fun initListeners() {
        // secondRow selects chargeTab (ChargeRecordFragment) and firstRow selects consumeTab
        // (ConsumeRecordFragment). The highlight in switchTab uses the same pairing, so change
        // both together.
        binding.secondRow.setOnClickListener {
            if (selectedTab != chargeTab) {
                switchTab(chargeTab)
            }
        }

        binding.firstRow.setOnClickListener {
            if (selectedTab != consumeTab) {
                switchTab(consumeTab)
            }
        }

        binding.iconImage.setOnClickListener {
           finish()
        }

    }

    /**
     * Hiding uses the old selectedTab before it is overwritten. Switching from 1 to 2 the first
     * time hides "1", finds no "2" and adds consumeFragment under tag "2". An unknown tab such as
     * 3 adds chargeFragment tagged "3" and highlights neither row.
     */
    fun switchTab(tab: Int) {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(selectedTab.toString())?.let { hide(it) }
            selectedTab = tab
            supportFragmentManager.findFragmentByTag(tab.toString())?.let { fragment ->
                show(fragment)
            } ?: run {
                val frag = when (tab) {
                    chargeTab -> chargeFragment
                    consumeTab -> consumeFragment
                    else -> chargeFragment
                }
                add(
                    R.id.record_container,
                    frag,
                    tab.toString()
                )
            }
            // commit only schedules the change; the indicators below are updated right away.
            commit()

            binding.secondText.isSelected = false
            binding.firstText.isSelected = false

            binding.secondDivider.visibility = View.INVISIBLE
            binding.firstDivider.visibility = View.INVISIBLE

            // For selectedTab 2, firstText becomes selected and firstDivider visible, while the
            // reset above leaves secondText and secondDivider cleared.
            when (selectedTab) {
                chargeTab -> {
                    binding.secondText.isSelected = true
                    binding.secondDivider.visibility = View.VISIBLE
                }
                consumeTab -> {
                    binding.firstText.isSelected = true
                    binding.firstDivider.visibility = View.VISIBLE
                }
            }

        }
    }
}
