/*
 * Public code and message of one grid item, read and written directly.
 */
package com.ellatro.hcc.model;

/** Code and text of an item of the chat "more" grid. */
public class Status {

	public int code;
	public String message;
}
