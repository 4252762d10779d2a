/*
 * Fetches twenty articles of a category older than a given end time and returns them as an
 * ArticleList tagged with the numeric category ID, or null on any failure. Params are positional:
 * end time, then category ID.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.ArticleList;
import com.news.util.NewsApi;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;

public class CategoryNewsTask extends AsyncTask{
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchCategoryNews(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private static ArticleList fetchCategoryNews(String... params){
		ArticleList articles = null;
		String endTime = params[0];
		String cateId = params[1];
		try {	
			// Category IDs ending in 0 are parent categories
			String url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetListByChildCateWithTime";			
			// An ID ending in 0, such as 8010, uses the parent-category endpoint; 8011 stays on
			// the child endpoint.
			if(cateId.endsWith("0")){
				url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetListByParentCateWithTime";
			}			
			String value = "langs=fr&count=20&cateID="+cateId;
			value += "&beginTime="+URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")+"&endTime="+URLEncoder.encode(endTime, "UTF-8");			
			String response = NewsApi.request(url, value);
			try {					
				articles = new ArticleList();
				// Integer.parseInt throws on a non-numeric ID, which lands in the catch below and
				// yields null.
				articles.setCateId(Integer.parseInt(cateId));
				articles.setArticles(NewsApi.parseArticleList(response));	
			}catch (JSONException e) {
				Log.e("error", e.toString());
				articles = null;
			}catch (Exception e) {
				Log.e("error", e.toString());
				articles = null;
			}
		}catch (Exception e) {
			// Reached before articles is assigned, so the result stays null.
			Log.e("error", e.toString());
		}
		return articles;
	}
}
