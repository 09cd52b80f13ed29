package com.quadpay.quadpay;

/** Stand-in: the virtual card an approved pay-later checkout hands over. */
public final class e {
    public final String number; public final String cvc; public final int expirationMonth; public final int expirationYear; public final int amount;
    public e(String number, String cvc, int expirationMonth, int expirationYear, int amount) {
        this.number = number; this.cvc = cvc; this.expirationMonth = expirationMonth; this.expirationYear = expirationYear; this.amount = amount;
    }
}
