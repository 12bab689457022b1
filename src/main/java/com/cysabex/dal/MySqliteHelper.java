/*
 * Creates and migrates the schema behind a DataBaseForSQLite instance. On first creation it runs
 * the statements of a bundled asset script, chosen by whether the database is the "public" one,
 * and then calls upgradeSchema with isNewDb true; on upgrade it passes the stored and target
 * versions, and the version checks in upgradeSchema decide which steps apply. The schema steps
 * create generic ext tables with forty extension columns and add ext16 to ext40 to existing
 * tables, each step in its own transaction, with errors logged through AppLogs rather than thrown.
 */
package com.cysabex.dal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class MySqliteHelper extends SQLiteOpenHelper {
	/**
	 * True only when the database name is exactly "public", the name DataBaseForSQLite gives its
	 * shared database.
	 */
	boolean isPublicDb=false;
	private Context context=null;

	public MySqliteHelper(DataBaseForSQLite father,Context _context,String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(_context, dbName, factory, version);
		owner=father;
		if(dbName.equals("public")){
			isPublicDb=true;
		}
		else isPublicDb=false;
		context=_context;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db){
		importAssetSql(db);
		upgradeSchema(db, true,0,0);	
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		if(oldVersion <= newVersion ){
			upgradeSchema(db, false,oldVersion,newVersion);
		}
	}
	final DataBaseForSQLite owner;
 
	/**
	 * Example: upgrading from 17 creates ext1_table_1 to ext1_table_10, the citys table when
	 * public, and the scoped columns; from 18 it adds the scoped columns and the ext1 table
	 * columns; from 19 or 20 it adds the ext1 table columns only when they are missing.
	 */
	private void upgradeSchema(SQLiteDatabase db,boolean isNewDb, int _oldVersion, int _newVersion) {
		if (!isNewDb) {		
			if(_oldVersion<=17){
				createExtTables(db, 1, 10);
				if(isPublicDb) {
					createCitysTable(db);
				}
			}	 
		}	else {
			createExtTables(db, 1, 10);
		} 
		
		if(isNewDb || _oldVersion<=18)  {
			createScopedTables(db, isPublicDb);	
		}	 
		if(!isNewDb&&_oldVersion==18){ 
			addExtTables(db); 
		}
		if(!isNewDb&&(_oldVersion==19||_oldVersion==20)){  
			// Any failure while reading ext1_table_1 lands in the empty catch, so the column
			// additions are skipped.
			try {
				// tables that still lack the ext16..ext40 columns get them added
				Cursor cursor = db.rawQuery("select * from ext1_table_1",null); 
				// A table built from buildExtColumnDefs has 41 columns, _id plus ext1 to ext40, so
				// 40 or fewer means the later ext columns are absent.
				boolean lacksExtColumns=cursor!=null&&cursor.getColumnCount()<=40;
				if(cursor!=null) cursor.close();
				if(lacksExtColumns){
					addExtTables(db);
				}
			} catch (Exception E) {
			}			
		}
	} 
	
	/**
	 * Adds the extension columns to the tables of the public or the private database.
	 */
	private void createScopedTables(SQLiteDatabase db,boolean _isPublicDb) {
		if(_isPublicDb)
		{
	   		addExtColumns(db,"settings");  
	   		addExtColumns(db,"myuser");	  	   		 
	   		addExtColumns(db,"local_contact");
	   		addExtColumns(db,"user_header");
	   		addExtColumns(db,"user_sign");
	   		addExtColumns(db,"ext_table_1");
	   		addExtColumns(db,"ext_table_2");
		}
		else {
	   		addExtColumns(db,"friends"); 
	   		addExtColumns(db,"msgs");
	   		addExtColumns(db,"calls");
	   		addExtColumns(db,"msgs_media");
	   		addExtColumns(db,"ext_table_1");
	   		addExtColumns(db,"ext_table_2");
		}
	}
	
	private void addExtTables(SQLiteDatabase db){
   		// Covers ext1_table_1 to ext1_table_9.
   		for (int i = 1; i < 10; i++) {
   			addExtColumns(db,"ext1_table_"+i); 
   		}
   	}
	/**
	 * All 25 ALTERs share one transaction; if the table already has any of these columns SQLite
	 * rejects that ALTER, the whole set rolls back and the method returns false.
	 */
	private boolean addExtColumns(SQLiteDatabase db,String tableName) {
		boolean hasSuccess=false;
		try {
			db.beginTransaction();
			for (int i = 16; i <= 20; i++) {
				db.execSQL("alter table "+tableName+" add `ext"+i+"` blob;");
			}
			for (int i = 21; i <= 40; i++) {
				db.execSQL("alter table "+tableName+" add `ext"+i+"` varchar(1000);");
			}
			db.setTransactionSuccessful();
			hasSuccess=true;
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}finally{db.endTransaction();}
		return hasSuccess;
	}

	/**
	 * Creates the tables ext{pos}_table_1 to ext{pos}_table_{nums}.
	 */
	private boolean createExtTables(SQLiteDatabase db, int pos, int nums) {
		String subFixColums=buildExtColumnDefs();
		boolean hasSuccess=false;
		try {
			db.beginTransaction();
			// IF NOT EXISTS skips tables that are already present instead of failing the
			// transaction; pos 1 and i 3 give ext1_table_3.
			for (int i = 1; i <= nums; i++) {
				db.execSQL(buildCreateExtTableSql(pos,i)+subFixColums);
			}
			db.setTransactionSuccessful();
			hasSuccess=true;
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		finally{
			db.endTransaction();
		}
		return hasSuccess;
	}
	
	private String buildCreateExtTableSql(int pos, int nums) { 
		 return "CREATE TABLE IF NOT EXISTS `ext"+pos+"_table_"+nums+"` (";		
	}
	
	private String buildExtColumnDefs() {
		return "`_id` integer PRIMARY KEY AUTOINCREMENT COLLATE BINARY,"
				+ "`ext1` varchar(500),`ext2` varchar(500),`ext3` varchar(500),`ext4` varchar(500),`ext5` varchar(500),`ext6` varchar(500),`ext7` varchar(500),`ext8` varchar(500),`ext9` varchar(500),`ext10` varchar(500),"
				+ "`ext11` blob,`ext12` blob,`ext13` blob,`ext14` blob,`ext15` blob,`ext16` blob,`ext17` blob,`ext18` blob,`ext19` blob,`ext20` blob,"
				+ "`ext21` varchar(1000),`ext22` varchar(1000),`ext23` varchar(1000),`ext24` varchar(1000),`ext25` varchar(1000),`ext26` varchar(1000),`ext27` varchar(1000),`ext28` varchar(1000),`ext29` varchar(1000),`ext30` varchar(1000),"
				+ "`ext31` varchar(1000),`ext32` varchar(1000),`ext33` varchar(1000),`ext34` varchar(1000),`ext35` varchar(1000),`ext36` varchar(1000),`ext37` varchar(1000),`ext38` varchar(1000),`ext39` varchar(1000),`ext40` varchar(1000)"
                + ");";
	}

	private void createCitysTable(SQLiteDatabase db){
		try {
			db.beginTransaction();
			// Any existing citys table is dropped first, so its rows are lost and it is recreated
			// empty.
			String dropTableString="DROP TABLE IF EXISTS citys";
			String creCommand="CREATE TABLE IF NOT EXISTS citys(`_id` int(10) NOT NULL PRIMARY KEY,`pi` int(10) DEFAULT -1,`cn` varchar(15),`ext1` varchar(500),`ext2` varchar(500),`ext3` varchar(500),`ext4` varchar(500),`ext5` varchar(500),`ext6` varchar(500),`ext7` varchar(500),`ext8` varchar(500),`ext9` varchar(500),`ext10` varchar(500),`ext11` blob,`ext12` blob,`ext13` blob,`ext14` blob,`ext15` blob)";
			db.execSQL(dropTableString);
			db.execSQL(creCommand);
            db.setTransactionSuccessful();
		}
		catch(Exception e){
			AppLogs.PrintException(e);
		}
	    finally{db.endTransaction();}		
	}
	// runs the ';'-separated statements of the bundled asset script
	protected boolean importAssetSql(SQLiteDatabase db)
	{
	 	InputStream is=null;
	 	
	 	try
	 	{			 		  
	 		String apps=MediaManager.GetFileFullPath(MediaManager.MediaModel.AppAssetFile, (isPublicDb?"tempdata1":"tempdata2"), false);
 	 		is =context.getAssets().open(apps);
 	 		String _str=PublicFunction.GetFileDataString(is);
 	 		// Returning false here leaves the database untouched; onCreate ignores the result and
 	 		// still runs upgradeSchema.
 	 		if (_str== null) return false;
 			// Each piece, including any text after the last ';', goes to execSQL in one
 			// transaction, so one failing piece rolls back the whole script.
 			String[] sssql=_str.split(";");
 			try {
 				db.beginTransaction();
 				for (String s : sssql) 
 				{
 					db.execSQL(s);
 				} 
 				db.setTransactionSuccessful();
 			} catch (Exception e) {
 				AppLogs.PrintException(e);
 				return false;
 			}
 			finally{db.endTransaction(); }
 		}
		catch (Exception ex) 
		{
 			AppLogs.PrintException(ex);
 			return false;}
		finally {
			try {
				// Closes the asset stream on every path.
				if(is!=null)is.close();  
 			} catch (IOException e) {} 
 		}
	 	
	 	return true;
	}
 
}
