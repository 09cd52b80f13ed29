package com.ixrerex.core.extraction.nfc.core.data;

/** Stand-in (the ID-document scan SDK): a read of the document's chip and its verdict. */
public class ReadResult {
    private final Verdict verdict;

    public ReadResult(Verdict verdict) {
        this.verdict = verdict;
    }

    public Verdict getVerdict() {
        return verdict;
    }

    public boolean isError() {
        return verdict != Verdict.SUCCESSFUL;
    }
}
