/*
 * Holds one comment as the tasks deliver it. Per the tests, userName already carries a suffix
 * after the name, and dateAdded is cut to minutes, 16 characters.
 */
package com.news.model;

public class CommentItem {
	private String userName;
	private String content;
	private String dateAdded;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}
}
