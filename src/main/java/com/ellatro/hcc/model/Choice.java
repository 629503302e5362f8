package com.ellatro.hcc.model;

/** Row of the chat history: message id, text, send time, head image and direction. */
public class Choice {

	public String key;
	public String title;
	public String subtitle;
	public String remark;
	public int sort;
}
