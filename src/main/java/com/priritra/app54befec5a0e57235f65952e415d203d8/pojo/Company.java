/*
 * Holds a company account's six strings, with getters only. The is-dis-top flag and the contact
 * numbers are kept as text, so any check on the flag compares strings, not booleans.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A company account in the company list. */
public class Company {
	private String accountUserName;
	private String accountUserIsDisTop;
	private String userCompanyLogo;
	private String userLinkMobileNum;
	private String userLinkTelNum;
	private String userLinkAddress;

	public String getAccountUserName() { return accountUserName; }
	public String getAccountUserIsDisTop() { return accountUserIsDisTop; }
	public String getUserCompanyLogo() { return userCompanyLogo; }
	public String getUserLinkMobileNum() { return userLinkMobileNum; }
	public String getUserLinkTelNum() { return userLinkTelNum; }
	public String getUserLinkAddress() { return userLinkAddress; }
}
