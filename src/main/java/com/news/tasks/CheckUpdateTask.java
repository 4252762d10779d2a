/*
 * Asks the update service for the app's latest version in the background and returns the download
 * URL and the version joined by a bar. For example, a url field of u and a ver of 12 give u|12.
 */
package com.news.tasks;

import android.os.AsyncTask;

import com.news.util.NewsApi;

import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask{
	
	@Override
	protected Object doInBackground(Object[] params) {		
		return checkUpdate();
	}

	// Returns "downloadUrl|version", or null when no update information is available
	private static String checkUpdate(){
		String result = null;
		try {				
			String url = "http://update.newsapi.example/app/api/mobile_Update.ashx?";
			String value = "appname=YOUR_APP_NAME&action=update";		
			String response = NewsApi.request(url, value);
			// An empty response skips parsing and leaves the result null, and so does JSON that
			// lacks ver or url.
			if (!response.equals("")){
				JSONObject json = null;
				try {				
					json = new JSONObject(response);		
					int ver = json.getInt("ver");
					String file = json.getString("url");
					result = file+"|"+ver;	   		
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
				
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return result;
	}
}
