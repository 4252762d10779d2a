/*
 * Runs the tasks that write to the server, checks their "True" or "False" answers, then reads each
 * change back through another task or the local store.
 */
package com.news.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import com.news.StoreTest;

import org.junit.Test;

// Each test writes as its own user or to its own article: the replacement keeps its state across tests
public class WriteTasksTest extends StoreTest {

	@Test
	public void addReviewThenReadItBack() throws Exception {
		AddReviewResult result = (AddReviewResult) new AddReviewTask().execute("104", "u10", "Jean Dupont", "Très bien écrit", "true").get();
		assertEquals("True", result.getResponse());
		assertEquals("Jean Dupont说：", result.getComment().getUserName());
		assertEquals("Très bien écrit", result.getComment().getContent());
		// 16 characters is a date cut to minutes, in the form yyyy-MM-dd HH:mm.
		assertEquals(16, result.getComment().getDateAdded().length());
		ArticleDetailResult detail = (ArticleDetailResult) new ArticleDetailTask().execute("104").get();
		// The new comment comes first in the article's detail, so comments are listed newest
		// first.
		assertEquals("Très bien écrit", detail.getComments().get(0).getContent());
	}

	@Test
	public void addReviewRefusedGivesNoComment() throws Exception {
		AddReviewResult empty = (AddReviewResult) new AddReviewTask().execute("106", "u10", "Jean", "", "false").get();
		// A refused add gives "False" and leaves the comment null, so callers check the response
		// before using it.
		assertEquals("False", empty.getResponse());
		assertNull(empty.getComment());
	}

	@Test
	public void addLinkAgreeOncePerUser() throws Exception {
		assertEquals("True", new AddLinkAgreeTask().execute("110", "u11", "Luc").get());
		// A second agree by the same user is refused, so the count stays 1.
		assertEquals("False", new AddLinkAgreeTask().execute("110", "u11", "Luc").get());
		assertEquals("1", ((ArticleDetailResult) new ArticleDetailTask().execute("110").get()).getAgreeNum());
	}

	@Test
	public void addCollectionStoresOnlyWhatTheServerTook() throws Exception {
		final String[] answer = new String[1];
		for (int i = 0; i < 2; i++) {
			// onResult is overridden to capture the answer; the test idles the main looper before
			// reading it.
			new AddCollectionTask(store) {
				@Override
				protected void onResult(String result) {
					answer[0] = result;
				}
			}.execute("102", "u12", "Ana").get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i == 0 ? "True" : "False", answer[0]);
			// The refused second add must not add a local row, so the count is 1 after both
			// rounds.
			assertEquals(1, count("Collection", "ContentID=102 AND Title LIKE 'Élections%'"));
		}
	}

	@Test
	public void collectionListReplacesTheStoredOnes() throws Exception {
		new AddCollectionTask(store).execute("103", "u13", "Léa").get();
		new AddCollectionTask(store).execute("104", "u13", "Léa").get();
		// Clearing the local table shows that the rows below come back from the server's list.
		store.getWritableDatabase().delete("Collection", null, null);
		// This task answers in lower case, unlike the other write tasks.
		assertEquals("true", new CollectionListTask(store).execute("u13").get());
		assertEquals(2, count("Collection", "ContentID IN (103, 104)"));
	}

	@Test
	public void deleteCollectionOnlyOfItsOwner() throws Exception {
		new AddCollectionTask(store).execute("105", "u14", "Marc").get();
		// Only one collection exists after the add, so this query picks its id.
		String id = DatabaseUtils.stringForQuery(store.getReadableDatabase(), "SELECT CollectionID FROM Collection", null);
		// Another user's delete is refused, and the local row stays.
		assertEquals("False", new DeleteCollectionTask(store).execute(id, "u15").get());
		assertEquals(1, count("Collection", null));
		assertEquals("True", new DeleteCollectionTask(store).execute(id, "u14").get());
		assertEquals(0, count("Collection", null));
	}
}
