/*
 * Plain name, URL and type holder. The type is kept as a String, so whatever arrives for the
 * checked flag is stored unparsed and is never converted to a boolean.
 */
package com.ellatro.hcc.model;

/** Hobby option of the hobby list; type is the "ischecked" flag. */
public class Attachment {

	private String name;
	private String url;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
