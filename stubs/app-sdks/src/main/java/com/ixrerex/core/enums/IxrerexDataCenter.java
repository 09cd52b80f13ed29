package com.ixrerex.core.enums;

/** Stand-in (the ID-document scan SDK): where the SDK's servers stand. */
public enum IxrerexDataCenter { US, EU, SG }
