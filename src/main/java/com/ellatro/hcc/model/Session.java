/*
 * Serializable feed post whose public fields are filled directly by the feed loaders and read by
 * the list and detail screens. Several accessors are aliases over the same field: getFeedId reads
 * startTime, and setPraiseCount writes subtitle. A forwarded post nests the original post as
 * another Session in parent, so serializing a post also writes that whole chain.
 */
package com.ellatro.hcc.model;

import java.io.Serializable;

/** Feed post ("dynamic"): author, text, picture, counts and praise state. */
public class Session implements Serializable {

	/**
	 * The id is fixed; otherwise Java serialization derives one from the class's shape, and any
	 * change to that shape would make posts serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	// Fields as the feed loaders fill them: startTime the feed id, endTime the author's head
	// image URL, location the text, hostName the author's name, date the author's id, category
	// the meeting id, sortKey the time, title the "feedid" value, depth "fromway", description
	// the company, remark the position, speaker the comment count, subtitle the praise count,
	// imageUrl the title, room the picture URL, sortIndex 1 while the text is collapsed.
	public String startTime;
	public String endTime;
	public String location;
	public String hostName;
	public String date;
	public String category;
	public String sortKey;
	public String title;
	/**
	 * An int, so depth reads 0 when the loader never sets it.
	 */
	public int depth;
	public String description;
	public String remark;
	public String speaker;
	public String subtitle;
	public String imageUrl;
	public String room;
	public int sortIndex;
	// Praised by the signed-in user (list rows).
	public boolean isFavoriteFlag;
	// Forwarded post: the original author's id (date), name (hostName) and text (location).
	public Session parent;

	// Praised by the signed-in user (detail screen).
	public boolean praised;
	// 1 shows the names of the author and commenters, 0 keeps them anonymous.
	private int showNameFlag;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	// The feed id, kept in startTime.
	public String getFeedId() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	// The praise count, kept in subtitle.
	public void setPraiseCount(String praiseCount) {
		this.subtitle = praiseCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * Reads isFavoriteFlag, the list-row flag; the detail screen's praised flag is a separate
	 * field read by isPraised, so each flag must be updated on its own.
	 */
	public boolean isFavorite() {
		return isFavoriteFlag;
	}

	public boolean isPraised() {
		return praised;
	}

	/**
	 * Returns 0, the anonymous case, until setCount runs.
	 */
	public int getShowNameFlag() {
		return showNameFlag;
	}

	// Set by the feed lists before the detail screen opens: 1 named feed, 0 anonymous feed.
	public void setCount(int showNameFlag) {
		this.showNameFlag = showNameFlag;
	}
}
