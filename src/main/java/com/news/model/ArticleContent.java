/*
 * Carries one full article as a detail load hands it over: its text, tags, media link, post type,
 * its category and that category's parent. Every field is plain data, filled through the setters.
 */
package com.news.model;

public class ArticleContent {
	private long contentId;
	private String title;
	private String content;
	private String tags;
	/**
	 * In the tests this holds the article's audio link, the kind of address DownloadAudioTask is
	 * given.
	 */
	private String mediaUrl;
	private int postType;
	private int langsCate;
	/**
	 * The parent of langsCate; the detail test expects 8010 here for its article.
	 */
	private int langsParentCate;
	/**
	 * Kept as the server's text and never parsed into a time value.
	 */
	private String lastUpdateTime;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public int getLangsCate() {
		return langsCate;
	}

	public void setLangsCate(int langsCate) {
		this.langsCate = langsCate;
	}

	public int getLangsParentCate() {
		return langsParentCate;
	}

	public void setLangsParentCate(int langsParentCate) {
		this.langsParentCate = langsParentCate;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
