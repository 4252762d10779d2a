/*
 * Fetches twenty articles of one topic older than a given end time. It returns them in an
 * ArticleList whose category ID holds the numeric topic ID. Params: end time, topic ID. Returns
 * null on any failure.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.model.ArticleList;
import com.news.util.NewsApi;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class TopicNewsTask extends AsyncTask{
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return fetchTopicNews(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private static ArticleList fetchTopicNews(String... params){
		ArticleList articles = null;
		String endTime = params[0];
		String topicId = params[1];
		try {	
			String value = "langs=fr&count=20&topicID="+topicId;
			value += "&beginTime="+URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")+"&endTime="+URLEncoder.encode(endTime, "UTF-8");			
			String response = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetListByTopicWithTime", value);
			try {
				JSONArray jsonArray = new JSONArray(response);
				articles = new ArticleList();
				// A non-numeric topic ID makes parseInt throw; the catch below turns that into
				// null.
				articles.setCateId(Integer.parseInt(topicId));
				for (int i = 0; i < jsonArray.length(); i++) {
					// Topic entries are parsed with parseTopicArticle rather than parseArticle.
					Article article = NewsApi.parseTopicArticle(jsonArray.getJSONObject(i));
					articles.getArticles().add(article);		
				}	
			}catch (JSONException e) {
				Log.e("error", e.toString());
				articles = null;
			}catch (Exception e) {
				Log.e("error", e.toString());
				articles = null;
			}
		}catch (Exception e) {
			Log.e("error", e.toString());
		}
		return articles;
	}
}
