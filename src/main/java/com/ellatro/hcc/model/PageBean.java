/*
 * Mutable holder of ids, a label, counts and paging numbers for the vote screens; every int reads
 * 0 until its setter runs.
 */
package com.ellatro.hcc.model;

/** Vote, vote option or vote result. */
public class PageBean {

	private int id;
	private int meetId;
	private int subjectId;
	// Name of a subject or option (a vote option's name is set as its vote name).
	private String label;
	private int count;
	/**
	 * total is kept apart from count; nothing here ties one to the other or keeps count within
	 * total.
	 */
	private int total;
	private int page;
	private int size;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMeetId(int meetId) {
		this.meetId = meetId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * Writes label, the same field that setLabel writes, so whichever of the two runs last decides
	 * what getLabel returns.
	 */
	public void setVoteName(String voteName) {
		this.label = voteName;
	}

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

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
