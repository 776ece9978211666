/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found by its
 * issuer name and then confirmed with a signature check. Certificates that share a subject are
 * kept together in insertion order, and equality and hashing depend only on this index.
 */
package tls

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class IssuerTrustRootIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    @JvmField
    val issuerToCerts: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>

    /**
     * Each CA is filed under its subject principal. The set drops a duplicate certificate, and an
     * empty vararg yields an empty map.
     */
    init {
        var entry: LinkedHashSet<X509Certificate>? = null
        val map = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            entry = map[subject]
            if (entry == null) {
                entry = LinkedHashSet()
                map[subject] = entry
            }
            entry.add(caCert)
        }
        this.issuerToCerts = map
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val candidate = issuerToCerts[issuer] ?: return null
        val iterator: Iterator<*> = candidate.iterator()
        var result: X509Certificate? = null
        // Candidates with a matching subject are tried in insertion order. The first one whose
        // public key verifies cert is returned, and any exception from verify moves on to the
        // next. The result is null when no name matches or no candidate verifies.
        while (true) {
            if (!iterator.hasNext()) break
            result = iterator.next() as X509Certificate
            var believe: Boolean
            try {
                cert.verify(result.publicKey)
                believe = true
            } catch (ignored: Exception) {
                believe = false
            }
            if (believe) {
                return result
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is IssuerTrustRootIndex && other.issuerToCerts == issuerToCerts
    }

    override fun hashCode(): Int {
        return issuerToCerts.hashCode()
    }
}
