/*
 * Mutable row shared by notices, private messages and chat groups, holding five strings. Each
 * field has a generic setter and a second, domain-named setter that writes the same field, so the
 * two setters of a pair overwrite each other.
 */
package com.ellatro.hcc.model;

/** Notice, private message or chat group row. */
public class Record {

	// title: the id; subtitle: the content; url: the creation time; image: the user or group
	// name; tag: the head image. The message loader fills them through setId, setCreateTime,
	// setUserName and setHeadImage.
	private String title;
	private String subtitle;
	private String url;
	private String image;
	private String tag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Writes title, so a later setTitle replaces the id, and a later setId replaces the title.
	 */
	public void setId(String id) {
		this.title = id;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCreateTime(String createTime) {
		this.url = createTime;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setUserName(String userName) {
		this.image = userName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Writes tag, so setTag and setHeadImage share a single value and the later call wins.
	 */
	public void setHeadImage(String headImage) {
		this.tag = headImage;
	}
}
