/*
 * Builds fixed paths under an hcc folder on external storage once, when the class is first loaded.
 * Nothing here creates the folders or files, and the paths do not follow later changes of the
 * storage root.
 */
package com.ellatro.hcc.model;

import android.os.Environment;

/** Paths of the app's files on external storage (offline caches, saved images, camera shots). */
public class FilePaths {

	private static final String ROOT = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/hcc";

	// Folder of the offline cache files below.
	public static String cacheDir = ROOT + "/cache";
	// Cached JSON replies, one file each.
	public static String dataDownloadDir = cacheDir + "/datadownload.json";
	public static String meetingInfoDir = cacheDir + "/meetinginfo.json";
	public static String partnerDir = cacheDir + "/partners.json";
	public static String feedbackDir = cacheDir + "/feedback.json";
	// Folder where viewed images are saved.
	public static String imageDir = ROOT + "/images";
	// File the camera writes a chat photo to.
	public static String cameraImagePath = ROOT + "/camera.jpg";

	// Feed list to reload after publishing: 1 the named feeds, 2 the anonymous ones, 0 none.
	public static int counter = 0;
}
