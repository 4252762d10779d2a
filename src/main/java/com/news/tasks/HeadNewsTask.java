/*
 * Downloads up to twenty headline entries in the background and reads each into a HeadNewsItem.
 * Its four fields are copied into a ContentValues row, and the rows are handed to the listener.
 * Returns 1 once the listener call returns, and 0 if the request, parsing or listener throws.
 */
package com.news.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.model.HeadNewsItem;
import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadNewsTask extends AsyncTask{
	private NewsListener listener = null;
	
	public HeadNewsTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchHeadNews();
	}
	
	private Integer fetchHeadNews(){
		int result = 0;
		try {				
			String url = "http://www.newsapi.example/api/api_IOSNews.asmx/GetHeadNews";
			String value = "langs=fr&count=20";	
			String response = NewsApi.request(url, value);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject object = null;
			ArrayList<ContentValues> list = new ArrayList<ContentValues>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// A fresh HeadNewsItem per entry, used only to read the JSON fields before they
				// are copied into the row.
				HeadNewsItem headNews = new HeadNewsItem();
				object = jsonArray.getJSONObject(i);
				headNews.setContentId(object.getLong("ContentID"));
				headNews.setImageLink(object.getString("ImageLink"));
				headNews.setImageTitle(object.getString("ImageTitle"));
				headNews.setImageUrl(object.getString("ImageUrl"));
				
				ContentValues values = new ContentValues();
				// Column keys match the JSON field names.
				values.put("ContentID", headNews.getContentId());
				values.put("ImageLink", headNews.getImageLink());
				values.put("ImageTitle", headNews.getImageTitle());
				values.put("ImageUrl", headNews.getImageUrl());
				list.add(values);
			}	
			// Called once with the full list; a failure on any entry aborts before this call, so
			// no partial list is delivered.
			listener.onHeadNewsLoaded(list);
			result = 1;
		} catch (Exception e) {
			Log.e("error", e.toString());
		}	
		return result;
	}
}
