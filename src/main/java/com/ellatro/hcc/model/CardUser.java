/*
 * Serializable with a fixed serialVersionUID, so a stored card stays readable after the class is
 * rebuilt with compatible fields. Only the id and the name have setters; getUsername returns what
 * setUserName stored, and gender and head image read null unless set reflectively.
 */
package com.ellatro.hcc.model;

import java.io.Serializable;

/** User card sent in a chat. */
public class CardUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String gender;
	private String headImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getUsername() {
		return userName;
	}
}
