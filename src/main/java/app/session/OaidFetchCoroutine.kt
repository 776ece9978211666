/*
 * Obtains device identifiers through the MSA SDK. It first finds a usable PEM certificate, trying
 * the asset named after the package and falling back to one from the server when the local one is
 * missing, unparsable or expired. The certificate goes to InitCert. If InitCert accepts it,
 * InitSdk is started with a listener that turns the SDK supplier into an OAIDResult for the
 * callback. If the certificate is rejected, or InitSdk returns one of the listed failure codes,
 * the callback is invoked at once with a default IdSupplierImpl.
 */
package app.session

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.ixvitro.playlet.net.Repository
import app.util.BundleExtensionsKt
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

suspend fun Context.fetchDeviceIds(callback: (OAIDResult) -> Unit) {
    // A read failure leaves no certificate text, so the parse below throws and the server fetch
    // runs.
    var pem = try {
        val certFileName = "${packageName}.cert.pem"
        val inputStream = assets.open(certFileName)
        val bufferReader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String?
        while (bufferReader.readLine().also { line = it } != null) {
            sb.append(line).append('\n')
        }
        sb.toString()
    } catch (e: IOException) {
        ""
    }
    var expireTime: Date? = null
    try {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val inputStream = ByteArrayInputStream(pem.toByteArray())
        val certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
        // checkValidity throws for an expired or not-yet-valid certificate, which leaves
        // expireTime null and forces the server fetch.
        certificate.checkValidity()
        expireTime = certificate.notAfter
    } catch (e: Exception) {
    }
    // 本地证书缺失或已过期时从服务器获取
    if (expireTime == null || expireTime.before(Date())) {
        val certRequest = Repository.getMsaCert()
        // execute waits for the response on the current thread. Only a reply with code 0 and
        // non-null data replaces pem, and otherwise the local text is kept.
        certRequest.execute().body().let { rsp ->
            rsp?.apply {
                if (code == 0 && data != null) {
                    pem = data!!.msa_cert_pem
                }
            }
        }
    }
    val existCert = MdidSdkHelper.InitCert(this, pem)

    // 初始化代码
    val appIdSupplier = IdSupplierImpl()
    // Null identifiers from the SDK become empty strings, so OAIDResult never holds null.
    val listener = IIdentifierListener { supplier ->
        callback(
            OAIDResult(
                supplier.isSupported,
                supplier.isLimited,
                supplier.oaid ?: "",
                supplier.vaid ?: "",
                supplier.aaid ?: ""
            )
        )
    }
    // Stays -1 if InitSdk throws an Error, and -1 is not among the fallback codes below.
    var errCode = -1
    if (existCert) {
        try {
            // 初始化SDK
            errCode = MdidSdkHelper.InitSdk(
                this, BundleExtensionsKt.isDebug, listener
            )
        } catch (e: Error) {
            e.printStackTrace()
        }
        // 初始化失败时直接以默认结果回调
        when (errCode) {
            // These codes invoke the listener immediately with a fresh supplier. Any other code
            // leaves it to the SDK to call the listener.
            1008611, 1008612, 1008613, 1008615, 1008616 -> listener.onSupport(appIdSupplier)
        }
    } else {
        // A rejected certificate skips SDK init and reports the default supplier directly.
        listener.onSupport(appIdSupplier)
    }

}
