package com.news;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.news.util.NewsDatabase;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startFillsTheStore() throws Exception {
		StubServer.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The launch loads run one after another: wait for them behind one more
		FutureTask<Void> loaded = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded);
		loaded.get();
		SQLiteDatabase db = new NewsDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "HeadNews"));
		assertEquals(10, DatabaseUtils.queryNumEntries(db, "Article", "CateID=1000"));
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "Topic"));
	}
}
