// Stand-in for the old WeChat open SDK (not served by any registry), written from the app's calls.
package com.tencent.mm.sdk.openapi;

/** Holder of the send-a-message request. */
public class SendMessageToWX {

	private SendMessageToWX() {
	}

	/** Asks the messaging app to send a message to a chat or to the timeline. */
	public static class Req extends BaseReq {

		/** Send to a chat picked by the user. */
		public static final int WXSceneSession = 0;
		/** Post to the user's timeline. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		/** WXSceneSession unless set. */
		public int scene = WXSceneSession;
	}
}
