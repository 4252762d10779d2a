/*
 * Fetches the twenty newest articles older than a given end time, without a category filter. It
 * returns them as parsed by NewsApi.parseArticleList, or null on failure. The only param is the
 * end time.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.util.NewsApi;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class TimeNewsTask extends AsyncTask{

	@Override
	protected Object doInBackground(Object[] params) {		
		return fetchTimeNews(Arrays.copyOf(params, params.length, String[].class));
	}
	private static List<Article> fetchTimeNews(String... params){
		List<Article> articles = null;
		String endTime = params[0];
		try {				
			String url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetListByTime";
			String value = "langs=fr&count=20";
			// The end time is URL-encoded; the begin time is the same fixed constant used by the
			// category and topic list tasks.
			value += "&beginTime="+URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")+"&endTime="+URLEncoder.encode(endTime, "UTF-8");				
			String response = NewsApi.request(url, value);
			try {		
				articles = NewsApi.parseArticleList(response);
			}catch (JSONException e) {
				Log.e("error", e.toString());
			}catch (Exception e) {
				Log.e("error", e.toString());
			}
		}catch (Exception e) {
			Log.e("error", e.toString());
		}
		return articles;
	}
}
