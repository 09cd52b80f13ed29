package com.ixrerex.core.extraction.nfc.core.data;

/** Stand-in (the ID-document scan SDK): how a read of the document's chip ended. */
public enum Verdict { SUCCESSFUL, FAILED }
