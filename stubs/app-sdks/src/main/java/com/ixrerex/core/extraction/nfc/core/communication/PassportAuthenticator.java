package com.ixrerex.core.extraction.nfc.core.communication;

import com.ixrerex.core.extraction.nfc.core.data.ReadResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in (the ID-document scan SDK; the NFC chip is a device): hands back the chip read it was given, and keeps
 * the result or error published last. {@code i} is set while a read is under way.
 */
public class PassportAuthenticator {
    public final AtomicBoolean i = new AtomicBoolean(true);
    private final ReadResult chipRead;
    private ReadResult published;

    public PassportAuthenticator(ReadResult chipRead) {
        this.chipRead = chipRead;
    }

    public ReadResult processNfcTag() {
        return chipRead;
    }

    public void publishResult(ReadResult result) {
        published = result;
    }

    public void publishError(ReadResult error) {
        published = error;
    }

    public ReadResult getPublished() {
        return published;
    }
}
