/*
 * Streams an OkHttp response body into the target file and reports progress and the outcome
 * through three optional callbacks. Every failure path hands the error callback a message that may
 * be null. This covers transport errors, a non-success status, a missing body and exceptions while
 * copying.
 */
package app.upgrade

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(
    private val errorCallback: ((String?) -> Unit)?,
    private val file: File,
    private val progressCallback: ((Int) -> Unit)?,
    private val completeCallback: ((File) -> Unit)?
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        errorCallback?.invoke(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            errorCallback?.invoke(response.message)
            return
        }
        val body = response.body
        if (body == null) {
            errorCallback?.invoke("文件损坏")
            return
        }
        val buffer = ByteArray(2048)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            val total = body.contentLength()
            var progress = 0L
            var length: Int
            if (file.exists()) {
                file.delete()
            }
            outputStream = FileOutputStream(file)
            // Reads up to 2048 bytes per pass until read returns -1. Each pass reports progress,
            // so the same percent usually repeats many times in a row.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
                progress += length
                // Whole percent of bytes so far over contentLength, truncated. For example, 500000
                // of 1000000 bytes gives 50 and 2048 of 1000000 gives 0. An unknown length of -1
                // makes the result negative.
                val percent = ((progress / total.toFloat()) * 100.0f).toInt()
                progressCallback?.invoke(percent)
            }
            outputStream.flush()
            // The file is flushed before the complete callback sees it. An exception thrown by
            // that callback still reaches the error callback below.
            completeCallback?.invoke(file)
        } catch (e: Exception) {
            errorCallback?.invoke(e.message)
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
