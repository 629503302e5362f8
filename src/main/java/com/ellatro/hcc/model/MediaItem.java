/*
 * One chat row type serves both single messages and conversation entries, with two sets of
 * accessors over the same fields: database-style setters and generic names such as getCount,
 * getPath and getStatus. Each field therefore has several names. For example, setSendUid(5) makes
 * getCount() return 5, and both setPeerId and setStatus change what getStatus returns.
 */
package com.ellatro.hcc.model;

import android.graphics.Bitmap;

/**
 * Chat message or conversation row. The accessors are named after the chat database use; the
 * message receiver fills the same fields through setId, setSendUid, setContent and the like.
 */
public class MediaItem {

	// Message id (msgid)
	private int msgId;
	// Sender user id (senduid)
	private int sendUid;
	// Receiver user id (receiveuid)
	private int receiveUid;
	// Group id of a group message (groupid)
	private int groupId;
	// Conversation id: the peer user or the group (chatid)
	private int chatId;
	// Id of the signed-in user owning the row (userid)
	private int ownerUid;
	// Head image of the peer (headimage)
	private String headImage;
	// Head images of a group (headimages)
	private String groupHeadImages;
	// Name of the conversation (name)
	private String chatName;
	// Name of the sender in a group (username)
	private String senderName;
	// Message text, image or voice path (content)
	private String content;
	// 0 private chat, other values group chats (contenttype)
	private int chatType;
	// Text, image, voice, card ... (messagetype)
	private int messageType;
	// Send time, or last time of a conversation (sendtime / lasttime)
	private String sendTime;
	// Last time the conversation was shown (showtime)
	private String showTime;
	// Unread messages of a conversation (noscancount)
	private int unreadCount;
	// 1 when read (isread)
	private int isRead;
	// 1 when thumbnail holds the picture just sent
	private int flag;
	// Picture just sent, shown before it is reloaded
	private Bitmap thumbnail;

	/**
	 * Message id; setPosition and setId both write this field.
	 */
	public int getPosition() {
		return msgId;
	}

	public void setPosition(int msgId) {
		this.msgId = msgId;
	}

	public void setId(int msgId) {
		this.msgId = msgId;
	}

	/**
	 * Sender user id, written by setCount or setSendUid.
	 */
	public int getCount() {
		return sendUid;
	}

	public void setCount(int sendUid) {
		this.sendUid = sendUid;
	}

	public void setSendUid(int sendUid) {
		this.sendUid = sendUid;
	}

	/**
	 * Receiver user id, written by setType or setReceiveUid.
	 */
	public int getType() {
		return receiveUid;
	}

	public void setType(int receiveUid) {
		this.receiveUid = receiveUid;
	}

	public void setReceiveUid(int receiveUid) {
		this.receiveUid = receiveUid;
	}

	/**
	 * Group id; setGroupId is its only writer and getLength its only reader.
	 */
	public int getLength() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * Conversation id, written by setStatus or setPeerId.
	 */
	public int getStatus() {
		return chatId;
	}

	public void setStatus(int chatId) {
		this.chatId = chatId;
	}

	public void setPeerId(int chatId) {
		this.chatId = chatId;
	}

	/**
	 * Owning user id, written by setSize or setOwnerUid.
	 */
	public int getSize() {
		return ownerUid;
	}

	public void setSize(int ownerUid) {
		this.ownerUid = ownerUid;
	}

	public void setOwnerUid(int ownerUid) {
		this.ownerUid = ownerUid;
	}

	/**
	 * Peer head image, written by setTitle or setHeadImage.
	 */
	public String getTitle() {
		return headImage;
	}

	public void setTitle(String headImage) {
		this.headImage = headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	/**
	 * Group head images, written by setSummary or setGroupHeadImage.
	 */
	public String getSummary() {
		return groupHeadImages;
	}

	public void setSummary(String groupHeadImages) {
		this.groupHeadImages = groupHeadImages;
	}

	public void setGroupHeadImage(String groupHeadImages) {
		this.groupHeadImages = groupHeadImages;
	}

	/**
	 * Conversation name, written by setUrl or setHeadName.
	 */
	public String getUrl() {
		return chatName;
	}

	public void setUrl(String chatName) {
		this.chatName = chatName;
	}

	public void setHeadName(String chatName) {
		this.chatName = chatName;
	}

	/**
	 * Sender name within a group; setSenderName is its only writer.
	 */
	public String getName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * Message text or media path, written by setPath or setContent.
	 */
	public String getPath() {
		return content;
	}

	public void setPath(String content) {
		this.content = content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Chat type, written by setDuration or setChatType.
	 */
	public int getDuration() {
		return chatType;
	}

	public void setDuration(int chatType) {
		this.chatType = chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	/**
	 * Message type, written by setScore or setMessageType.
	 */
	public int getScore() {
		return messageType;
	}

	public void setScore(int messageType) {
		this.messageType = messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * Send time, or last time of a conversation, written by setLabel or setCreateTime.
	 */
	public String getLabel() {
		return sendTime;
	}

	public void setLabel(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setCreateTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * Show time; setNote is its only writer.
	 */
	public String getNote() {
		return showTime;
	}

	public void setNote(String showTime) {
		this.showTime = showTime;
	}

	/**
	 * Unread count of a conversation; setLevel is its only writer.
	 */
	public int getLevel() {
		return unreadCount;
	}

	public void setLevel(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * isRead has no getter, so the read state is stored but cannot be read through this class.
	 */
	public void setRank(int isRead) {
		this.isRead = isRead;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * The row keeps this Bitmap reference until setThumbnail replaces it; passing null lets the
	 * picture be freed once nothing else holds it.
	 */
	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
}
