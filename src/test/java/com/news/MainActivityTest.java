/*
 * Starts MainActivity and, once its tasks finish, expects the store to hold two headlines, ten
 * hot-list articles under cache type 1000 and two topics.
 */
package com.news;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StoreTest {

	@Test
	public void startFillsTheStore() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitForTasks();
		assertEquals(2, count("HeadNews", null));
		assertEquals(10, count("Article", "CateID=1000"));
		assertEquals(2, count("Topic", null));
	}
}
