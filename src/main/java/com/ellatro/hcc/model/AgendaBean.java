/*
 * Plain data holder for one agenda group row: list loaders fill it through the setters, and
 * adapters read the title, address, times and color back. The id, meet id and summary have setters
 * but no getters, so values put there stay inside the object and never reach the views through
 * this class.
 */
package com.ellatro.hcc.model;

/** Group header of the agenda lists (a day or a room). */
public class AgendaBean {

	private int id;
	private int meetId;
	private String title;
	private String address;
	private String beginTime;
	private String endTime;
	// Lists that never set a color get "": the personal agenda's group row splits it unchecked.
	private String rgbColor = "";
	private String summary;

	public void setId(int id) {
		this.id = id;
	}

	public void setMeetId(int meetId) {
		this.meetId = meetId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
