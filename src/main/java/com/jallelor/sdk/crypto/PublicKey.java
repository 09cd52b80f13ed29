package com.jallelor.sdk.crypto;

/** A public key as the SDK hands it out: DER bytes, or PEM text. */
public interface PublicKey {
    byte[] getDer();

    String getPem();
}
