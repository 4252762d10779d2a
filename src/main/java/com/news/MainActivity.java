/*
 * Starts the app by giving NewsApi the application context, opening the local store, then
 * launching three loading tasks, each handed that store to write into.
 */
package com.news;

import android.app.Activity;
import android.os.Bundle;

import com.news.tasks.HeadNewsTask;
import com.news.tasks.HotListTask;
import com.news.tasks.TopicListTask;
import com.news.util.NewsApi;
import com.news.util.NewsDatabase;

// The app's start: runs the launch loads into the local store
public class MainActivity extends Activity {
	private NewsDatabase store;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NewsApi keeps this context in a static field for isNetworkAvailable, so it is set before
		// any task is started.
		NewsApi.setContext(getApplicationContext());
		store = new NewsDatabase(this);
		new HeadNewsTask(store).execute();
		new HotListTask(store).execute();
		new TopicListTask(store).execute();
	}
}
