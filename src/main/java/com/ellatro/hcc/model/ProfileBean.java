/*
 * Mutable bean of twelve strings for the profile form, each with a plain getter and setter. No
 * field is checked, trimmed or normalised here, so empty and null values pass straight through to
 * whatever reads the bean. Because the phone number and zip code are strings, they keep any spaces
 * or leading zeros the user typed.
 */
package com.ellatro.hcc.model;

/** Profile of the signed-in user for the profile form. */
public class ProfileBean {

	private String name;
	private String avatar;
	private String email;
	/**
	 * Kept as text, so a leading plus sign or leading zeros survive; nothing here checks the
	 * format.
	 */
	private String phone;
	private String company;
	private String position;
	private String address;
	private String province;
	private String city;
	private String zipCode;
	private String website;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
