package com.quadpay.quadpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the pay-later (QuadPay/Zip) SDK's entry point, under the obfuscated names the app
 * calls. The provider's checkout can't be had: {@link #c} answers the activity (an {@link m_2})
 * at once with a decline, unless a test's own call to {@link #setApproving} made it approve, when
 * it hands over a virtual card.
 */
public final class c_2 {
    private static volatile boolean approving;
    private static a_2 config;

    private c_2() {}

    /** For tests only: whether the next checkouts are approved. */
    public static void setApproving(boolean approve) { approving = approve; }

    /** Configures the SDK. */
    public static void b(a_2 configuration) { config = configuration; }

    /** Starts the checkout for the order; the answer reaches the activity as {@link m_2}. */
    public static void c(Activity activity, g_2 order) {
        m_2 listener = (m_2) activity;
        if (config == null) { listener.E("not configured"); return; }
        if (!approving) { listener.E("declined"); return; }
        listener.h2(new e("4111111111111111", "123", 12, 2030, order.amount),
                new f_2(order.firstName + " " + order.lastName), new h(order.email));
    }

    /** Hands an activity result to the SDK; true when it was its own. The stand-in answers in {@link #c}. */
    public static boolean a(Activity activity, int requestCode, int resultCode, Intent data) { return false; }

    /** The SDK's configuration. */
    public static final class a_2 {
        public final String clientId; public final c_3 environment; public final d_2 territory;
        a_2(String clientId, c_3 environment, d_2 territory) { this.clientId = clientId; this.environment = environment; this.territory = territory; }

        /** Its builder. */
        public static final class a_3 {
            private final String clientId; private c_3 environment = c_3.SANDBOX; private d_2 territory = d_2.US;
            public a_3(String clientId) { this.clientId = clientId; }
            public a_3 e(c_3 environment) { this.environment = environment; return this; }
            public a_3 f(d_2 territory) { this.territory = territory; return this; }
            public a_2 d() { return new a_2(clientId, environment, territory); }
        }
    }

    /** Environment. */
    public enum c_3 { SANDBOX, PRODUCTION }

    /** Territory. */
    public enum d_2 { US }
}
