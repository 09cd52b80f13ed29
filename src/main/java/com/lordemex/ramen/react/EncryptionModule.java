/*
 * React Native native module registered under the name "Encryption" that exposes one encrypt call
 * to JavaScript. The call passes the input to EncryptionUtils with the application context and
 * answers through one of two callbacks.
 */
package com.lordemex.ramen.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import com.lordemex.ramen.util.EncryptionUtils;
import yc.ErrorLogger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionModule extends ReactContextBaseJavaModule {
    public EncryptionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Encryption";
    }

    /**
     * Encrypts the given string
     *
     * @param key       the string to encrypt
     * @param onSuccess called with the encrypted string
     * @param onError   called when encryption fails
     */
    @ReactMethod
    public void encrypt(String key, Callback onSuccess, Callback onError) {
        // On any listed exception the JavaScript side gets only the fixed text "encryption
        // failed"; the exception itself is logged on the native side through ErrorLogger.
        try {
            String encryptedString = EncryptionUtils.encrypt(getReactApplicationContext(), key);
            onSuccess.invoke(encryptedString);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | IOException e) {
            onError.invoke("encryption failed");
            ErrorLogger.log(e);
        }
    }
}
