/*
 * Downloads all topics in the background, maps each JSON object to a ContentValues row and passes
 * the complete list to the listener. Returns the number of topics, or -1 if the request, parsing
 * or listener fails. An empty topic list therefore returns 0, not -1.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListTask extends AsyncTask{
	private NewsListener listener = null;
	
	public TopicListTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchTopics();
	}
	
	// Returns the number of topics loaded, or -1 on failure
	private Integer fetchTopics(){
		int result = -1;
		try {				
			String url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetAllTopic";
			String value = "langs=fr";	
			String response = NewsApi.request(url, value);
			try {
				JSONObject json;
				JSONArray jsonArray = new JSONArray(response);
				List<ContentValues> list = new ArrayList<ContentValues>();
				for (int i = 0; i < jsonArray.length(); i++) {
					json = jsonArray.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("TopicID", json.getInt("TopicID"));
					values.put("TopicTitle", json.getString("TopicTitle"));
					values.put("IconUrl", json.getString("IconUrl"));
					// The JSON boolean IsActive is stored as 1 or 0.
					int active = json.getBoolean("IsActive")?1:0;
					values.put("IsActive", active);
					values.put("DateAdded", json.getString("DateAdded"));
					values.put("ArticleCount", json.getInt("ArticleCount"));
					values.put("Type", json.getInt("Type"));
					values.put("Langs", json.getString("Langs"));
					values.put("Alias", json.getString("Alias"));
					list.add(values);
				}
				// Delivered only after every topic has parsed; a missing field in any entry ends
				// with -1 and no listener call.
				listener.onTopicsLoaded(list);
				// Set after the listener returns, so an exception from the listener leaves -1.
				result = jsonArray.length();			
				
			}catch (JSONException e) {
				Log.e("error", e.toString());
			}catch (Exception e) {
				Log.e("error", e.toString());
			}
				
		} catch (Exception e) {
			Log.e("error", e.toString());
		}	
		return result;
	}
}
