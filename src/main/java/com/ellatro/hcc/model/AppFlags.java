/*
 * Static flags and two preference key/value pairs with no logic of their own. prefsLoaded is a
 * separate field, so assigning either value does not update it.
 */
package com.ellatro.hcc.model;

/** Weibo binding flags and the two stored preference keys of the binding. */
public class AppFlags {

	public static boolean canShare = false;
	public static boolean enabled = false;
	// Preference keys read by the publish screen (cleared on logout).
	public static String firstPrefKey = "10";
	public static String secondPrefKey = "11";
	public static String firstPrefValue = "";
	public static String secondPrefValue = "";
	// Both values are stored.
	public static boolean prefsLoaded = false;
}
