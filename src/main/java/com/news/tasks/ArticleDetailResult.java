/*
 * Bundles what a detail load returns for one article: the content, its agree count and its
 * comments. It keeps the task it came from, which is set once in the constructor, while the rest
 * is filled through setters.
 */
package com.news.tasks;

import com.news.model.ArticleContent;
import com.news.model.CommentItem;

import java.util.List;

// What ArticleDetailTask gives back: the article, its agree count and its latest comments
public class ArticleDetailResult {
	private ArticleDetailTask task;
	private ArticleContent article;
	/**
	 * Kept as the server's text; the tests compare it with strings such as "0" or "1".
	 */
	private String agreeNum;
	/**
	 * Null until setComments is called.
	 */
	private List<CommentItem> comments;

	public ArticleDetailResult(ArticleDetailTask task) {
		this.task = task;
	}

	public ArticleDetailTask getTask() {
		return task;
	}

	public ArticleContent getArticle() {
		return article;
	}

	public void setArticle(ArticleContent article) {
		this.article = article;
	}

	public String getAgreeNum() {
		return agreeNum;
	}

	public void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}

	public List<CommentItem> getComments() {
		return comments;
	}

	public void setComments(List<CommentItem> comments) {
		this.comments = comments;
	}
}
