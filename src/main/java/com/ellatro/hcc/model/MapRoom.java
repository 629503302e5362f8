/*
 * Room or map-page holder in which three getters (getPictureUrl, getImage, getUrl) and two setters
 * (setPictureUrl, setUrl) all share pictureUrl, so the last setter called wins for every reader.
 * The name is read through getTitle, while id and meet id are stored without getters.
 */
package com.ellatro.hcc.model;

/** Venue map page or meeting room with its picture. */
public class MapRoom {

	private String id;
	private String meetId;
	private String name;
	private String description;
	private String pictureUrl;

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

	/** The picture's address, as the room map list sets and opens it. */
	public String getUrl() {
		return pictureUrl;
	}

	public void setUrl(String url) {
		this.pictureUrl = url;
	}
}
