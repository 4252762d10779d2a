/*
 * Submits a user's comment on a content item in the background and wraps the outcome in an
 * AddReviewResult. When the server answers True, it fetches the newest review for that content and
 * attaches it as a CommentItem. Params are positional: content ID, user ID, user name, comment
 * text and a flag string.
 */
package com.news.tasks;

import android.os.AsyncTask;

import com.news.model.CommentItem;
import com.news.util.NewsApi;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddReviewTask extends AsyncTask{

	@Override
	protected Object doInBackground(Object[] params) {
		return addReview(Arrays.copyOf(params, params.length, String[].class));
	}
	
	private AddReviewResult addReview(String...params){
		AddReviewResult result = null;
		try {					
			String value = "contentID="+params[0]+"&userID="+params[1]+"&userName="+URLEncoder.encode(params[2], "UTF-8")+
							"&langs=fr&comment="+URLEncoder.encode(params[3], "UTF-8");
			String response = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/AddReview", value+"&valCode=YOUR_VAL_CODE");
			// When the fifth param is exactly "true", the same fields, without valCode, are also
			// sent to AddIng; that response is ignored.
			if(params[4].equals("true")){
				NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/AddIng", value);
			}
			// The result is built even when the review is rejected, so callers read the response
			// to tell success from failure; any exception yields null instead.
			result = new AddReviewResult(this);
			result.setResponse(response);
			if(response.contains("True")){
				// Fetch the newly added review
				value = "contentID="+params[0]+"&count=1";				
				response = NewsApi.request("http://www.newsapi.example/api/api_IOSNews.asmx/GetReviewList", value);
				JSONArray arrayComment = new JSONArray(response);
				CommentItem item = new CommentItem();
				JSONObject obj;	
				String dateAdded;
				for (int j=0;j<arrayComment.length();j++){
					obj = arrayComment.getJSONObject(j);
					item.setUserName(obj.getString("Username")+"说：");
					item.setContent(obj.getString("Comments"));
					dateAdded = obj.getString("DateAdded");
					// Drops everything from the last colon on, so a time of 10:15:42 becomes
					// 10:15; a value with no colon makes substring throw, and the whole result
					// becomes null.
					dateAdded = dateAdded.substring(0, dateAdded.lastIndexOf(":"));
					item.setDateAdded(dateAdded);
				}
				result.setComment(item);
			}
						
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}	
		return result;
	}

}
