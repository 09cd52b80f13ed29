/*
 * Holds a certificate array, which SignalReporter.buildBody takes; the array is stored and exposed
 * by reference.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.security.cert.Certificate;

public final class CertificateChain {
    public final Certificate[] certificates;

    public CertificateChain(Certificate[] certificates) {
        this.certificates = certificates;
    }
}
