/*
 * Serializable user row whose public fields are read and written directly by the lists, with
 * accessors over the same fields and private address parts for the friend detail. The friend state
 * is stored in age, so setAge, getAge and getFriendStatus all work on one value.
 */
package com.ellatro.hcc.model;

import java.io.Serializable;

/** Attendee, guest or friend. */
public class UserBean implements Serializable {

	/**
	 * The id is fixed so that instances serialized earlier stay readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	// Guest and friend lists: name the user id, code the user name, title the head image URL,
	// email the company, phone the position, age the friend state, count the follow state.
	public String name;
	public String code;
	public String title;
	public String email;
	public String phone;
	/**
	 * Reads 0 until set, which getFriendStatus reports as no friendship.
	 */
	public int age;
	public int count;

	// Friend detail.
	private String address;
	private String city;
	private String region;
	private String country;
	private String zip;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	// Friend state of an attendee: 0 none, 1 waiting for confirmation, 2 exchanged.
	public int getFriendStatus() {
		// Same value as getAge, so any setAge call also changes the friend state.
		return age;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
