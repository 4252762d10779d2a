/*
 * Loads what the article screen needs for one content ID in the background: the article body, its
 * agree count and up to eight reviews. These come from three requests sent one after another. The
 * JSON is parsed into an ArticleContent and a list of CommentItem, and all three are packed into
 * an ArticleDetailResult. A failure in any request or parse step discards everything and returns
 * null.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.ArticleContent;
import com.news.model.CommentItem;
import com.news.util.NewsApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDetailTask extends AsyncTask{	
	
	@Override
	protected Object doInBackground(Object[] params) {				
		return fetchArticle(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private ArticleDetailResult fetchArticle(String... params){
		ArticleDetailResult result = null;
		// Only params[0], the content ID, is read; an empty params array throws here, before the
		// try, so the exception is not caught in this method.
		String contentId = params[0];
		try {						
			String value = "contentID="+contentId;			
			String articleContent = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetContent", value);
			// The agree count is passed on as the raw response text, not parsed.
			String agreeNum = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetAgreeNum", value);			
			String commentResponse = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetReviewList", value+"&count=8");
			
			JSONObject json;
			JSONArray jsonArray = new JSONArray(articleContent);
			ArticleContent article = new ArticleContent();
			// Each element overwrites the same ArticleContent, so the last element's fields
			// remain; an empty array leaves its default values.
			for (int i = 0; i < jsonArray.length(); i++) {
				json = jsonArray.getJSONObject(i);
				article.setMediaUrl(json.getString("MediaUrl"));
				article.setTitle(json.getString("Title"));
				article.setContentId(json.getLong("ContentID"));
				article.setLangsParentCate(json.getInt("LangsParentCate"));
				article.setLastUpdateTime(json.getString("LastUpdateTime"));
				article.setLangsCate(json.getInt("LangsCate"));
				article.setContent(json.getString("Content"));
				article.setTags(json.getString("Tags"));
				article.setPostType(json.getInt("PostType"));								
			}
			
			JSONArray arrayComment = new JSONArray(commentResponse);
			List<CommentItem> comments = new ArrayList<CommentItem>();
			JSONObject obj;
			CommentItem item;
			String dateAdded;
			for (int j=0;j<arrayComment.length();j++){
				// A new CommentItem for each review keeps the list entries separate.
				item = new CommentItem();
				obj = arrayComment.getJSONObject(j);
				item.setUserName(obj.getString("Username")+"说：");
				item.setContent(obj.getString("Comments"));
				dateAdded = obj.getString("DateAdded");
				// Trims the seconds: a DateAdded ending in 10:15:42 becomes 10:15; a value with no
				// colon throws and the method returns null.
				dateAdded = dateAdded.substring(0, dateAdded.lastIndexOf(":"));
				item.setDateAdded(dateAdded);
				comments.add(item);
			}
			
			result = new ArticleDetailResult(this);
			result.setArticle(article);
			result.setAgreeNum(agreeNum);
			result.setComments(comments); 				
		} catch (Exception e) {
			Log.e("error", e.toString());
			result = null;
		} 
		return result;
	}
}
