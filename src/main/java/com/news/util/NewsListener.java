package com.news.util;

import android.content.ContentValues;

import java.util.List;

// Receives what the tasks load, to be stored locally
public interface NewsListener {
	// Rows of NewsApi.toContentValues, under the local cache type cateId
	void onArticlesLoaded(List<ContentValues> list, int cateId);

	void onHeadNewsLoaded(List<ContentValues> list);

	void onTopicsLoaded(List<ContentValues> list);

	void onCollectionsLoaded(List<ContentValues> list);

	void onCollectionAdded(ContentValues values);

	void onCollectionDeleted(long collectionId);
}
