/*
 * Serializable getter-only holder: with no setters or constructor, its six strings read null
 * unless filled reflectively, for example by deserialization. The fixed serialVersionUID keeps
 * serialized items readable across rebuilds with compatible fields.
 */
package com.ellatro.hcc.model;

import java.io.Serializable;

/** Media news or photo item. */
public class MediaItem2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String time;
	private String content;
	private String contentUrl;
	private String imagePath;
	private String picturePath;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getPicturePath() {
		return picturePath;
	}
}
