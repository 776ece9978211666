/*
 * On long press, decodes the bundled QR drawable, saves it to the device image collection and
 * shows a saved toast. Below Android Q it uses the legacy insertImage call. From Q on it inserts
 * an empty MediaStore row and writes the bitmap into that row's output stream as JPEG at quality
 * 90.
 */
package app.ui.callback

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.view.View
import app.ext.showToast
import com.ixvitro.playlet.ui.activity.AboutUsActivity

/**
 * 长按将二维码图片保存到图库
 */
class SaveQrCodeListener(val activity: AboutUsActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val bitmap = BitmapFactory.decodeResource(
            activity.resources,
            com.ixvitro.playlet.R.drawable.qr_code
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.insertImage(
                activity.contentResolver, bitmap, "qrCode", "qrCode"
            )
        } else {
            val uri = activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()
            )
            // If insert returns null, nothing is written, but the toast below still shows.
            uri?.let {
                activity.contentResolver.openOutputStream(it, "rw").also { os ->
                    os?.use { s ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, s)
                    }
                }
            }
        }
        showToast(activity.resources.getString(com.ixvitro.playlet.R.string.mine_pic_save))
        // Returning true consumes the long click.
        return true
    }
}
