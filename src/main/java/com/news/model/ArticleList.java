/*
 * Pairs loaded articles with an id whose meaning depends on the task: a cache type, a category or
 * a topic, as the tests show.
 */
package com.news.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleList {
	private int cateId;
	private List<Article> articles = new ArrayList<Article>();

	public int getCateId() {
		return cateId;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}
}
