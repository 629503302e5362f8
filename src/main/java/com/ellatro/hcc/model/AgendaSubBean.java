/*
 * One shared row type for topic, partner and document lists: each list fills only the fields it
 * needs and leaves the rest at their defaults (0, false or null). Several accessors read a
 * different field than their name suggests: getId returns the end time, getDocPaths the begin
 * time, and getId2 the numeric id. A change to one field therefore shows up under more than one
 * accessor. Documents put their path into the end time through setDocPaths, and both getId and
 * getEndTime then return it.
 */
package com.ellatro.hcc.model;

/**
 * Child row of the agenda, partner and document lists: a topic with its times, room and
 * booking state, a partner, or a document.
 */
public class AgendaSubBean {

	private int id;
	/**
	 * meetId, content, beginDate and groupName have setters but no getters, so values written
	 * there are kept only inside this object.
	 */
	private int meetId;
	private int roomId;
	private String title;
	private String content;
	private String summary;
	private String address;
	private String speaker;
	private String beginDate;
	// Begin time "yyyy-MM-dd HH:mm:ss"; the agenda lists read it through getDocPaths().
	private String beginTime;
	// End time of a topic, or file path of a document; the newer agenda list reads it through
	// getId().
	private String endTime;
	private int isDetail;
	private boolean selected;

	// Booking state of the room (plain) and of the topic (Sub).
	private int isMyOrder;
	private int isMyOrderSub;
	private int orderStatus;
	private int orderStatusSub;
	private int roomOrderStatus;
	private int orderPersonCount;
	private int orderPersonCountSub;
	private int seatCount;
	private int seatCountSub;

	// Partner data.
	private String companyName;
	private String groupName;
	private String linkUrl;
	private String logo;

	/**
	 * The numeric id set by setId; the name getId is already taken by the String accessor below.
	 */
	public int getId2() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns endTime, not id: for a document row this is the path stored by setDocPaths, and for
	 * a topic row it is the end time string.
	 */
	public String getId() {
		return endTime;
	}

	public void setMeetId(int meetId) {
		this.meetId = meetId;
	}

	public int getAgendaRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * Returns beginTime, so setBeginTime and setDocPaths write different fields; a path stored by
	 * setDocPaths is read back through getEndTime or getId, not here.
	 */
	public String getDocPaths() {
		return beginTime;
	}

	// Documents keep their file path in the end time, read back with getEndTime().
	public void setDocPaths(String docPath) {
		this.endTime = docPath;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getIsDetail() {
		return isDetail;
	}

	public void setIsDetail(int isDetail) {
		this.isDetail = isDetail;
	}

	/**
	 * No setter assigns selected, so within this class it keeps its default of false.
	 */
	public boolean isSelected() {
		return selected;
	}

	public int getIsMyOrder() {
		return isMyOrder;
	}

	public void setIsMyOrder(int isMyOrder) {
		this.isMyOrder = isMyOrder;
	}

	public int getIsMyOrderSub() {
		return isMyOrderSub;
	}

	public void setIsMyOrderSub(int isMyOrderSub) {
		this.isMyOrderSub = isMyOrderSub;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderStatusSub() {
		return orderStatusSub;
	}

	public void setOrderStatusSub(int orderStatusSub) {
		this.orderStatusSub = orderStatusSub;
	}

	public int getRoomOrderStatus() {
		return roomOrderStatus;
	}

	public void setRoomOrderStatus(int roomOrderStatus) {
		this.roomOrderStatus = roomOrderStatus;
	}

	public int getOrderPersonCount() {
		return orderPersonCount;
	}

	public void setOrderPersonCount(int orderPersonCount) {
		this.orderPersonCount = orderPersonCount;
	}

	public int getOrderPersonCountSub() {
		return orderPersonCountSub;
	}

	public void setOrderPersonCountSub(int orderPersonCountSub) {
		this.orderPersonCountSub = orderPersonCountSub;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public int getSeatCountSub() {
		return seatCountSub;
	}

	public void setSeatCountSub(int seatCountSub) {
		this.seatCountSub = seatCountSub;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
