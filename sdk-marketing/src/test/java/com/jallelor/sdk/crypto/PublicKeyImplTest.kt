/*
 * Wraps a freshly generated 256-bit EC public key in PublicKeyImpl. It checks that der equals the
 * key's own encoded bytes and that pem is a header line, a Base64 body and a footer line joined by
 * newlines, with the body decoding back to those bytes.
 */
package com.jallelor.sdk.crypto

import java.security.KeyPairGenerator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicKeyImplTest {
    @Test
    fun givesBackItsKeyBytesAndPem() {
        val key = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public
        val wrapper = PublicKeyImpl(key)

        assertArrayEquals(key.encoded, wrapper.der)
        val pem = wrapper.pem
        assertTrue(pem.startsWith("-----BEGIN PUBLIC KEY-----\n") && pem.endsWith("\n-----END PUBLIC KEY-----"))
        // Only the second line is decoded, so the whole Base64 body is expected on one line. For
        // this key size the DER is 91 bytes, or 124 Base64 characters.
        val body = pem.lines()[1]
        assertArrayEquals(key.encoded, java.util.Base64.getDecoder().decode(body))
    }
}
