/*
 * Stores app entries (name, URL, bitmap string and package name) in one table of a SQLite file
 * that every instance shares, with the table named at construction. Each public method opens the
 * database, does its work and closes it again. getAllTableData treats one marker row as the
 * table's category header. The two constructors declare different schema versions, so which one
 * opens the file first decides whether onUpgrade runs.
 */
package com.belronex.allinone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belronex.allinone.items.AppItem;
import com.belronex.allinone.items.TableItem;

import java.util.ArrayList;

public class AllDatabaseHelper extends SQLiteOpenHelper {
	public String TABLE_NAME="notsetconstantvalue";
	/**
	 * The statement is built from the table name at the moment it runs, so setTABLE_NAME later
	 * changes the target of queries and inserts but not this statement.
	 */
	public String CREATE_TABLES=
			"CREATE TABLE "+TABLE_NAME+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
			"appname TEXT,appurl TEXT,bitmap TEXT,packagename TEXT)";

	public AllDatabaseHelper(Context context) {
		super(context, "all_apps_tables", null, 1);
	}

	public AllDatabaseHelper(Context context,String tablename) {
		// Version 2 here: opening a file left at version 1 runs onUpgrade, which rebuilds only the
		// table named by this instance.
		super(context, "all_apps_tables", null, 2);
		TABLE_NAME=tablename;
		CREATE_TABLES=
				"CREATE TABLE "+TABLE_NAME+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
						"appname TEXT,appurl TEXT,bitmap TEXT,packagename TEXT)";
	}

    public void setTABLE_NAME(String TABLE_NAME){
        this.TABLE_NAME=TABLE_NAME;
    }
	
	
	// if there is not any database , then this will be called
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("tabnamenewerone:"+TABLE_NAME);
		db.execSQL(CREATE_TABLES);
	}
	
	// If any_ :Version is bumped , then this method will be called ..used for database upgrades //
	@Override
	public void onUpgrade(SQLiteDatabase db, int old, int newVersion) {
		// Dropping before onCreate loses every row of this table, while other tables in the file
		// stay untouched.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		System.out.println("tabnamenewer:"+TABLE_NAME);
		onCreate(db);
	}
	
	/**
	 * Left empty because the default SQLiteOpenHelper downgrade throws, and a version-1 instance
	 * may open a file already at version 2.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db,int old,int newVersion){
		
	}
	
	public boolean deleteAllTables(){
		 SQLiteDatabase db = this.getWritableDatabase();
		  final   ArrayList<String> c = new ArrayList<String>();
		    // System tables are excluded. Names are collected and the cursor is closed before any
		    // table is dropped, so every user table is removed whatever TABLE_NAME is.
		    Cursor cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name!='android_metadata' AND name!='sqlite_sequence'", null);
		        if (cur.moveToFirst()) {
		            while (cur.isAfterLast() == false) {
		                c.add(cur.getString(cur.getColumnIndex("name")));
		                cur.moveToNext();            
		            }
		        }
		        cur.close();
		        for(String tablename:c){
		        	db.execSQL("DROP TABLE IF EXISTS " + tablename);
		        	 System.out.println("tabnamenewer:"+TABLE_NAME);
		        }
		
		db.close();
		return true;
	}
	
	
    /**
     * Rows come in appname order. A row named "xx_cat_data" (any case) supplies the category data,
     * bitmap and name instead of becoming an app. With no such row the result is "Untitled" with
     * empty strings, and with several such rows the last one read wins.
     */
    public TableItem getAllTableData() {
    	ArrayList<AppItem> apps = new ArrayList<AppItem>();
    	String tabCatBitmap="";
    	String tabCatName="Untitled",tabCatData="";
        String selectQuery = "SELECT  * FROM " + TABLE_NAME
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
                if(c.getString(c.getColumnIndex("appname")).equalsIgnoreCase("xx_cat_data")){
                	tabCatData=c.getString(c.getColumnIndex("appurl"));
                	tabCatBitmap=c.getString(c.getColumnIndex("bitmap"));
                	tabCatName=c.getString(c.getColumnIndex("packagename"));
                }else{
                	apps.add(obj);
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        // return data
        return new TableItem(tabCatName,tabCatBitmap,tabCatData,apps);
    }
    

	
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
	        long id = db.insert(TABLE_NAME, null, values);
	        db.close();
	 
	        // return data id
	        return id;
	        
	    }
    
	 public int getDatabaseVersionNum(){
		 SQLiteDatabase db = this.getWritableDatabase();
		 // The result is 1 or 2, depending on which constructor opened the file after create or
		 // upgrade ran.
		 return db.getVersion();
	 }
	 
	 public  ArrayList<String> getAllTableNames(){
		 SQLiteDatabase db = this.getWritableDatabase();
		  final   ArrayList<String> c = new ArrayList<String>();
		    // Uses the same filter as deleteAllTables, so it lists exactly the tables that method
		    // would drop.
		    Cursor cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name!='android_metadata' AND name!='sqlite_sequence'", null);
		        if (cur.moveToFirst()) {
		            while (cur.isAfterLast() == false) {
		                c.add(cur.getString(cur.getColumnIndex("name")));
		                cur.moveToNext();            
		            }
		        }
		cur.close();
		db.close();
		return c;
	 }
}
