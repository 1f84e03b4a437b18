/*
 * Opens the app's SQLite database and defines its four tables: emotion records, image and sound
 * choices for each emotion, and the emotion list itself, which starts with four entries. Upgrading
 * discards all stored rows and rebuilds the schema.
 */
package com.syvanex.letgo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil extends SQLiteOpenHelper{   

	private static final String DATABASE_NAME = "LetGoPlusEmotionBuilderDB";
	
	public DBUtil(Context context) 
	{
		// At version 2, a database made under a lower version runs onUpgrade on its first open,
		// while a new database runs onCreate.
		super(context, DATABASE_NAME, null, 2);
	}
	
	/**
	 * Runs once, when the database file is new; the tables are made before the rows that go into
	 * emotion.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		String sqlEmotion = "CREATE TABLE emotionData(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,type INTEGER,emotionValue INTEGER,reactionValue INTEGER,date DATETIME,time DATETIME,reactionTime LONG,longitude DOUBLE, lattitude DOUBLE);";
		String sqlImage = "CREATE TABLE emotionImage(id INTEGER PRIMARY KEY AUTOINCREMENT,emotionValue INTEGER,image TEXT,soundPath TEXT);";
		String sqlSound = "CREATE TABLE emotionSound(id INTEGER PRIMARY KEY AUTOINCREMENT,emotionValue INTEGER,soundPath TEXT);";
		String emotion = "CREATE TABLE emotion (id INTEGER PRIMARY KEY AUTOINCREMENT, emotionName TEXT, state INTEGER, icon TEXT);";
		// The four rows get ids 1 to 4 in this order under AUTOINCREMENT, each with state 1 and no
		// icon.
		String insertAnger = "INSERT INTO emotion (emotionName, state) VALUES('Anger', 1);";
		String insertStress = "INSERT INTO emotion (emotionName, state) VALUES('Stress', 1);";
		String insertLazy = "INSERT INTO emotion (emotionName, state) VALUES('Lazy', 1);";
		String insertSad = "INSERT INTO emotion (emotionName, state) VALUES('Sad', 1);";	
		db.execSQL(sqlEmotion);
		db.execSQL(sqlImage);
		db.execSQL(sqlSound);
		db.execSQL(emotion);
		db.execSQL(insertAnger);
		db.execSQL(insertStress);
		db.execSQL(insertLazy);
		db.execSQL(insertSad);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Drops the stored emotion records, image and sound choices and the emotions, then runs
		// onCreate, which makes all four tables anew.
		db.execSQL("DROP TABLE IF EXISTS emotionData");
		db.execSQL("DROP TABLE IF EXISTS emotionImage");
		db.execSQL("DROP TABLE IF EXISTS emotionSound");
		db.execSQL("DROP TABLE IF EXISTS emotion");
		onCreate(db);
	}
}
