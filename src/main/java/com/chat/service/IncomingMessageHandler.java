/*
 * Parses each incoming chat message body as JSON and, depending on its chattype and messagetype,
 * either stores it through ChatDao or raises a notification. Chattype "0" is saved as a one-to-one
 * row with saveChatMessage and "1" or "2" as a group row with saveGroupMessage, while "107", "108"
 * and "109" only call back into ChatConnection.showNotification. The owning ChatConnection is
 * reached through listener.listener: its context builds the DAO and its content field is written
 * here and read by showNotification. Every failure is swallowed, so a malformed message is dropped
 * silently.
 */
package com.chat.service;

import android.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;
import com.hdll.toutiao.R;

import org.json.JSONException;
import org.json.JSONObject;

class IncomingMessageHandler implements MessageListener {
	final ConnectionCreatedHandler listener;

	IncomingMessageHandler(ConnectionCreatedHandler listener_) {
		listener = listener_;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		String from = message.getFrom();
		String subject = message.getBody();
		// A null body makes messages[1].toString() throw NullPointerException, which the outer
		// catch swallows, so the message is ignored.
		String[] messages = new String[] { from, subject };
		Log.d("", "" + message.getBody());
		// A new DAO is built per message from ChatConnection's context.
		ChatDao mdao = new ChatDao(listener.listener.context);
		// A single item is filled by whichever branch matches, and it is saved only if every field
		// parses.
		MediaItem mItem = new MediaItem();

		try {
			// chattype and messagetype are required: if either is missing, getString throws and
			// the outer catch drops the message. Android's JSONObject.getString returns a number
			// as its text, so a numeric 0 still matches "0".
			JSONObject jsonObject = new JSONObject(messages[1].toString());
			String chattype = jsonObject.getString("chattype");
			String messagetype = jsonObject.getString("messagetype");

			try {
				// Written before any branch so the "107" path and showNotification see this
				// message's content; if the key is missing the previous message's content stays in
				// place.
				listener.listener.content = jsonObject.getString("content");
			} catch (Exception e) {
			}
			System.out.println("" + chattype);
			// One-to-one messages take the sender from "userid" and set the peer to that sender
			// and the owner to the current user, so the conversation is keyed by the other party.
			if ("0".equals(chattype)) {// 个人信息
				if ("0".equals(messagetype)) {// 个人信息（信息）
					try {
						String id = "" + jsonObject.getInt("msgid");
						// A null current user id becomes "null" here, so the parseInt calls below
						// throw and the inner catch skips the save.
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						String message1 = jsonObject.getString("message");
						String createtime = jsonObject.getString("createtime");
						// The inner catch silently skips the save on a NumberFormatException or a
						// DAO failure, while a missing JSON field falls through to the outer
						// JSONException handler, which prints it.
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(0);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("1".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						// For messagetype "1" the stored content is the image URL rather than a
						// text message.
						String message1 = jsonObject.getString("imageurl");
						String createtime = jsonObject.getString("createtime");
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(1);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("2".equals(messagetype)) {// 个人信息（名片）
					try {
						String id = "" + jsonObject.getInt("msgid");
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						String createtime = jsonObject.getString("createtime");
						// The card object is stored as its JSON text, for example {"name":"A"}.
						String message1 = jsonObject.getJSONObject("cardInfo")
								.toString();
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(2);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("3".equals(messagetype)) {// 个人信息（位置）
					try {
						String id = "" + jsonObject.getInt("msgid");
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						String createtime = jsonObject.getString("createtime");
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("locationinfo");
						String lat = jsonObject2.getString("lat");
						String lon = jsonObject2.getString("lon");
						// lat "31.2" and lon "121.5" give the content "31.2,121.5", both kept as
						// text.
						String message1 = lat + "," + lon;

						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(3);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("4".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						String createtime = jsonObject.getString("createtime");
						// The meet object is stored as its JSON text, as with the card type.
						String message1 = jsonObject.getJSONObject("meetinfo")
								.toString();

						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(4);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("5".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String receiveUid = "" + AppConfig.currentUserId;
						String headname = jsonObject.getString("username");
						String headimage = jsonObject.getString("headimage");
						String senduid = "" + jsonObject.getInt("userid");
						// Messagetype "5" reads "imageurl" like type "1" but is stored with type
						// 5; any messagetype not listed saves nothing.
						String message1 = jsonObject.getString("imageurl");
						String createtime = jsonObject.getString("createtime");

						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setReceiveUid(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(senduid));
							mItem.setOwnerUid(Integer.parseInt(receiveUid));
							mItem.setHeadImage(headimage);
							mItem.setHeadName(headname);
							mItem.setContent(message1);
							mItem.setChatType(0);
							mItem.setMessageType(5);
							mItem.setCreateTime(createtime);
							mdao.saveChatMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("1".equals(chattype) || "2".equals(chattype)) {
				// "0" and "11" share this branch, and the type is parsed from the message, so 11
				// is stored as 11 and not as 0.
				if ("0".equals(messagetype) || "11".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						// For groups the sender comes from "senduid", not "userid", and "groupid"
						// fills both the group and peer ids, so the conversation is keyed by the
						// group.
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");
						// "headimages" holds the group's avatar, while "headimage" holds the
						// sender's.
						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						String message1 = jsonObject.getString("message");
						String createtime = jsonObject.getString("createtime");
						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							// HeadName holds the group name here, and the sender's username goes
							// to SenderName.
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(Integer.parseInt(messagetype));
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("1".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");
						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						// As in the one-to-one case, group type "1" stores the image URL as
						// content.
						String message1 = jsonObject.getString("imageurl");
						String createtime = jsonObject.getString("createtime");
						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(1);
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("2".equals(messagetype)) {// 群聊名片
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");
						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						String createtime = jsonObject.getString("createtime");
						// The group card is stored as its JSON text.
						String message1 = jsonObject.getJSONObject("cardInfo")
								.toString();

						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(2);
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("3".equals(messagetype)) {// 群聊位置
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");

						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						String createtime = jsonObject.getString("createtime");
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("locationinfo");
						String lat = jsonObject2.getString("lat");
						String lon = jsonObject2.getString("lon");
						// For a group location the content is the same "lat,lon" text.
						String message1 = lat + "," + lon;
						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(3);
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("4".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");
						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						String createtime = jsonObject.getString("createtime");
						// The group meet object is stored as its JSON text.
						String message1 = jsonObject.getJSONObject("meetinfo")
								.toString();
						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(4);
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("5".equals(messagetype)) {
					try {
						String id = "" + jsonObject.getInt("msgid");
						String headname = jsonObject.getString("username");
						String senduid = ""
								+ jsonObject.getInt("senduid");
						String receiveUid = "" + jsonObject.getInt("groupid");
						String headimage = jsonObject.getString("headimage");
						String groupheadimage = jsonObject
								.getString("headimages");
						String groupname = jsonObject.getString("groupname");
						// Group type "5" reads "imageurl" and is stored with type 5; any other
						// group messagetype saves nothing.
						String message1 = jsonObject.getString("imageurl");
						String createtime = jsonObject.getString("createtime");
						String uid1 = AppConfig.currentUserId;
						try {
							mItem.setId(Integer.parseInt(id));
							mItem.setSendUid(Integer.parseInt(senduid));
							mItem.setGroupId(Integer.parseInt(receiveUid));
							mItem.setPeerId(Integer.parseInt(receiveUid));
							mItem.setOwnerUid(Integer.parseInt(uid1));
							mItem.setHeadImage(headimage);
							mItem.setGroupHeadImage(groupheadimage);
							mItem.setHeadName(groupname);
							mItem.setSenderName(headname);
							mItem.setChatType(Integer.parseInt(chattype));
							mItem.setCreateTime(createtime);
							mItem.setMessageType(5);
							mItem.setContent(message1);
							mdao.saveGroupMessage(mItem);
						} catch (Exception e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("108".equals(chattype)) {
				// The flag is set before the notice, so it stays set even if the notification
				// itself fails.
				AppConfig.newFriendRequest = true;
				// Passing the chattype as the tip makes showNotification open the activity chosen
				// for "108".
				listener.listener.showNotification(jsonObject, chattype,
						listener.listener.context.getString(R.string.newfriends_tips));
			} else if ("109".equals(chattype)) {
				listener.listener.showNotification(jsonObject, chattype,
						listener.listener.context.getString(R.string.newnotice_tips));
			} else if ("107".equals(chattype)) {
				listener.listener.showNotification(jsonObject, chattype,
						listener.listener.content.split(",")[0]);
			}
		} catch (Exception e) {
		}

	}

}
