package com.quadpay.quadpay;

/** The pay-later checkout's answer: a virtual card ({@link #h2}) or an error message ({@link #E}). */
public interface m_2 {
    void h2(e card, f_2 cardholder, h customer);

    /** Screens that don't show the error leave it unanswered. */
    default void E(String message) {
    }
}
