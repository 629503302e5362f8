package com.ellatro.hcc.model;

/** Venue map page or meeting room with its picture. */
public class MapRoom {

	private String id;
	private String meetId;
	private String name;
	private String description;
	private String pictureUrl;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setMeetId(String meetId) {
		this.meetId = meetId;
	}

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getImage() {
		return pictureUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
