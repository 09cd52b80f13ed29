/*
 * Declares a transform that takes a raw byte body and a signal snapshot and returns an Outcome
 * typed over Input and Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface BodyTransformer {
    Outcome<Input, Throwable> transform(byte[] body, SignalSnapshot signals);

    final class Input {
        final SignalSnapshot request;
        final CallContext callContext;

        public Input(SignalSnapshot request, CallContext context) {
            this.request = request;
            this.callContext = context;
        }
    }
}
