/*
 * Mutable bean for one card or friend row, with plain accessors over its fields.
 */
package com.ellatro.hcc.model;

/** Name card of the card holder and friend lists. */
public class PersonBean {

	// The card loaders store the card status in age, the user name in avatar, the head image
	// URL in name, the user id in level and the sort key in remark.
	private Integer age;
	private String avatar;
	private String name;
	private int level;
	private String remark;
	private String email;
	private String address;

	/**
	 * age is an Integer, so it returns null until set, and unboxing it into an int at that point
	 * throws NullPointerException; level, an int, reads 0 instead.
	 */
	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}
}
