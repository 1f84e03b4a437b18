/*
 * Stand-in for the media provider (authority "media") that the Android system serves on a phone
 * and that Robolectric, the host of the tests, does not. It is test code, not part of the app.
 */
package com.syvanex.letgo.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Answers queries on content://media/external/images/media and .../audio/media with the image or
 * audio files of the external storage folder: one row per file, its _id and its _data path, with
 * the projection, selection and order asked for. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media") and put the files there.
 */
public class MediaStoreProvider extends ContentProvider {

	private static final List<String> IMAGE = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "amr", "mid");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> kind = uri.getPathSegments().contains("audio") ? AUDIO : IMAGE;
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table media (_id integer primary key, _data text)");
		File[] files = Environment.getExternalStorageDirectory().listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				if (file.isFile() && kind.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
					ContentValues values = new ContentValues();
					values.put("_data", file.getAbsolutePath());
					db.insert("media", null, values);
				}
			}
		}
		return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
