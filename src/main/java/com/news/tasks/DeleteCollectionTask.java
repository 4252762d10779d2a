/*
 * Deletes one collection entry on the server in the background. When the response contains True,
 * it tells the listener the deleted ID. Returns the raw response, or null on failure. Params:
 * collection ID, user ID.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.NewsApi;
import com.news.util.NewsListener;

import java.util.Arrays;

public class DeleteCollectionTask extends AsyncTask{
	private NewsListener listener;
	
	public DeleteCollectionTask(NewsListener listener){
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return deleteCollection(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private String deleteCollection(String... params){
		String result = null;
		try {					
			String value = "collectionID="+params[0]+"&userID="+params[1];								
			value = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/DeleteCollection", value+"&valCode=YOUR_VAL_CODE");
			if(value.contains("True")){
				// Long.parseLong throws on a non-numeric ID, which is logged and makes the result
				// null even though the server reported success.
				listener.onCollectionDeleted(Long.parseLong(params[0]));
			}
			result = value;
		}catch (Exception e) {
			Log.e("error", e.toString());
		}		
		return result;
	}

}
