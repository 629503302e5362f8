/*
 * Topic entry holding five strings and an int type. url has a setter but no getter, so it is
 * stored but cannot be read back through this class. The type defaults to 0 when it is never set.
 */
package com.ellatro.hcc.model;

/** Topic entry of the agenda content list. */
public class ContentBean {

	private String title;
	private String author;
	private String date;
	private String url;
	private String description;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
