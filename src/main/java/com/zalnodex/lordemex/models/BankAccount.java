/*
 * Serializable holder for a bank account's owner names, bank and branch identifiers, account type,
 * number and a saved type position; it has no logic.
 */
package com.zalnodex.lordemex.models;

import java.io.Serializable;

public class BankAccount implements Serializable {
	private static final long serialVersionUID = 8385292666119315975L;

	public String familyName;
	public String firstName;
	public String bankName;
	public String branchCode;
	public String bankId;
	public String bankAccountType;
	public String bankAccountNumber;
	public String bankAccountTypeName;
	public int saveBankAccountTypePosition;
}
