package ixrerex.digitalidentity;

/** Stand-in (the ID-document scan SDK): a digital identity session; the app calls none of its members. */
public class DigitalIdentitySession {
}
