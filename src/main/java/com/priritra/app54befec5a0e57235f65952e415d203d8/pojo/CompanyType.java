package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A company type that a company account can choose. */
public class CompanyType {
	private String cTypeId;
	private String cTypeName;

	public String getcTypeId() { return cTypeId; }
	public String getcTypeName() { return cTypeName; }
}
