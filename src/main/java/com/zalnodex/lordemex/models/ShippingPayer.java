/*
 * A serializable shipping-payer choice made of an id and a name.
 */
package com.zalnodex.lordemex.models;

import java.io.Serializable;

/** Who pays shipping ("ShippingPayers" config). */
public class ShippingPayer implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;

    public ShippingPayer() {
    }

    /**
     * Missing keys give id 0 and an empty name.
     */
    public ShippingPayer(org.json.JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
    }
}
