/*
 * Holds a speaker's id, name, position, company and head image for display. The getters are named
 * for what they return, while the setters carry other names, so each value goes in under one name
 * and comes out under another.
 */
package com.ellatro.hcc.model;

/** Speaker of an agenda topic. */
public class ContactBean {

	// The topic loader fills the speaker through these setters: age is the user id, email the
	// name, name the position, address the company and phone the head image URL.
	private int userId;
	private String name;
	private String position;
	private String corporation;
	private String headUrl;

	public int getUserId() {
		return userId;
	}

	public void setAge(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setEmail(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setName(String position) {
		this.position = position;
	}

	public String getCorporation() {
		return corporation;
	}

	public void setAddress(String corporation) {
		this.corporation = corporation;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setPhone(String headUrl) {
		this.headUrl = headUrl;
	}
}
