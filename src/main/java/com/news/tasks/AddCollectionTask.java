/*
 * Adds a content item to a user's collection on the server in the background. On success it reads
 * back the user's newest collection entry and hands it to the listener as ContentValues.
 * doInBackground copies the varargs into a String array and calls addToCollection. The server text
 * it returns reaches onPostExecute, which passes it to onResult. Params are positional: content
 * ID, user ID, user name.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCollectionTask extends AsyncTask{
	/**
	 * Receives the collection row fetched after a successful add; it is called from
	 * doInBackground, so it runs on the worker thread rather than the UI thread.
	 */
	private NewsListener listener;
	
	public AddCollectionTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any param is not a
		// String.
		return addToCollection(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}  

	protected void onResult(String result) {			
		super.onPostExecute(result);
	}
	
	/**
	 * Returns the raw AddCollection response, or null if building or sending that request throws;
	 * a failure in the follow-up fetch is only logged and the add response is still returned.
	 */
	private String addToCollection(String... params){
		String result = null;
		try {
			// Only the user name is URL-encoded; both IDs are inserted as given.
			String value = "contentID="+params[0]+"&userID="+params[1]+"&userName="+URLEncoder.encode(params[2], "UTF-8")+"&langs=fr";									
			value = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/AddCollection", value);	
			// Success is detected by the substring True anywhere in the response.
			if(value.contains("True")){
				// Fetch the newly added entry so it can be stored locally
				String query = "userID="+params[1]+"&langs=fr&count=1";					
				String response = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetCollectioListByUserID", query);						
				try {
					JSONArray json = new JSONArray(response);
					ContentValues values = new ContentValues();
					// Every element writes into the one ContentValues, so only the last element's
					// fields remain; count=1 asks the server for a single entry.
					for (int i=0;i<json.length();i++) {
						JSONObject obj = json.getJSONObject(i);					
						values.put("CollectionID", obj.getLong("CollectionID"));
						values.put("ContentID", obj.getLong("ContentID"));
						values.put("DateAdded", obj.getString("DateAdded"));
						values.put("Title", obj.getString("Title"));						
					}
					listener.onCollectionAdded(values);
				}catch (JSONException e) {
					Log.e("error", e.toString());						
				}catch (Exception e) {
					Log.e("error", e.toString());
				}  
			}
			result = value;
		}catch (Exception e) {
			Log.e("error", e.toString());
		}		
		return result;
	}

}
