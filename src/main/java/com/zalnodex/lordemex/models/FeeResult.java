package com.zalnodex.lordemex.models;

import java.io.Serializable;

/** A listing price split into the sales fee and the seller's profit. */
public class FeeResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public int price;
    public int salesFee;
    public int profit;
}
