/*
 * Two strings and an int rank with plain accessors; the strings are null and rank is 0 until set,
 * and nothing here links the three values.
 */
package com.ellatro.hcc.model;

/** Document of the download list: title, file path and id. */
public class Pair {

	private String first;
	private String second;
	private int rank;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
