/*
 * Describes one API request: headers, method, endpoint, and a body built from a certificate chain.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;

public interface SignalReporter {
    Map<String, String> getHeaders();

    Map<String, Object> buildBody(CertificateChain chain);

    ApiMethod getMethod();

    String getEndpoint();
}
