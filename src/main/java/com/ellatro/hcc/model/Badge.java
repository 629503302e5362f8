/*
 * Label and count pair; count is a primitive int, so a badge that was never set reads 0 rather
 * than null.
 */
package com.ellatro.hcc.model;

/** Label and count shown for a consultant question. */
public class Badge {

	private String label;
	private int count;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
