/*
 * Public icon resource id, title, index and text of one menu entry.
 */
package com.ellatro.hcc.model;

/** Item of a popup menu. */
public class Tag {

	public int iconResId;
	public String title;
	public int index;
	public String text;
}
