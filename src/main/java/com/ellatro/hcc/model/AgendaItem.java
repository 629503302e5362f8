/*
 * Getter-only holder of a topic id, agenda address and link URL; no setters or constructor
 * arguments exist, so each field reads null unless something sets it reflectively.
 */
package com.ellatro.hcc.model;

/** Related topic or link of an agenda topic or news item. */
public class AgendaItem {

	private String topicId;
	private String agendaAddress;
	private String linkUrl;

	public String getTopicId() {
		return topicId;
	}

	public String getAgendaAddress() {
		return agendaAddress;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
