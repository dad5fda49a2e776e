/*
 * Plain data holder for one event: its id, name and type, the enterprise it concerns by name and
 * id, the articles it groups and one core article; it has only getters and setters.
 */
package com.telnomex.event.copy;

import java.util.Set;

public class EventInfo {
	private String id;
	private String eventName;
	private String enterpriseName;
	private String enterpriseId;
	/**
	 * A Set, so an article id counts once and no order is kept; the getter hands out the set
	 * itself.
	 */
	private Set<String> articleIdList;
	private String eventType;
	/**
	 * Paired with coreArticleTitle; nothing here keeps the two in step.
	 */
	private String coreArticleId;
	private String coreArticleTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public Set<String> getArticleIdList() {
		return articleIdList;
	}

	public void setArticleIdList(Set<String> articleIdList) {
		this.articleIdList = articleIdList;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCoreArticleId() {
		return coreArticleId;
	}

	public void setCoreArticleId(String coreArticleId) {
		this.coreArticleId = coreArticleId;
	}

	public String getCoreArticleTitle() {
		return coreArticleTitle;
	}

	public void setCoreArticleTitle(String coreArticleTitle) {
		this.coreArticleTitle = coreArticleTitle;
	}
}
