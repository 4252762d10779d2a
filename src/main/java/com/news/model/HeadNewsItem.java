/*
 * Describes one headline image: the article it opens, and the image's own link, title and address.
 * Its four fields match the HeadNews table's columns in NewsDatabase, so a row maps to it column
 * for column.
 */
package com.news.model;

public class HeadNewsItem {
	private long contentId;
	private String imageLink;
	private String imageTitle;
	private String imageUrl;

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
