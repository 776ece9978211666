package tls

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Turns a presented peer chain into a cleaned list for the hostname.
 */
abstract class CertificateChainCleaner {
    /**
     * @throws SSLPeerUnverifiedException if the certificates cannot be cleaned.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(hostname: String, chain: List<Certificate>): List<Certificate>
}
