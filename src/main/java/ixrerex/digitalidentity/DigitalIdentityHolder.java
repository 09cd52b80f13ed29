/*
 * Holds one process-wide, mutable static session reference that stays null until assigned.
 */
package ixrerex.digitalidentity;

public abstract class DigitalIdentityHolder {
  public static DigitalIdentitySession instance;
}
