/*
 * Nine public string fields read and written directly, plus name behind accessors; setId only
 * assigns the public id field, so both routes reach the same value.
 */
package com.ellatro.hcc.model;

/** List node: a survey, a private message or a document. */
public class TreeNodeBean {

	public String id;
	public String title;
	public String url;
	public String code;
	public String description;
	public String summary;
	public String icon;
	public String color;
	public String remark;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
