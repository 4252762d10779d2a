/*
 * Downloads up to one hundred collection entries of a user in the background and passes them to
 * the listener as one list. Each entry becomes a ContentValues row with CollectionID, ContentID,
 * DateAdded and Title. The task returns the string "true" after the listener call returns, or null
 * if the request, the parsing or the listener throws. The only param is the user ID.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListTask extends AsyncTask{
	private NewsListener listener = null;
	
	public CollectionListTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return fetchCollections(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private String fetchCollections(String... params){
		String result = null;
		// Built outside the try, so a missing user ID throws out of doInBackground uncaught.
		String value = "userID="+params[0]+"&langs=fr&count=100";
		try {				
			String response = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetCollectioListByUserID", value);
		    JSONArray jsonArray = new JSONArray(response);
			JSONObject object = null;
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			for (int i = 0; i < jsonArray.length(); i++) {
				object = jsonArray.getJSONObject(i);				
				ContentValues values = new ContentValues();
				values.put("CollectionID", object.getLong("CollectionID"));
				values.put("ContentID", object.getLong("ContentID"));
				values.put("DateAdded", object.getString("DateAdded"));
				values.put("Title", object.getString("Title"));
				list.add(values);
			}	
			// An empty server array still reaches the listener as an empty list, and "true" is
			// returned.
			listener.onCollectionsLoaded(list);
			result = "true";
		}
		catch (JSONException e) {
			Log.e("error", e.toString());
		}	
		catch (Exception e) {
			Log.e("error", e.toString());
		}  		
		return result;
	}

}
