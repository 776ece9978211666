/*
 * Shows an upgrade prompt as a dialog and drives the APK download from it. onCreateView builds the
 * view binding by hand, and onViewCreated creates the notifier and wires the buttons.
 * bindUpgradeInfo switches between an optional and a forced upgrade. The upgrade button passes
 * through a storage permission check whose answer arrives in the launcher registered in onCreate.
 * Either path ends in startDownload, whose handlers reach back into this fragment's binding and
 * notifier, so both must be set first.
 */
package app.upgrade

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.binding.ProgressDialogBinding
import app.delegate.arguments
import app.ext.BackKeyListener
import app.ext.withRequiredActivity
import app.util.dp
import com.ixvitro.playlet.App
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.UpgradeModel
import com.ixvitro.playlet.ui.widget.UpgradeProgressbar

class UpgradeDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView only once every required child view is found. ProgressNotifier
     * reads it from the download callbacks.
     */
    internal lateinit var binding: ProgressDialogBinding
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Created in onViewCreated and read by the download handlers to post and cancel the progress
     * notification.
     */
    internal var notifier: DownloadNotifier? = null
    var upgradeModel: UpgradeModel by arguments()
    private val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

    private fun bindUpgradeInfo() {
        upgradeModel.run {
            binding.titleText.text = content
            // Type 1 is optional: the skip text is shown and the dialog can be cancelled. Type 2
            // is forced: the skip text is hidden, the dialog is not cancellable and the card is
            // shorter. Any other type keeps the inflated layout and the settings from
            // onCreateView.
            when (upgradeType) {
                1 -> {
                    binding.contentLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = 373.dp
                    }
                    binding.rightButton.isVisible = true
                    binding.leftButton.isVisible = false
                    binding.messageText.isVisible = true
                    dialog?.let {
                        it.setCanceledOnTouchOutside(true)
                        // The qualified receiver is needed because inside run this is
                        // upgradeModel. The fragment's setCancelable also applies to its dialog.
                        this@UpgradeDialogFragment.setCancelable(true)
                    }
                }
                2 -> {
                    binding.contentLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = 331.dp
                    }
                    binding.rightButton.isVisible = true
                    binding.leftButton.isVisible = false
                    binding.messageText.isVisible = false
                    dialog?.let {
                        it.setCanceledOnTouchOutside(false)
                        this@UpgradeDialogFragment.setCancelable(false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started. A grant starts the download; a denial shows a dialog whose button
        // only closes it.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
           if (granted) {
               startDownload()
           } else {
               withRequiredActivity {
                   AlertDialog.Builder(it)
                       .setMessage("未开启『文件访问权限』将无法升级，请到设置-权限管理中开启")
                       .setPositiveButton("知道了") { _, _ ->
                       }.setCancelable(true).show()
               }
           }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window setup is best effort: any exception is printed, and the view is still built
        // below.
        try {
            setStyle(STYLE_NO_TITLE, 0)
            dialog?.let {
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)
                it.setOnKeyListener(BackKeyListener())
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The window is transparent, full width, centered and unpadded, so only the
                // layout's own card shows across the screen width.
                it.window?.let { window ->
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setGravity(Gravity.CENTER)
                    window.decorView.setPadding(0, 0, 0, 0)
                    val attributes = window.attributes
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = attributes
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false)
        // id tracks the view being looked up, for the error message
        var id = R.id.icon_image
        // Each required child is looked up in turn, and the next lookup runs only if this one
        // succeeded. The binding is built only when all eight are present.
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, id)
        if (iconImage != null) {
            id = R.id.up_container
            val upContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (upContainer != null) {
                id = R.id.title_text
                val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                if (titleText != null) {
                    id = R.id.left_button
                    val leftButton = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
                    if (leftButton != null) {
                        id = R.id.message_text
                        val messageText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (messageText != null) {
                            id = R.id.progressbar
                            val progressbar = ViewBindings.findChildViewById<UpgradeProgressbar>(view, id)
                            if (progressbar != null) {
                                id = R.id.percent_text
                                val percentText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (percentText != null) {
                                    id = R.id.right_button
                                    val rightButton = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
                                    if (rightButton != null) {
                                        // The root must be a RelativeLayout, or this cast throws.
                                        binding = ProgressDialogBinding(
                                            view as RelativeLayout, iconImage, upContainer, titleText, leftButton,
                                            messageText, progressbar, percentText, rightButton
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
        // Reached only when a lookup failed, and id still holds that view's id. For example, with
        // title_text missing, the message ends in the full resource name, such as the package
        // followed by :id/title_text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here with the app's Application, before any button can start a download, because
        // the handlers read it.
        notifier = DownloadNotifier(App.instance)
        // Lets long upgrade notes in titleText scroll inside the fixed-height card.
        binding.titleText.movementMethod = ScrollingMovementMethod.getInstance()
        bindUpgradeInfo()
        // Tapping the icon starts the download directly, without the permission check that
        // rightButton goes through.
        binding.iconImage.setOnClickListener { startDownload() }
        binding.percentText.setOnClickListener { dismiss() }
        // messageText is the skip text, hidden for a forced upgrade; rightButton is the upgrade button.
        binding.messageText.setOnClickListener { dismiss() }
        binding.rightButton.setOnClickListener { checkPermissionAndStart() }
    }

    private fun checkPermissionAndStart() {
        withRequiredActivity {
            // From Android 13 the storage permission is never granted, and the download goes to the
            // app's own data folder, which needs none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return@withRequiredActivity startDownload()
            // Below Android 13, the download starts at once if storage writing is granted;
            // otherwise the permission is requested. The answer arrives in the launcher callback
            // set up in onCreate.
            when (ContextCompat.checkSelfPermission(it, permission)) {
                PackageManager.PERMISSION_GRANTED -> startDownload()
                else -> permissionLauncher?.launch(permission)
            }
        }
    }

    private fun startDownload() {
        withRequiredActivity {
            // Downloads into the app's data directory. Each handler holds this fragment, and the
            // completion handler also gets the activity to install the file with.
            UpgradeDownloader(it, ContextCompat.getDataDir(it)).downloadFile(
                upgradeModel.downloadUrl,
                progressCallback = ProgressNotifier(this@UpgradeDialogFragment),
                errorCallback = DownloadErrorHandler(this@UpgradeDialogFragment),
                completeCallback = DownloadCompleteHandler(this@UpgradeDialogFragment, it)
            )
        }
    }

    companion object
}
