/*
 * Identity comes from key alone: equals and hashCode both use it, so a HashSet or a contains check
 * treats overlapping history rows of the same message as one.
 */
package com.ellatro.hcc.model;

/** Row of the chat history: message id, text, send time, head image and direction. */
public class Choice {

	public String key;
	public String title;
	public String subtitle;
	public String remark;
	public int sort;

	/** Rows are the same message when their ids are equal (history pages overlap). */
	@Override
	public boolean equals(Object o) {
		return o instanceof Choice && key != null && key.equals(((Choice) o).key);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}
}
