package com.quadpay.quadpay;

/** Stand-in: the buyer the pay-later provider knows. */
public final class h {
    public final String email;
    public h(String email) { this.email = email; }
}
