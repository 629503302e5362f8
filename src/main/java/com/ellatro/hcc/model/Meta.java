/*
 * Four string properties with plain getters and setters; nothing here validates or converts them,
 * so each is null until set and may hold any text the caller supplies.
 */
package com.ellatro.hcc.model;

/** Type, key, value and extra text of a news comment row. */
public class Meta {

	private String type;
	private String key;
	private String value;
	private String extra;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
