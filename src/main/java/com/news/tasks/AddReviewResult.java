package com.news.tasks;

import com.news.model.CommentItem;

// What AddReviewTask gives back: the server's answer and, when it was True, the new comment
public class AddReviewResult {
	private AddReviewTask task;
	private String response;
	private CommentItem comment;

	public AddReviewResult(AddReviewTask task) {
		this.task = task;
	}

	public AddReviewTask getTask() {
		return task;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public CommentItem getComment() {
		return comment;
	}

	public void setComment(CommentItem comment) {
		this.comment = comment;
	}
}
