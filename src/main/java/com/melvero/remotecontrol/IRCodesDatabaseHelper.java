/*
 * Opens the shipped IR code database read-only through SQLCipher. createDataBase must run first so
 * that a file exists at the database path. openDataBase then opens that file with DB_KEY and keeps
 * the handle. close releases that handle before the helper's own close.
 */
package com.melvero.remotecontrol;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The encrypted IR code database ships in assets. createDataBase copies it to the app's database
 * path on first use; every open takes DB_KEY.
 */
public class IRCodesDatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_KEY = "melvero-ir-codes";
	private static final String DB_NAME = "ircodes.db";

	private final Context mContext;
	private SQLiteDatabase mDataBase;

	public IRCodesDatabaseHelper(Context context) 
	{
		super(context, DB_NAME, null, 1);
		this.mContext = context;
	}

	public void createDataBase() throws IOException 
	{
		File dbFile = mContext.getDatabasePath(DB_NAME);
		// An existing copy is kept as it is, so a newer asset is never copied over it.
		if (dbFile.exists())
			return;
		// FileOutputStream cannot create the file until the databases folder exists.
		dbFile.getParentFile().mkdirs();
		InputStream input = mContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		// read returns -1 at the end of the asset, which ends the loop; each pass writes only the
		// bytes actually read.
		while ((length = input.read(buffer)) > 0)
			output.write(buffer, 0, length);
		output.close();
		input.close();
	}

	public boolean openDataBase() 
	{
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), DB_KEY, null, SQLiteDatabase.OPEN_READONLY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() 
	{
		// mDataBase stays null until openDataBase has run, so close can be called without it.
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}
}
