package com.quadpay.quadpay;

/** Stand-in: the virtual card's holder. */
public final class f_2 {
    public final String name;
    public f_2(String name) { this.name = name; }
}
