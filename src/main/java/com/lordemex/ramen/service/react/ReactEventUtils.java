package com.lordemex.ramen.service.react;

import com.lordemex.ramen.data.api.proto.Coupon;
import com.lordemex.ramen.react.JsonParser;

import di.ServiceLocator;

/** Reads what a React scene sent with its event. */
public class ReactEventUtils {

    /** The coupon the coupon scene picked: the event's data, read as a Coupon (null without data). */
    public static Coupon getPayload(ReactEvent event) {
        return event.getParams() == null ? null
                : ServiceLocator.get(JsonParser.class).fromMap(event.getParams().toHashMap(), Coupon.class);
    }
}
