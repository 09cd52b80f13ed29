package com.ixrerex.core.models;

/** Stand-in (the ID-document scan SDK): how a capture of the document is tilted; the app calls none of its members. */
public final class Tilt {
}
