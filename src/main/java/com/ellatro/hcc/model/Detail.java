/*
 * Eight-string organisation record with a plain getter and setter per field and no validation.
 * Values are stored exactly as received, so scale and industry stay text even when they hold
 * numbers, and any field never set reads null.
 */
package com.ellatro.hcc.model;

/** Organisation card of the news and find lists. */
public class Detail {

	private String name;
	private String address;
	private String email;
	private String phone;
	/**
	 * Stored as given; no URL scheme is added or checked.
	 */
	private String website;
	private String scale;
	private String industry;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
