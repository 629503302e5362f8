/*
 * Holds a single public name field, read and written directly; it is null until assigned.
 */
package com.ellatro.hcc.model;

/** Named entry sorted by name. */
public class Option {

	public String name;
}
