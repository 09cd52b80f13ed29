/*
 * Decrypts a response body with the injected ByteCipher, parses the plaintext as UTF-8 JSON, and
 * builds a BodyTransformer.Input from a SignalSnapshot plus a CallContext. transform wraps the
 * decrypt step in a SuccessResult or an ErrorResult. Only decrypted bytes go on to parseBody; a
 * decrypt failure is returned as is. parseBody reads fourteen settings from one nested JSON object
 * and a context string from the top level. Any setting it cannot read is filled from the caller's
 * defaults snapshot. Exceptions thrown while decrypting or parsing come back as an ErrorResult
 * instead of propagating.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

import org.json.JSONObject;

public final class BodyTransformerImpl implements BodyTransformer {
    /**
     * Used only to decrypt the incoming body, and its output is then read as UTF-8 JSON text.
     */
    private final ByteCipher cipher;

    public BodyTransformerImpl(ByteCipher byteCipher) {
        this.cipher = byteCipher;
    }

    @Override
    public final Outcome<BodyTransformer.Input, Throwable> transform(byte[] body, SignalSnapshot defaults) {
        // Raw type so it can hold either the success wrapper of bytes or the failure wrapper until
        // the branch below narrows it.
        Outcome result;
        try {
            result = new SuccessResult(cipher.decrypt(body));
        } catch (Throwable e) {
            result = new ErrorResult(e);
        }
        if (result instanceof SuccessResult) {
            return parseBody((byte[]) ((SuccessResult) result).value, defaults);
        } else if (result instanceof ErrorResult) {
            // The ErrorResult is returned unchanged, so the caller sees the original decryption
            // exception.
            return result;
        } else {
            // Reached only if result were some other Outcome type, which the two assignments above
            // never produce.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds an Input from JSON. Each setting that is missing falls back to the matching value in
     * defaults.
     */
    private final Outcome<BodyTransformer.Input, Throwable> parseBody(byte[] body, SignalSnapshot defaults) {
        // These nullable holders stay null when a setting was not read, and a null selects the
        // matching default in the constructor call below.
        Boolean bool;
        Boolean bool2;
        Boolean bool3;
        Number number;
        Boolean bool4;
        Number number2;
        Boolean bool5;
        Number number3;
        Number number4;
        Number number5;
        Boolean bool6;
        Number number6;
        Number number7;
        Number number8;
        try {
            JSONObject json = new JSONObject(new String(body, Charsets.UTF_8));
            CallContext.Companion companion = CallContext.Companion;
            // The call context comes from a top-level string field, not from the nested section.
            // How a missing string is handled is left to CallContext.fromString.
            CallContext fromString = companion.fromString(JsonAccessorsKt.getStringOrNull(json, EncodedStrings.StateVariant09.INSTANCE.decodeString()));
            // optJSONObject returns null when the key is missing or does not hold an object. Every
            // read below checks for that, so an absent section yields a snapshot copied entirely
            // from defaults.
            JSONObject section = json.optJSONObject(EncodedStrings.StateVariant06.INSTANCE.decodeString());
            if (section != null) {
                bool = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.StateSlotSix.INSTANCE.decodeString());
            } else {
                bool = null;
            }
            if (section != null) {
                number = JsonAccessorsKt.getLongOrNull(section, EncodedStrings.StateSlotRomeoPrime.INSTANCE.decodeString());
            } else {
                number = null;
            }
            if (section != null) {
                number2 = JsonAccessorsKt.getIntOrNull(section, EncodedStrings.StateSlotSierraPrime.INSTANCE.decodeString());
            } else {
                number2 = null;
            }
            if (section != null) {
                number3 = JsonAccessorsKt.getIntOrNull(section, EncodedStrings.StateSlotPapaPrime.INSTANCE.decodeString());
            } else {
                number3 = null;
            }
            if (section != null) {
                bool2 = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.SlotState53.INSTANCE.decodeString());
            } else {
                bool2 = null;
            }
            if (section != null) {
                number4 = JsonAccessorsKt.getLongOrNull(section, EncodedStrings.SlotState54.INSTANCE.decodeString());
            } else {
                number4 = null;
            }
            if (section != null) {
                number5 = JsonAccessorsKt.getIntOrNull(section, EncodedStrings.SlotState55.INSTANCE.decodeString());
            } else {
                number5 = null;
            }
            if (section != null) {
                number6 = JsonAccessorsKt.getIntOrNull(section, EncodedStrings.SlotState52.INSTANCE.decodeString());
            } else {
                number6 = null;
            }
            if (section != null) {
                bool3 = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.SingletonState23.INSTANCE.decodeString());
            } else {
                bool3 = null;
            }
            if (section != null) {
                bool4 = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.SingletonState20.INSTANCE.decodeString());
            } else {
                bool4 = null;
            }
            if (section != null) {
                number7 = JsonAccessorsKt.getLongOrNull(section, EncodedStrings.SingletonState21.INSTANCE.decodeString());
            } else {
                number7 = null;
            }
            if (section != null) {
                number8 = JsonAccessorsKt.getIntOrNull(section, EncodedStrings.SingletonState22.INSTANCE.decodeString());
            } else {
                number8 = null;
            }
            if (section != null) {
                bool5 = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.SingletonState43.INSTANCE.decodeString());
            } else {
                bool5 = null;
            }
            if (section != null) {
                bool6 = JsonAccessorsKt.getBooleanOrNull(section, EncodedStrings.SingletonState38.INSTANCE.decodeString());
            } else {
                bool6 = null;
            }
            // Argument order must match the SignalSnapshot constructor, since each slot pairs one
            // parsed value with one default getter. Example: if the section holds only the key
            // read into number2, with value 3, the snapshot gets retryCount 3 and every other
            // field is copied from defaults.
            BodyTransformer.Input request = new BodyTransformer.Input(new SignalSnapshot(bool != null ? bool.booleanValue() : defaults.getStrict(), number != null ? number.longValue() : defaults.getTimestampMs(), number2 != null ? number2.intValue() : defaults.getRetryCount(), number3 != null ? number3.intValue() : defaults.getMaxItems(), bool2 != null ? bool2.booleanValue() : defaults.isCompressed(), number4 != null ? number4.longValue() : defaults.getDurationMs(), number5 != null ? number5.intValue() : defaults.getPriority(), number6 != null ? number6.intValue() : defaults.getBatchSize(), bool3 != null ? bool3.booleanValue() : defaults.isSecure(), bool4 != null ? bool4.booleanValue() : defaults.isDebug(), number7 != null ? number7.longValue() : defaults.getCacheTtl(), number8 != null ? number8.intValue() : defaults.getThreadCount(), bool5 != null ? bool5.booleanValue() : defaults.isEnabled(), bool6 != null ? bool6.booleanValue() : defaults.isStrict()), fromString);
            return new SuccessResult(request);
        } catch (Throwable th) {
            // Catches JSON syntax errors and any exception from the accessors or constructors,
            // returning it as an ErrorResult.
            return new ErrorResult(th);
        }
    }
}
