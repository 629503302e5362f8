/*
 * Hotel holder whose accessor names differ from its fields: getAddress and setAddress carry the
 * picture URL, and getHeight returns the int height. width is set but never read back.
 */
package com.ellatro.hcc.model;

/** Recommended hotel. */
public class Layout {

	private int width;
	private int height;
	private String title;
	private String picture;
	private String city;
	private String description;
	private String zipCode;

	public void setWidth(int width) {
		this.width = width;
	}

	// The star level, read by a RatingBar.
	public float getHeight() {
		// The int widens to float, e.g. a height of 4 reads as 4.0f, so only whole star levels can
		// be stored.
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// The picture URL; both hotel loaders fill it through setAddress.
	public String getAddress() {
		return picture;
	}

	public void setAddress(String picture) {
		this.picture = picture;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
