/*
 * Runs each read task against the test server and checks its result and, for tasks given the
 * store, the rows it wrote. The assertions set the rules the tasks keep: the hot list is ordered
 * by agrees, categories map to cache types 1001 to 1005, a flag turns caching off, a parent
 * category returns its children's articles, and comments are cut to minutes.
 */
package com.news.tasks;

import static org.junit.Assert.assertEquals;

import com.news.StoreTest;
import com.news.model.Article;
import com.news.model.ArticleList;
import com.news.model.CommentItem;

import java.util.List;

import org.junit.Test;

public class ReadTasksTest extends StoreTest {

	@Test
	public void headNews() throws Exception {
		// HeadNewsTask gives 1 here, and the headline row is looked up by its article id and
		// title.
		assertEquals(1, new HeadNewsTask(store).execute().get());
		assertEquals(1, count("HeadNews", "ContentID=105 AND ImageTitle='La Bourse en hausse'"));
	}

	@Test
	public void hotListMostAgreedFirst() throws Exception {
		// The first article must be the most agreed one, and all ten are stored under cache type
		// 1000.
		List<Article> hot = (List<Article>) new HotListTask(store).execute().get();
		assertEquals(105, hot.get(0).getContentId());
		assertEquals(10, count("Article", "CateID=1000"));
	}

	@Test
	public void cateNewsMapsEachCategoryToItsCacheType() throws Exception {
		String[] categories = {"8011", "8051", "8014", "8031", "8034"};
		for (int i = 0; i < categories.length; i++) {
			// Category i maps to cache type 1001 + i; for example, categories[2], 8014, goes to
			// 1003, and both of its rows keep their own LangsCate.
			ArticleList list = (ArticleList) new CateNewsTask(store, true).execute("cateID", categories[i], END).get();
			assertEquals(1001 + i, list.getCateId());
			assertEquals(2, count("Article", "CateID=" + (1001 + i) + " AND LangsCate=" + categories[i]));
		}
	}

	@Test
	public void cateNewsLeavesTheStoreAloneWhenNotCaching() throws Exception {
		// With the flag false, the articles still come back but the store gets no row.
		ArticleList list = (ArticleList) new CateNewsTask(store, false).execute("cateID", "8011", END).get();
		assertEquals(2, list.getArticles().size());
		assertEquals(0, count("Article", null));
	}

	@Test
	public void categoryNewsOfAChildAndOfAParent() throws Exception {
		ArticleList child = (ArticleList) new CategoryNewsTask().execute(END, "8031").get();
		assertEquals(8031, child.getCateId());
		assertEquals(2, child.getArticles().size());
		// A parent category returns its children's articles, four here against two for one child,
		// and the first comes from child category 8034.
		ArticleList parent = (ArticleList) new CategoryNewsTask().execute(END, "8030").get();
		assertEquals(8030, parent.getCateId());
		assertEquals(4, parent.getArticles().size());
		assertEquals(8034, parent.getArticles().get(0).getLangsCate());
	}

	@Test
	public void timeNewsBeforeEndTimeNewestFirst() throws Exception {
		// Only articles before the given time come back, newest first, so 104 leads.
		List<Article> list = (List<Article>) new TimeNewsTask().execute("2026-12-05 00:00:00").get();
		assertEquals(4, list.size());
		assertEquals(104, list.get(0).getContentId());
	}

	@Test
	public void topicList() throws Exception {
		// The result is the number of topics, two here, each stored with its active flag and
		// article count.
		assertEquals(2, new TopicListTask(store).execute().get());
		assertEquals(1, count("Topic", "TopicID=7 AND IsActive=1 AND ArticleCount=2"));
		assertEquals(1, count("Topic", "TopicID=9 AND IsActive=0"));
	}

	@Test
	public void topicNewsDatedWhenTheyJoinedTheTopic() throws Exception {
		// Articles come back under the topic id, and their update time is the time they joined the
		// topic, not their own update time.
		ArticleList list = (ArticleList) new TopicNewsTask().execute(END, "7").get();
		assertEquals(7, list.getCateId());
		assertEquals(108, list.getArticles().get(0).getContentId());
		assertEquals("2026-12-08 17:00:00", list.getArticles().get(0).getLastUpdateTime());
	}

	@Test
	public void articleDetailWithCommentsNamedAndCutAtTheMinutes() throws Exception {
		ArticleDetailResult result = (ArticleDetailResult) new ArticleDetailTask().execute("101").get();
		assertEquals("Le Sénat adopte la réforme des retraites", result.getArticle().getTitle());
		assertEquals(8010, result.getArticle().getLangsParentCate());
		assertEquals("http://www.newsapi.example/audio/101.mp3", result.getArticle().getMediaUrl());
		// The agree count arrives as text.
		assertEquals("0", result.getAgreeNum());
		List<CommentItem> comments = result.getComments();
		assertEquals(2, comments.size());
		// The task adds a suffix after the user name and cuts dates to 16 characters, minutes
		// without seconds.
		assertEquals("Paul说：", comments.get(0).getUserName());
		assertEquals("2026-12-01 10:30", comments.get(0).getDateAdded());
		assertEquals("Enfin une décision.", comments.get(1).getContent());
	}

	@Test
	public void checkUpdate() throws Exception {
		// The answer is two fields joined by a pipe, passed through as one string.
		assertEquals("http://www.newsapi.example/app/news.apk|12", new CheckUpdateTask().execute().get());
	}
}
