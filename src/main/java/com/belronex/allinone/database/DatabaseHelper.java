package com.belronex.allinone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belronex.allinone.items.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses its own file, appslist_db, with the single fixed table apps, apart from all_apps_tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	
	public DatabaseHelper(Context context) {
		super(context, "appslist_db", null, 1);
	}
	
	// if there is not any database , then this will be called
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps(id INTEGER PRIMARY KEY AUTOINCREMENT,appname TEXT,appurl TEXT,bitmap TEXT,packagename TEXT)");
	}
	
	// If any_ :Version is bumped , then this method will be called ..used for database upgrades //
	@Override
	public void onUpgrade(SQLiteDatabase db, int old, int newVersion) {
		// Upgrading discards every saved row and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS apps");
		onCreate(db);
	}
	
	 /**
	  * Only the item's id is used; if no row has that id, nothing is deleted.
	  */
	 public void deleteApp(AppItem app) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete("apps", "id" + " = ?",
	                new String[] { String.valueOf(app.getId()) });
	        db.close();
	    }
	    
	    public List<AppItem> getAllApps() {
	        List<AppItem> apps = new ArrayList<AppItem>();
	        // Rows come back sorted by appname; an empty table gives an empty list.
	        String selectQuery = "SELECT  * FROM apps"
	                + " ORDER BY " + "appname" + " ASC";
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor c = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (c.moveToFirst()) {
	            do {
	                AppItem obj = new AppItem();
	                obj.setId(c.getInt(c.getColumnIndex("id")));
	                obj.setName(c.getString(c.getColumnIndex("appname")));
	                obj.setaURL(c.getString(c.getColumnIndex("appurl")));
	                obj.setBitmap(c.getString(c.getColumnIndex("bitmap")));
	                obj.setPackageName(c.getString(c.getColumnIndex("packagename")));
	                apps.add(obj);
	            } while (c.moveToNext());
	        }
	        c.close();
	        db.close();
	 
	        // return apps list
	        return apps;
	    }
	    
	
	 /**
	  * Returns the new row id, or -1 if the insert fails. The id comes from AUTOINCREMENT.
	  */
	 public long insertApp(String name,String url,String bitmap,String packageName) {
	        // get writable database as we want to write data
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        // `id` will be inserted automatically.
	        // no need to add it
	        values.put("appname", name);
	        values.put("appurl", url);
	        values.put("bitmap", bitmap);
	        values.put("packagename", packageName);
	 
	        // insert row
	        long id = db.insert("apps", null, values);
	        db.close();
	 
	        // return data id
	        return id;
	        
	    }
    
}
