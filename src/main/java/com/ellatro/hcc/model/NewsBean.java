/*
 * Mutable bean for one news or favourite row, filled through its setters. Every property is a
 * string except praiseCount, an int that reads 0 until set. commentsCount keeps the count as text,
 * so a caller must parse it before doing any arithmetic with it.
 */
package com.ellatro.hcc.model;

/** News or favourite item. */
public class NewsBean {

	private String id;
	private String title;
	private String content;
	private String headImage;
	private String createTime;
	private String commentsCount;
	private int praiseCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
}
