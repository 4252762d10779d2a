/*
 * Gives the tasks shared network and parsing helpers. These are a connectivity check on a stored
 * application context, a blocking form POST that returns the body as text, and converters from the
 * server's JSON to Article and from Article to a store row. A typical load runs request, then
 * parseArticleList, then toContentValues for each article. setContext must run before
 * isNetworkAvailable.
 */
package com.news.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.news.model.Article;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApi {
	/**
	 * Static and shared by every caller; it is null until setContext runs, so an earlier
	 * isNetworkAvailable call throws a NullPointerException.
	 */
	private static Context context;

	// The app's start hands over the application context
	public static void setContext(Context context){
		NewsApi.context = context;
	}

	public static boolean isNetworkAvailable(){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as unavailable;
		// the no-network test relies on this.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// POSTs the form string value to url and returns the answer's text
	public static String request(String url, String value) throws IOException {
		// openConnection does not connect yet; the request goes out when the output stream is
		// opened below.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			// Without this, getOutputStream refuses a request body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			// value must already be form-encoded, for example key=value pairs joined by &; here it
			// is only turned into UTF-8 bytes.
			os.write(value.getBytes("UTF-8"));
			os.close();
			// Throws IOException on an error status such as 404, so a failed request reaches the
			// caller as an exception, not as an error page.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte buf[] = new byte[8192];
			int numread;
			while ((numread = is.read(buf)) != -1) {
				out.write(buf, 0, numread);
			}
			is.close();
			// Decoding happens only after the whole body is collected, so a multi-byte UTF-8
			// character split across two 8192-byte reads stays intact.
			return out.toString("UTF-8");
		} finally {
			// Runs both on success and when any step above throws.
			conn.disconnect();
		}
	}

	public static Article parseArticle(JSONObject json) throws JSONException {
		Article article = new Article();
		// getLong, getString and getInt throw JSONException on a missing key, so one bad object
		// fails the whole list parse.
		article.setContentId(json.getLong("ContentID"));
		article.setTitle(json.getString("Title"));
		article.setLastUpdateTime(json.getString("LastUpdateTime"));
		article.setLangsCate(json.getInt("LangsCate"));
		return article;
	}

	// A topic's article: the time it joined the topic stands as its LastUpdateTime
	public static Article parseTopicArticle(JSONObject json) throws JSONException {
		Article article = new Article();
		article.setContentId(json.getLong("ContentID"));
		article.setTitle(json.getString("Title"));
		article.setLastUpdateTime(json.getString("DateAdded"));
		return article;
	}

	public static List<Article> parseArticleList(String response) throws JSONException {
		// A body that is not a JSON array throws JSONException; an empty array gives an empty
		// list.
		JSONArray jsonArray = new JSONArray(response);
		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < jsonArray.length(); i++) {
			articles.add(parseArticle(jsonArray.getJSONObject(i)));
		}
		return articles;
	}

	// The article's row in the local store, under the local cache type cateId
	public static ContentValues toContentValues(Article article, int cateId){
		ContentValues values = new ContentValues();
		values.put("ContentID", article.getContentId());
		values.put("Title", article.getTitle());
		values.put("LastUpdateTime", article.getLastUpdateTime());
		values.put("LangsCate", article.getLangsCate());
		// The same article may be stored under several cateId values, one row each, because
		// NewsDatabase swaps Article rows only by CateID.
		values.put("CateID", cateId);
		return values;
	}
}
