/*
 * Builds an ACTION_VIEW intent with the APK MIME type and starts it, so the system package
 * installer takes over the file.
 */
package app.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a downloaded APK to the system package installer. From Android N on the file is shared
 * through the app's FileProvider (authority "<package>.fileprovider").
 */
object ApkInstaller {
    fun install(context: Context, file: File) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared for the app. FileProvider throws
            // IllegalArgumentException when the file lies outside its configured paths.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK lets any Context start the activity, not only an Activity. The read grant
            // lets the installer open the content URI.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }
}
