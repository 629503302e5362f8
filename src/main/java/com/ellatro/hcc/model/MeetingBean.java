/*
 * Guest agenda entry with a getter and setter for each field except title, which can be set but
 * not read back. seatCount and orderCount are independent ints that default to 0, and nothing here
 * compares them or stops orderCount from exceeding seatCount.
 */
package com.ellatro.hcc.model;

/** Agenda entry of a guest. */
public class MeetingBean {

	private String title;
	private String address;
	private String speaker;
	private String remark;
	private String roomName;
	private int seatCount;
	private int orderCount;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
}
