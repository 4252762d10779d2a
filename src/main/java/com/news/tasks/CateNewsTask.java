/*
 * Fetches twenty articles of one child category older than a given end time and tags the list with
 * a local category number. When asked, it also converts them to ContentValues and hands them to
 * the listener. Params are positional: a type string, the server category ID and the end time. The
 * ArticleList, or null on failure, is the task's result.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.news.model.Article;
import com.news.model.ArticleList;
import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateNewsTask extends AsyncTask{
	private NewsListener listener = null;	
	/**
	 * When true, the parsed articles are also passed to the listener as rows under the mapped
	 * category number.
	 */
	private boolean cacheResult = false;
	
	public CateNewsTask(NewsListener listener, boolean cacheResult){
		this.listener = listener;	
		this.cacheResult = cacheResult;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchCateNews(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private ArticleList fetchCateNews(String... params){
		ArticleList articles = null;
		// Local category number stored on the list and on each row; it defaults to 1002.
		int cateId = 1002;
		String type = params[0];		
		String endTime = params[2];
		try {
			String url = "";
			// The begin time is a fixed constant; the end time from params[2] is URL-encoded so
			// that its spaces and colons survive the form body.
			String value = "langs=fr&count=20"+"&beginTime="+URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")+"&endTime="+URLEncoder.encode(endTime, "UTF-8");			
			if(type.equals("cateID")){
				value += "&cateID="+params[1];
				// Map the server category to the local cache type
				if(params[1].equals("8011")){
					cateId = 1001;
				}else if(params[1].equals("8051")){
					cateId = 1002;
				}else if(params[1].equals("8014")){
					cateId = 1003;
				}else if(params[1].equals("8031")){
					cateId = 1004;
				}else if(params[1].equals("8034")){
					cateId = 1005;
				}			
				url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetListByChildCateWithTime";				
			}else{
				// Any type other than cateID adds no category filter, leaves the URL empty and
				// uses 1002.
				cateId = 1002;
			}
				
			String response = NewsApi.request(url, value);					
			try {
				JSONObject json;
				JSONArray jsonArray = new JSONArray(response);				
				articles = new ArticleList();
				articles.setCateId(cateId);					
				for (int i = 0; i < jsonArray.length(); i++) {
					json = jsonArray.getJSONObject(i);
					Article article = NewsApi.parseArticle(json);
					articles.getArticles().add(article);					
				}
				// Rows are built only after every article has parsed, so the listener never
				// receives part of a page.
				if(cacheResult){
					List<ContentValues> list = new ArrayList<ContentValues>();
					int count = articles.getArticles().size();
					for(int i=0;i<count;i++){
						ContentValues values = NewsApi.toContentValues(articles.getArticles().get(i), cateId);
						list.add(values);
					}	
					listener.onArticlesLoaded(list, cateId);
				}											
			} catch (JSONException e) {
				e.printStackTrace();
				// Discards the partly filled list so the caller gets null instead.
				articles = null;
			}catch (Exception e) {				
				e.printStackTrace();
				articles = null;
			}
			
		}catch (Exception e) {
			// An encoding or request failure lands here while articles is still unset, so null is
			// returned.
			e.printStackTrace();
		}
		return articles;
	}
	
	

}
