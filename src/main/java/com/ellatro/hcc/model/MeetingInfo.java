/*
 * Public string fields for one meeting, read and written directly; the begin and end times stay as
 * text and are not parsed.
 */
package com.ellatro.hcc.model;

/** Introduction of the meeting. */
public class MeetingInfo {

	public String title;
	public String address;
	public String beginTime;
	public String endTime;
	public String content;
	public String imageUrl;
}
