/*
 * Wraps an encrypted SQLCipher database of infrared codes. The constructor builds the helper, and
 * createDatabase then open must run before any query, because open sets the database handle that
 * every query method reads. Lookups go by manufacturer name: getManufacturerID turns a name into
 * its row id, getIRCodes uses that id to collect code values keyed by function name, and
 * getManufacturer lists all names. The ID lookup, getIRCodes and getManufacturer close their
 * cursors after reading, while getTestData hands its open cursor to the caller.
 */
package com.melvero.remotecontrol;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class IRCodesDataBaseAdapter {
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mIRCodesDataBase;

	private IRCodesDatabaseHelper mDbHelper;
	
	public IRCodesDataBaseAdapter(Context context) 
	{
		this.mContext = context;
		mDbHelper = new IRCodesDatabaseHelper(mContext);
	}

	public IRCodesDataBaseAdapter createDatabase() throws SQLException 
	{
		try 
		{
			mDbHelper.createDataBase();
		} 
		catch (IOException mIOException) 
		{
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			// The IOException becomes an unchecked Error, so callers that only catch the declared
			// SQLException will not catch it.
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public IRCodesDataBaseAdapter open() throws SQLException 
	{
		// The helper opens and then closes the database before getWritableDatabase reopens it with
		// IRCodesDatabaseHelper.DB_KEY; the handle kept from that call is what all queries use.
		mDbHelper.openDataBase();
		mDbHelper.close();
		mIRCodesDataBase = mDbHelper.getWritableDatabase(IRCodesDatabaseHelper.DB_KEY);
		return this;
	}

	public void close() 
	{
		mDbHelper.close();
	}

	public Cursor getTestData() 
	{
		String sql = "SELECT * FROM ircodes WHERE ircode_id = 1";

		Cursor mCur = mIRCodesDataBase.rawQuery(sql, null);
		if (mCur != null) 
		{
			// The cursor is left on its first row, or past the end when id 1 is missing, and the
			// caller must close it.
			mCur.moveToNext();
		}
		return mCur;
	}
	public long getManufacturerID(String manufacturer)
	{
		Cursor cursor = null;
		// -1 is the not-found value that getIRCodes checks for before querying codes.
		long ID = -1;
		
		String[] columns = new String[] { "manufacturer_id", "manufacturer_name" };

		cursor = mIRCodesDataBase.query("manufacturers", columns, "manufacturer_name = ?", new String[] { String.valueOf(manufacturer) }, null, null, null);
		
		// Only the first matching row is read, so duplicate manufacturer names resolve to
		// whichever row the query returns first.
		if((cursor != null)&&(cursor.moveToNext()))
		{
			int iID = cursor.getColumnIndex("manufacturer_id");
			ID = cursor.getLong(iID);
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return ID;	
	}
	public HashMap<String,String> getIRCodes(String manufacturer)
	{
		
		Cursor cursor = null;
		HashMap<String,String> mIRCodesMap = new HashMap<String,String>();
		
		long mManufacturerID = getManufacturerID(manufacturer);
		
		if(-1 != mManufacturerID)
		{
			String[] columns = new String[] { "ircode_value", "ircode_function", "ircode_manufacturer" };
			cursor = mIRCodesDataBase.query("ircodes", columns, "ircode_manufacturer = '"+ mManufacturerID +"'", null, null, null, null);
			
			if (cursor != null) 
			{
				while(cursor.moveToNext()) 
				{
					int iIRCodeValue = cursor.getColumnIndex("ircode_value");
					int iIRCodeFunction = cursor.getColumnIndex("ircode_function");
					
					String mIRCodeValue = cursor.getString(iIRCodeValue);
					String mIRCodeFunction = cursor.getString(iIRCodeFunction);
					
					// Keys are ircode_function values, so a later row with the same function
					// replaces the earlier code value.
					mIRCodesMap.put(mIRCodeFunction,mIRCodeValue);
				}
				cursor.close();
				// An empty result is returned as null, so callers get null both for an unknown
				// manufacturer and for one with no codes, never an empty map.
				if(!mIRCodesMap.isEmpty())
				{
					return mIRCodesMap;
				}
				else
				{
					return null;
				}
			}
		}
		return null;
	}
	public ArrayList<String> getManufacturer()
	{
	
		Cursor cursor = null;
		ArrayList<String> mManufacturers = new ArrayList<String>();
	
		String[] columns = new String[] { "manufacturer_name" };
		cursor = mIRCodesDataBase.query("manufacturers", columns, null, null, null, null, null);
		
		if (cursor == null) 
		{
			cursor.close();
		}
		else
		{
			// Names are appended in cursor order and duplicates are kept.
			while(cursor.moveToNext()) 
			{
				int iTV_Name = cursor.getColumnIndex("manufacturer_name");
				String TV_Name = cursor.getString(iTV_Name);
				mManufacturers.add(TV_Name);
			}
			cursor.close();
			return mManufacturers;
		}
		return null;
	}
}
