/*
 * Global mutable state held in public static fields that any screen reads and writes directly.
 * Nothing here synchronizes or persists the values, so they last only as long as the process and
 * return to these defaults when it restarts. Some fields mirror each other (currentUserId and
 * userId, and the three meeting ids), so whoever changes one has to change the others too. The
 * load-mode ints are compared by value, and because they are not final they stay distinct only
 * while nobody reassigns them.
 */
package com.ellatro.hcc.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** App-wide state: the signed-in user, the meeting, login flags and list load modes. */
public class AppConfig {

	// Load modes passed to the paged list loaders: first load, pull-to-refresh, load more.
	public static int loadFirst = 1;
	public static int loadRefresh = 2;
	public static int loadMore = 3;

	// Current user id; "1204" means nobody is signed in (see UserSession).
	public static String currentUserId = "1204";
	// Meeting id sent as "meetid"; meetId and findMeetId are sent the same way by some screens.
	public static String currentMeetId = "1";
	public static String meetId = "1";
	public static String findMeetId = "1";
	// User id sent by some screens as "userid"; UserSession keeps it equal to currentUserId.
	public static String userId = "1204";

	// Signed in.
	public static boolean loggedIn = false;
	// Profile complete: user name, company and position are filled in.
	public static boolean profileComplete = false;
	/**
	 * These flags default to false, and loginCount to 0, until a session sets them.
	 */
	public static boolean isVip = false;
	public static boolean isVerified = false;
	public static int loginCount = 0;

	// Profile of the signed-in user, as stored by UserSession.
	public static String userName = "";
	public static String companyName = "";
	public static String position = "";
	public static String headIconUrl = "";
	public static String autograph = "";
	public static String emailAddress = "";
	public static String industryType = "0";
	public static String country = "";
	public static int gender = -1;
	public static String phoneNumber = "";
	public static String selectedCity = "";
	public static String signature = "";
	public static String headImageUrl = "";
	/**
	 * Held as a static reference, so the decoded avatar stays in memory until it is replaced with
	 * another Bitmap or with null.
	 */
	public static Bitmap avatarBitmap = null;
	public static Object cachedData = null;
	/**
	 * One list is created once when the class loads; adding to it changes what every reader of
	 * this field sees, because nothing here makes a copy.
	 */
	public static List<String> selectedItems = new ArrayList<String>();
	// Ticket shop code; empty means no ticket.
	public static String ticketShopCode = "";
	public static String pendingCount = "0";
	public static String unreadCount = "0";
	// Browsed agenda topic ids, each one preceded by a comma.
	public static String browsedAgendas = "";

	// Contact visibility of the user profile.
	public static boolean phoneShowAll = false;
	public static boolean phoneShowFollow = false;
	public static boolean emailShowAll = false;
	public static boolean emailShowFollow = false;

	// Language: type 1 Chinese, 2 English, with the matching code; languageIndex 1 Chinese, 2 English.
	public static int languageType = 1;
	public static String languageCode = "1302";
	public static int languageIndex = 1;

	// Notices on ("notice" preference defaults to true).
	public static boolean noticesOn = true;
	public static boolean sReceiveNotice = true;
	// New friend request not yet seen.
	public static boolean newFriendRequest = false;
	// Back button shown on the main tab fragments.
	public static boolean backButtonShown = false;
	// Meeting info screens open on the partners page.
	public static boolean openOnPartners = false;

	// Total unread chat messages.
	public static int unreadChatTotal = 0;
	// Total votes of the vote result screen.
	public static int voteTotal = 0;
	// "0" hides the comment box of the news detail.
	public static String commentBoxFlag = "";
	// Suffix appended to feed image URLs.
	public static String imageStyleSuffix = "";
	public static String deviceToken = "";
	public static String authKey = "";
}
