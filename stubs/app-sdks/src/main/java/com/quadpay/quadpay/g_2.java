package com.quadpay.quadpay;

/** Stand-in: the order a pay-later checkout is started for (amount in cents and the buyer). */
public final class g_2 {
    public final int amount; public final String firstName; public final String lastName; public final String email;
    public g_2(int amount, String firstName, String lastName, String email) {
        this.amount = amount; this.firstName = firstName; this.lastName = lastName; this.email = email;
    }
}
