/*
 * Inspects every response body for the server's error codes and reacts on the main thread. An
 * invalid-authorization code clears the stored token and user info and asks for login again. Code
 * 8001 shows the dialog built by handleOffShelf. The response is always returned unchanged, so
 * callers still receive the original body. Both reactions need a FragmentActivity on top of
 * ActivityStack; otherwise nothing happens.
 */
package com.ixvitro.playlet.net.intercept

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.net.ErrorCode
import com.ixvitro.playlet.net.ZZYResult

import app.dialog.ConfirmDialog
import app.ext.ActivityStack
import app.ext.MainThreadRunner.mainHandler
import app.session.NoOpAction
import app.session.UserSession

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        try {
            val source = response.body?.source()
            // Buffers the whole body and reads a clone of that buffer, so the body's own bytes
            // stay unread for Retrofit further down the chain.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer?.clone()
            val json = buffer?.readString(Charset.defaultCharset())
            if (json != null) {
                // Parsed as a raw ZZYResult only to read code; a body that isn't a JSON object
                // throws and lands in the catch below.
                val result = Gson().fromJson(json, ZZYResult::class.java)
                if (result.code == ErrorCode.authorizationInvalid) {
                    ActivityStack.topActivity()?.let {
                        if (it is FragmentActivity) {
                            // UI and session work is posted to the main handler, since intercept
                            // runs on whichever thread executes the call.
                            mainHandler.post {
                                // Drop the stored session before asking for a new login
                                MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("token")
                                MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("userInfo")
                                UserSession.ensureLogin(it, NoOpAction)
                            }
                        }
                    }
                } else if (result.code == 8001) {
                    ActivityStack.topActivity()?.let {
                        if (it is FragmentActivity) {
                            mainHandler.post {
                                handleOffShelf(it)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parsing or handling failure is only printed; it never stops the response from
            // being returned.
            e.printStackTrace()
        }
        return response
    }



    fun handleOffShelf(context: Context) {
        ConfirmDialog(context).apply {
            content = "很抱歉当前短剧已下架"
            btnDesc = "确定"
            buttonClickListener = View.OnClickListener {
                dismiss()
            }
            closeClickListener = View.OnClickListener {
                dismiss()
            }
            show()
        }
    }

    companion object {
        /** The off-shelf dialog's button and close icon just dismiss it. */
        @JvmStatic
        fun dismissDialogOnCancel(dialog: ConfirmDialog, v: View) {
            dialog.dismiss()
        }
    }
}
