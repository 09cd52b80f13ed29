/*
 * Encrypts text for the server with an RSA public key stored Base64-encoded in a string resource.
 * Each call rebuilds the key from that resource, and every failure surfaces as a checked
 * exception.
 */
package com.lordemex.ramen.util;

import android.content.Context;
import android.util.Base64;

import com.lordemex.ramen.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** Encrypts a string with the app's RSA public key (resource encryption_public_key). */
public final class EncryptionUtils {
    private EncryptionUtils() {
    }

    /** The string's UTF-8 bytes encrypted with RSA/PKCS#1, Base64 without line breaks. */
    public static String encrypt(Context context, String plain) throws InvalidKeySpecException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, IOException {
        // The resource holds a DER-encoded X.509 SubjectPublicKeyInfo, which is why
        // X509EncodedKeySpec is used next.
        byte[] der = Base64.decode(context.getString(R.string.encryption_public_key), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        // For RSA, "ECB" only names a single-block mode. PKCS#1 v1.5 padding allows at most the
        // key's byte length minus 11 bytes of input; longer input throws
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the result on one line, which makes it usable in a single header or field.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
