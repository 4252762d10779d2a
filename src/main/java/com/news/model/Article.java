/*
 * Holds one article's list entry: its id, title, update time as text and its category number.
 * NewsApi fills it from JSON and turns it into a store row.
 */
package com.news.model;

public class Article {
	private long contentId;
	private String title;
	private String lastUpdateTime;
	/**
	 * Stays 0 for topic articles, because NewsApi.parseTopicArticle does not read this field.
	 */
	private int langsCate;

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public int getLangsCate() {
		return langsCate;
	}

	public void setLangsCate(int langsCate) {
		this.langsCate = langsCate;
	}
}
