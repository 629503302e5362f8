/*
 * Central table of server endpoint addresses for the client, held as public static strings. Nearly
 * every entry is baseUrl plus a relative path. Each is joined once when the class is first
 * initialized, so the "api.baseUrl" system property chooses the server for all of them at startup.
 * A few entries are fixed absolute addresses that ignore that property: weiboUrl,
 * conferenceSiteUrl and findReportUrlByIdPrefix, whose query string already ends in the parameter
 * that takes the report id. serverIp is a bare host read from its own "chat.host" property.
 * Callers such as PrivateMessageApi read these fields directly when building requests.
 */
package com.ellatro.hcc.util;

public class ApiUrls {
	/**
	 * Resolved once from the "api.baseUrl" system property, falling back to the literal default.
	 * Paths below are appended with no leading slash, so an override must end in "/"; an override
	 * ending in "mobile" would yield "mobilecheckUpVersion". This field must stay declared first:
	 * static initializers run in textual order, and a field placed above it would concatenate
	 * null, giving "nullcheckUpVersion".
	 */
	public static String baseUrl = System.getProperty("api.baseUrl", "http://events.example/app/api/mobile/");
	/**
	 * Each derived URL is a string built during class initialization. Assigning a new value to
	 * baseUrl afterwards does not touch this or any other derived field. They keep the address
	 * computed at startup unless each one is reassigned too.
	 */
	public static String checkUpVersionUrl = baseUrl + "checkUpVersion";
	public static String checkUpVersionForProjectUrl = baseUrl+"checkUpVersionForProject";
	public static String updateBindInfoUrl = baseUrl + "updateBindInfo";
	public static String updateIosTokenUrl = baseUrl + "updateIosToken";
	public static String saveOpenApiUserRelationUrl = baseUrl
			+ "saveOpenApiUserRelation";
	/**
	 * The request goes to the path as written in the literal, here "detailMeetByid" with a
	 * lowercase "id", not to the spelling of the field name. Keep literals unchanged when renaming
	 * fields.
	 */
	public static String detailMeetByIdUrl = baseUrl + "common/detailMeetByid";
	/**
	 * The field name omits the "2" that ends the path, so a search by field name will not find
	 * "findPartnerList2". findHomePageSettingUrl and regByMobileNumUrl follow the same pattern.
	 */
	public static String findPartnerListUrl = baseUrl
			+ "common/findPartnerList2";
	public static String userListByMeetIdUrl = baseUrl
			+ "common/userListByMeetid";
	public static String searchUrl = baseUrl + "common/search";
	public static String otherShowCardUrl = baseUrl+"ucenter/otherShowCard";
	
	public static String findRoomListByMidUrl = baseUrl 
			+ "common/findRoomListByMid";
	public static String findTopicKeywordListUrl = baseUrl
			+ "common/findTopicKeywordList";
	public static String findRoomMapInfoUrl = baseUrl
			+ "common/findRoomMapInfo";
	public static String findGuideListUrl = baseUrl + "common/findGuideListApi";
	
	public static String getSurveyInfoUrl =  baseUrl + "common/getSurveyInfoByUidSid";
	public static String findQuestionsBySurveyIdUrl = baseUrl + "common/findQuestionsBySurveyid";
	public static String findSurveyListByMeetIdUrl = baseUrl + "common/findSurveylistByMeetid";	
	
	public static String homePageUrl = baseUrl + "homePageApi";
	public static String userRegistrationUrl = baseUrl + "ucenter/UserRegistration";
	public static String hncLoginUrl = baseUrl + "hncLogin";
	/**
	 * Holds the same address as fullUserInfoNewUrl further down. The two fields are independent,
	 * so changing one path leaves the other pointing at "ucenter/fullUserInfonew".
	 */
	public static String fullUserInfoUrl = baseUrl + "ucenter/fullUserInfonew";
	public static String findMeetLiveUrl = baseUrl + "common/findMeetLiveUrl";
	public static String viewVideoLiveUrl = baseUrl+"common/viewVideoLive";
	public static String feedTextInfoUrl = baseUrl + "common/feedTextInfo";
	public static String feedPicInfoUrl = baseUrl + "common/feedPicInfo";
	/**
	 * Absolute literal, not built on baseUrl, so the "api.baseUrl" property never redirects it;
	 * conferenceSiteUrl is the same kind of entry.
	 */
	public static String weiboUrl = "http://www.weibo.com/sampleaccount";
	public static String userSettingUrl = baseUrl+"common/userSetting";	
	/**
	 * Target of PrivateMessageApi.loadPrivateMessages, which posts userid, friendid and
	 * currentpage to it.
	 */
	public static String findPrivateMsgsUrl = baseUrl
			+ "ucenter/privatemsg/findDetialMsgsBySenduid";
	public static String deletePrivateMsgByIdUrl = baseUrl
			+ "ucenter/privatemsg/deletePrivateMsgByid";
	/**
	 * Target of PrivateMessageApi.sendPrivateMessage, which posts senduid, receiveuid and content.
	 */
	public static String pushPmsgsUrl = baseUrl + "ucenter/pushPmsgs";
	
	public static String deletePrivateMsgBySendIdUrl = baseUrl
			+ "ucenter/privatemsg/deletePrivateMsgBySendid";
	public static String findPushMessagesUrl = baseUrl
			+ "common/findPushMessages";
	public static String findPromptMeetMessagesUrl = baseUrl
			+ "common/findPromptMeetMessages";
	public static String findPromptTopicMessagesUrl = baseUrl
			+ "common/findPromptTopicMessages";
	public static String findAndroidPromptMessagesUrl = baseUrl
			+ "ucenter/findAndroidPromptMessages";
	public static String userCenterUrl = baseUrl + "ibmforum/userCenter";
	public static String conferenceSiteUrl = "http://www.conference.example/";
	public static String sendResourceForUserUrl = baseUrl
			+ "common/sendResourceForUserForHCC";
	public static String findTopicInfoByTidUrl = baseUrl+"findTopicInfoByTid";
	public static String findReportInfoListUrl = baseUrl+ "common/findReportInfoList";
	public static String findMediaListUrl = baseUrl + "common/findMediaListApi";
	public static String visitUserInfoUrl = baseUrl + "visitUserInfo";
	public static String unfavTopicUrl = baseUrl+"common/unfavTopic";
	public static String favTopicUrl = baseUrl+"common/favTopic";
	public static String praiseFeedUrl = baseUrl+"ucenter/praiseFeed";
	
	public static String findNoticeListByUserIdUrl = baseUrl + "common/findNoticeListByUserid";
	
	
	public static String myFavRoomsUrl = baseUrl+"common/findMyFavRooms";
	
	public static String showAllFeedInfosUrl = baseUrl + "showAllFeedInfos";

	public static String editFeedImageUrl = baseUrl + "common/editFeedimage";
	public static String listNameCardUrl = baseUrl + "ucenter/listNameCard";
	public static String findFriendListUrl = baseUrl + "findFriendList";
	public static String hotelListUrl = baseUrl + "common/hotelList";
	public static String exchangeNameCardUrl = baseUrl +"ucenter/exchangeNamecard";
	public static String exchangeSuccessNameCardUrl = baseUrl + "ucenter/exchangeSuccessNameCard";
	public static String orderMeetUrl = baseUrl + "orderMeetApi";
	public static String unOrderMeetUrl = baseUrl + "unOrderMeetApi";
	public static String lastMesInfoUrl = baseUrl + "ucenter/lastMesInfo";
	
	public static String updateAutographUrl = baseUrl +"updateAutograph";
	public static String validateCodeUrl = baseUrl + "validateCode";

	public static String userInfoUrl = baseUrl + "common/userinfo";
	public static String installStatsUrl = baseUrl + "installStats";
	public static String activeUserUrl = baseUrl + "activeUser";
	public static String updatePwdEmailUrl = baseUrl + "updatePwdEmail";
	public static String becomeFriendsUrl = baseUrl + "becomeFriends";
	public static String updatePwdUrl = baseUrl + "updatePwd";
	public static String changeMsgReadUrl = baseUrl + "ucenter/changeMsgRead";
	/**
	 * The path segment bears no relation to the field name, so tracing a server route back to this
	 * field means searching the literal, not the identifier.
	 */
	public static String partnerInfoUrl = baseUrl + "ogilvyInfo";
	public static String liveVideoUrl = baseUrl + "liveVideoApi";
	/**
	 * The ".action" suffix belongs to the path for this group of news endpoints, while most other
	 * entries have none. It must be kept when editing, since the string is sent exactly as
	 * written.
	 */
	public static String findNewsListUrl = baseUrl + "findNewslist.action";
	public static String newsDetailsUrl = baseUrl + "newsDetails.action";
	public static String newsCommentUrl = baseUrl + "newsComment.action";
	public static String newsPraiseUrl = baseUrl + "newspraise.action";
	public static String toNewsEmailUrl = baseUrl + "toNewsEmail";
	public static String changePasswordByEmailUrl = baseUrl + "changePasswordByEmail";
	public static String fullUserInfoNewUrl = baseUrl + "ucenter/fullUserInfonew";
	public static String findUserByIdUrl = baseUrl + "ucenter/findUserById.action";
	public static String showAllKeywordUrl = baseUrl + "showAllKeyword";
	public static String applyTicketInfoUrl = baseUrl + "applyTicketInfo";
	
    /**
     * A bare host taken from the "chat.host" system property, not a URL and not derived from
     * baseUrl, so overriding "api.baseUrl" leaves it unchanged.
     */
    public static String serverIp = System.getProperty("chat.host", "203.0.113.10");
	public static String loginByTypeUrl = baseUrl + "common/loginBytype";
	public static String findHomePageSettingUrl = baseUrl + "common/findHomePageSetting2";
	
	public static String findNameCardByIdUrl = baseUrl
			+ "ucenter/findNameCardById";
	public static String newListNameCardUrl = baseUrl
			+ "ucenter/newListNameCard";
	public static String findVoteListBySubjectIdUrl = baseUrl
			+ "common/findVoteListBySubjectid";
	public static String findSubjectListByMeetIdUrl = baseUrl
			+ "common/findSubjectListByMeetid";
	public static String submitVoteUrl = baseUrl
			+ "common/submitVote";
	public static String meetDocListUrl = baseUrl
			+ "common/meetDocList";
	public static String meetDocListByGroupIdUrl = baseUrl
			+ "common/meetDocListByGroupid";
	
	public static String docToEmailUrl = baseUrl+"docToEmail";
		
	public static String findReportListUrl = baseUrl
			+ "common/findReportList";
	public static String findReportListByIdUrl = baseUrl
			+ "common/findReportListById";
	public static String commentReportUrl = baseUrl
			+ "common/commentReport";
	public static String praiseReportUrl = baseUrl
			+ "common/praiseReport";
	public static String favReportUrl = baseUrl
			+ "common/favReport";
	public static String hccMeetGuideUrl = baseUrl +"hccMeetGuide";

	public static String findRoomMapListUrl = baseUrl +"common/findRoomMapList";
	
	public static String recommendHotelUrl = baseUrl + "recommenHotal";
	public static String findRoomListByMidBetterUrl = baseUrl + "common/findRoomListByMidBetter";
	public static String favTopicListUrl = baseUrl + "common/favTopicList";
	public static String recommendTopicListUrl = baseUrl + "common/recommendTopicList";
	
	public static String hwTopicRecommendUrl = baseUrl + "hwTopicRecommend";	
	
	public static String hwReportRecommendUrl = baseUrl + "common/hwReportRecommecd";	
	
	public static String orderTopicListUrl = baseUrl + "common/orderTopicList";	
	public static String findUrlReportListUrl = baseUrl + "common/findURLReportList";	
	public static String showUserInfoUrl = baseUrl + "showUserInfo";	
	public static String userScoreUrl = baseUrl + "common/userScore";
	public static String scoreResultUrl = baseUrl + "common/scoreResult";
	public static String findBestTopicUrl = baseUrl + "common/findBestTopic";
	public static String commentTopicUrl = baseUrl + "commentTopic";
		/**
		 * A different endpoint from findFriendListUrl: this one sits under "ucenter/" and carries
		 * ".action", while that one is at the root with no suffix.
		 */
		public static String friendListUrl = baseUrl
			+ "ucenter/friendList.action";
		public static String myQuestionListUrl = baseUrl
			+ "myQuestionList";
		public static String hotQuestionListUrl = baseUrl
			+ "hotQuestionList";
		public static String releaseQuestionUrl = baseUrl
			+ "releaseQuestion";
		public static String findQuestionInfoUrl = baseUrl
			+ "findQuestionInfo";
		public static String getHobbyUrl = baseUrl
			+ "gethobby";
		public static String saveUserHobbyUrl = baseUrl
			+ "saveUserHobby";
		public static String findVoteByMeetIdUrl = baseUrl
			+ "common/findVoteByMeetid";
		public static String findFavReportListUrl = baseUrl
			+ "common/findFavReportList";
		public static String updatePasswordUrl = baseUrl
			+ "updatePassword";
		public static String updateHeadImageUrl = baseUrl
			+ "ucenter/updateHeadimage";
		public static String forgetPasswordUrl = baseUrl
			+ "forgetPassword";
		public static String findHomeReportListUrl = baseUrl
			+ "common/findHomeReportList";
		public static String findReportCommentByIdUrl = baseUrl
			+ "common/findReportCommentById";
		public static String praiseCommentUrl = baseUrl
			+ "common/praiseComment";
	public static String feedbackUrl = baseUrl
			+ "common/feedback";
	public static String regByMobileNumUrl = baseUrl
			+ "common/regBymobilenum2";
	
	/**
	 * Separate endpoint from commentReportUrl. The trailing "2" is part of the path, so the two
	 * fields are not interchangeable.
	 */
	public static String commentReport2Url = baseUrl
			+ "common/commentReport2";
	
		/**
		 * The feed entries below mix roots: lookup by id sits at the base root, commenting and
		 * deleting under "ucenter/", and per-meeting listings under "common/", so each path keeps
		 * its own prefix.
		 */
		public static String showFeedInfoByIdUrl = baseUrl + "showFeedInfoByid";
		public static String feedInfoCommentUrl = baseUrl + "ucenter/feedinfoComment";
		public static String deleteFeedInfoUrl = baseUrl + "ucenter/deleteFeedInfo";
		public static String showFeedInfosByMeetIdUrl = baseUrl + "common/showFeedInfosByMeetid";
		public static String showMyFeedInfosByMeetIdUrl = baseUrl + "common/showMyFeedInfosByMeetid";

	// the report id is appended to this prefix
	public static String findReportUrlByIdPrefix = "http://events.example/app/api/mobile/common/findReporturlById?type=3&rid=";
	
}
