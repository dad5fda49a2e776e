/*
 * Carries a company name split into parts and the short name built from them. The tests expect
 * address for a leading place and address1 for a bracketed place. abbr holds the core name and
 * industry and suffix the trailing words. resultAbbr is the core joined with the industry.
 */
package com.test;

public class AbbrModel {
	private String company;
	private String address;
	private String abbr;
	private String address1;
	private String industry;
	private String suffix;
	private String resultAbbr;
	/**
	 * A single String, not a collection.
	 */
	private String abbrColl;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getResultAbbr() {
		return resultAbbr;
	}

	public void setResultAbbr(String resultAbbr) {
		this.resultAbbr = resultAbbr;
	}

	public String getAbbrColl() {
		return abbrColl;
	}

	public void setAbbrColl(String abbrColl) {
		this.abbrColl = abbrColl;
	}
}
