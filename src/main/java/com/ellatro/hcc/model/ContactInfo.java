/*
 * Mutable holder of six strings for one news comment, each with a plain getter and setter. Nothing
 * is validated or copied, unset fields read null, and equality is object identity because equals
 * is not overridden.
 */
package com.ellatro.hcc.model;

/** Comment of a news item. */
public class ContactInfo {

	private String name;
	private String phone;
	private String address;
	private String email;
	private String company;
	private String title;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
