/*
 * Downloads up to forty popular articles in the background and parses each with
 * NewsApi.parseArticle. Rows for them go to the listener under category number 1000. Returns the
 * parsed Article list, or null if the request, parsing or listener fails.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HotListTask extends AsyncTask{	
	private NewsListener listener = null;
	
	public HotListTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchHotList();
	}
	
	private List<Article> fetchHotList(){
		List<Article> result = null;
		try {				
			String url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetHotListWithColumns";
			String value = "langs=fr&count=40";			
			String response = NewsApi.request(url, value);
			try {
				JSONArray jsonArray = new JSONArray(response);
				List<Article> articles = new ArrayList<Article>();
				List<ContentValues> list = new ArrayList<ContentValues>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Article article = NewsApi.parseArticle(jsonArray.getJSONObject(i));
					// 1000 differs from every number CateNewsTask tags its rows with, 1001 to
					// 1005.
					ContentValues values = NewsApi.toContentValues(article, 1000);
					articles.add(article);					
					list.add(values);
				}	
				// The listener runs on the worker thread; an exception it throws is caught by the
				// outer catch, and the result stays null.
				listener.onArticlesLoaded(list, 1000);
				result = articles;	
			
			}catch (JSONException e) {
				Log.e("error", e.toString());
			}				
		} catch (Exception e) {
			Log.e("error", e.toString());
		}	
		return result;
	}
}
