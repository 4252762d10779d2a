/*
 * Posts a user's agreement with a link to the server in the background and returns the raw
 * response text, or null if encoding or the request throws. Params are positional: link ID, user
 * ID, user name.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.NewsApi;

import java.net.URLEncoder;
import java.util.Arrays;

public class AddLinkAgreeTask extends AsyncTask{

	@Override
	protected Object doInBackground(Object[] params) {				
		return addLinkAgree(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private static String addLinkAgree(String...params){
		String result = null;
		try {						
			result = "linkID="+params[0]+"&userID="+params[1]+"&userName="+URLEncoder.encode(params[2], "UTF-8")+"&langs=fr";									
			// The request body is the three fields followed by a valCode field.
			result = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/AddLinkAgree", result+"&valCode=YOUR_VAL_CODE");	
						
		} catch (Exception e) {
			Log.e("error", e.toString());
			result = null;
		}	
		return result;
	}

}
