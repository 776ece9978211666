/*
 * Stand-in for the MSA OAID SDK, com.bun.miitmdid (vendor AAR, not served by any Maven registry).
 * The real SDK asks the phone maker's identifier service through its native library; no such
 * service exists on this host, so InitSdk answers as the SDK does on an unsupported device
 * (INIT_ERROR_DEVICE_NOSUPPORT) and leaves the caller to use its fallback. InitCert checks the
 * certificate as the SDK's first step does: a PEM X.509 certificate that is valid now.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class MdidSdkHelper {
    /** The device does not support the identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static boolean certLoaded;

    public static boolean InitCert(Context context, String pem) {
        certLoaded = false;
        if (pem == null || pem.isEmpty()) {
            return false;
        }
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            certificate.checkValidity();
            certLoaded = true;
        } catch (Exception e) {
            certLoaded = false;
        }
        return certLoaded;
    }

    /**
     * Context and isDebug are ignored and certLoaded is never read, so this returns the same code
     * whether or not InitCert succeeded; the real SDK needs the context to reach the maker's
     * service.
     */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        // No maker identifier service on this host: the listener is not called, as on an
        // unsupported device.
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
