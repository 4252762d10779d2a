/*
 * Keeps loaded data in an SQLite database with four tables, one for each kind of data. Each bulk
 * callback swaps a table's old rows for the new list in one transaction: articles per cache type,
 * the other tables as a whole. Adding or deleting a single collection writes directly, outside a
 * transaction.
 */
package com.news.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

// The app's local store: keeps the rows that the tasks hand over
public class NewsDatabase extends SQLiteOpenHelper implements NewsListener {

	public NewsDatabase(Context context){
		// Version 1 with an empty onUpgrade: onCreate runs only when the database file is first
		// made, so a table changed here only appears on a fresh install.
		super(context, "news.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table has a key or unique constraint, so inserting the same row twice gives two rows;
		// replace avoids that by deleting first.
		db.execSQL("CREATE TABLE Article (ContentID INTEGER, Title TEXT, LastUpdateTime TEXT, LangsCate INTEGER, CateID INTEGER)");
		db.execSQL("CREATE TABLE HeadNews (ContentID INTEGER, ImageLink TEXT, ImageTitle TEXT, ImageUrl TEXT)");
		db.execSQL("CREATE TABLE Topic (TopicID INTEGER, TopicTitle TEXT, IconUrl TEXT, IsActive INTEGER, DateAdded TEXT, ArticleCount INTEGER, Type INTEGER, Langs TEXT, Alias TEXT)");
		db.execSQL("CREATE TABLE Collection (CollectionID INTEGER, ContentID INTEGER, DateAdded TEXT, Title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Deletes the rows that where selects, then inserts list, in one transaction
	private void replace(String table, String where, String[] args, List<ContentValues> list){
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// A null where deletes every row of the table.
			db.delete(table, where, args);
			for (ContentValues values : list) {
				// insert returns -1 on failure instead of throwing, so a bad row is skipped and
				// the transaction still commits.
				db.insert(table, null, values);
			}
			// Without this, endTransaction rolls back, so an exception during delete or insert
			// leaves the old rows in place.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onArticlesLoaded(List<ContentValues> list, int cateId) {
		// Only rows of this cateId are swapped; loading cache type 1000 leaves rows under 1001 to
		// 1005 untouched.
		replace("Article", "CateID=?", new String[]{String.valueOf(cateId)}, list);
	}

	@Override
	public void onHeadNewsLoaded(List<ContentValues> list) {
		replace("HeadNews", null, null, list);
	}

	@Override
	public void onTopicsLoaded(List<ContentValues> list) {
		replace("Topic", null, null, list);
	}

	@Override
	public void onCollectionsLoaded(List<ContentValues> list) {
		replace("Collection", null, null, list);
	}

	@Override
	public void onCollectionAdded(ContentValues values) {
		getWritableDatabase().insert("Collection", null, values);
	}

	@Override
	public void onCollectionDeleted(long collectionId) {
		// Removes only the local row with that id; no request is made here.
		getWritableDatabase().delete("Collection", "CollectionID=?", new String[]{String.valueOf(collectionId)});
	}
}
