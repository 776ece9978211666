/*
 * A dialog whose whole content is a single ProgressBar.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.ixvitro.playlet.R

/**
 * A spinner shown while PlayFragment waits for a chapter's detail.
 */
class LoadingDialog(activity: FragmentActivity) : Dialog(activity, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // Only a touch outside is ignored here, so the back key still cancels the dialog.
        setCanceledOnTouchOutside(false)
    }
}
