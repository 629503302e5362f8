/*
 * Five string properties with plain getters and setters; birthday and gender stay raw text, and
 * nothing here parses or checks them.
 */
package com.ellatro.hcc.model;

/** Commenter or praiser of a feed. */
public class Profile {

	private String name;
	private String gender;
	private String birthday;
	private String avatar;
	private String bio;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}
}
