/*
 * Names the target file after the URL's last path segment and starts an asynchronous OkHttp GET.
 * DownloadCallback handles the response and receives the three optional callbacks.
 */
package app.upgrade

import android.content.Context
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the upgrade file at a URL into [dir] (the app's data folder; the cache folder when
 * null) through OkHttp; DownloadCallback writes it and reports progress, error and completion.
 */
class UpgradeDownloader(private val context: Context, private val dir: File?) {
    fun downloadFile(
        url: String,
        progressCallback: ((Int) -> Unit)?,
        errorCallback: ((String?) -> Unit)?,
        completeCallback: ((File) -> Unit)?,
    ) {
        // A path ending in app.apk?v=3 gives app.apk; a URL ending in a slash gives an empty name,
        // which falls back to upgrade.apk.
        val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "upgrade.apk" }
        val file = File(dir ?: context.cacheDir, name)
        val request = Request.Builder().url(url).build()
        OkHttpClient().newCall(request)
            .enqueue(DownloadCallback(errorCallback, file, progressCallback, completeCallback))
    }
}
