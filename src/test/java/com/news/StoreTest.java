package com.news;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.news.util.NewsApi;
import com.news.util.NewsDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Runs the tasks as the app does: against stubs/newsapi.py (started once per JVM on a free port,
// reached as the HTTP proxy), with the app's store as their listener
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {
	protected static final String END = "2026-12-31 00:00:00";
	protected NewsDatabase store;

	@Before
	public void setUp() throws Exception {
		synchronized (System.class) {
			if (System.getProperty("http.proxyPort") == null) {
				Process server = new ProcessBuilder("python3", "stubs/newsapi.py", "0")
						.redirectError(ProcessBuilder.Redirect.DISCARD).start();
				Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
			}
		}
		NewsApi.setContext(RuntimeEnvironment.getApplication());
		store = new NewsDatabase(RuntimeEnvironment.getApplication());
	}

	protected long count(String table, String where) {
		return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), table, where);
	}

	// The tasks run one after another: waits for all that were started, behind one more
	protected static void waitForTasks() throws Exception {
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
	}
}
