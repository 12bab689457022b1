/*
 * Wraps one SQLite database file, either a shared "public" one or one per login user, and offers
 * insert, replace, update, delete, raw SQL and query calls on it. Every operation first calls
 * openDatabases, which creates a MySqliteHelper the first time and fetches new write and read
 * handles whenever one is null or closed, so callers never open anything themselves. Each
 * operation runs inside a transaction on the chosen handle and ends it in a finally block.
 * Failures do not throw; they leave -1, null or false as the result, and some paths store the
 * exception text for getDataBaseLastMessage. Update and delete also serialize on the class lock.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseForSQLite{
	private String databaseName;
	/**
	 * Set only by the private-database constructor; it stays null for the public database.
	 */
	public String m_bindLoginUserName=null;
	SQLiteDatabase readDb=null;
	SQLiteDatabase writeDb=null;
	MySqliteHelper sqliteHelper=null;
	/**
	 * When false, setLastMessage discards every message, so getDataBaseLastMessage keeps returning
	 * whatever it held before.
	 */
	public boolean isdebug=true;
	/**
	 * Passed to MySqliteHelper; SQLiteOpenHelper compares it with the version stored in the file
	 * to decide between onCreate and onUpgrade.
	 */
	public int version=21;
	private Context context=null;
	private String lastMessage;
    public DataBaseForSQLite(Context _context,String bindLoginUserName)
    {
    	this(_context,false,bindLoginUserName);
    }
	public DataBaseForSQLite(Context _context,boolean isPublic, String bindLoginUserName){
		context=_context;
		if(isPublic){
			this.databaseName="public";
		}else {
			m_bindLoginUserName=bindLoginUserName;
			// The file name is derived from the user, e.g. user "u1" gives "u1private", so each
			// user gets a separate file.
			this.databaseName=bindLoginUserName+"private";
		}
	}
	public String getDataBaseLastMessage(){
		return lastMessage;
	}
	
	private void setLastMessage(String _message){
		if(isdebug) lastMessage=_message;
	}
	
	/**
	 * Calls openDatabases each time, so a handle closed by CloaseConntent is reopened here;
	 * returns null if opening failed.
	 */
	public SQLiteDatabase GetSQLiteHandler(boolean isForRead){
		openDatabases();
		if(isForRead){
			return readDb;
		}
		else{
			return writeDb;
		}
	}
	
	public void tryDbCreateSuccess(){
	    openDatabases();
	}
	
	/**
	 * The helper is built once per instance and reused; its constructor chooses the public or
	 * private schema from databaseName.
	 */
	private boolean openDatabases(){
		boolean hasError=false;
		if(sqliteHelper==null){
			sqliteHelper=new MySqliteHelper(this,this.context,this.databaseName,null,version);
		}
		// Handles are fetched only while at least one is still null or closed; both come from the
		// same helper.
		if(sqliteHelper!=null&&(writeDb==null||readDb==null||!writeDb.isOpen()||!readDb.isOpen())){
			if(writeDb==null||!writeDb.isOpen()){
				writeDb=sqliteHelper.getWritableDatabase();
			}
			if(readDb==null||!readDb.isOpen()){
				readDb=sqliteHelper.getReadableDatabase();
			}
		}
		
		// A false result stops every caller before it touches a handle, and the message is
		// recorded only when isdebug is set.
		if(writeDb==null||readDb==null){
			hasError=true;
		}
		if(hasError){
			setLastMessage("Sqlite helper error");
			return false;
		}		
		return true;
	}

	/**
	 * Closing the helper closes the handles it gave out; the next operation reopens them through
	 * openDatabases.
	 */
	public void CloaseConntent(){
		if(writeDb!=null&&writeDb.isOpen()){
			sqliteHelper.close();
		}
		if(readDb!=null&&readDb.isOpen()){
			sqliteHelper.close();
		}
	}
	/**
	 * Returns the new row id, or -1 when opening fails or the insert fails; exceptions here are
	 * printed, not stored in lastMessage.
	 */
	public long Insert_SQL(String tableString,ContentValues cvs){
		long rowId=-1;
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(false).beginTransaction();
	        	rowId=GetSQLiteHandler(false).insert(tableString, null, cvs);
				GetSQLiteHandler(false).setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	        catch (Exception e) {
	        	e.printStackTrace();
	        }
	        finally{
	        	// The inTransaction check keeps endTransaction from running when beginTransaction
	        	// itself threw.
	        	if (GetSQLiteHandler(false).inTransaction())
	        		GetSQLiteHandler(false).endTransaction();
	        }
		}		
		return rowId;
	}
 
	/**
	 * Same flow as Insert_SQL but uses SQLite's REPLACE, so a row that conflicts on a unique key
	 * is deleted before the new one is inserted; errors go to lastMessage.
	 */
	public long Replace_SQL(String tableString,ContentValues cvs){
		long rowId=-1;
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(false).beginTransaction();
	        	rowId=GetSQLiteHandler(false).replace(tableString, null, cvs);
				GetSQLiteHandler(false).setTransactionSuccessful();
			} catch (Exception e) {
				setLastMessage(e.getMessage());
			} finally{
	        	if (GetSQLiteHandler(false).inTransaction())
				 GetSQLiteHandler(false).endTransaction();
	        }
		}		
		return rowId;
	}

	public int Update_SQL(String tableString,ContentValues cvs){
		return Update_SQL(tableString, cvs, null, null);
	}
	
	/**
	 * Returns -1 when the update did not run, which callers can tell apart from 0 rows matched; a
	 * null whereClause updates every row.
	 */
	public int Update_SQL(String tableString,ContentValues cvs,String whereClause,String[] whereArgs){
		int impactedRows=-1;
		synchronized (DataBaseForSQLite.class) {
			if(openDatabases()){
		        try {
		        	GetSQLiteHandler(false).beginTransaction();
		        	impactedRows= GetSQLiteHandler(false).update(tableString,cvs, whereClause, whereArgs);
		        	GetSQLiteHandler(false).setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		        catch (Exception e) {
		        	e.printStackTrace();
		        }
		        finally{
		        	if (GetSQLiteHandler(false).inTransaction())
		        	GetSQLiteHandler(false).endTransaction();
		        }
			}
		}			
		return impactedRows;
	}
	
	public int Delete_SQL(String tableString){
		// Passing "1" instead of null as the where clause still removes every row but makes delete
		// return the number of rows removed rather than 0.
		return Delete_SQL(tableString, "1",null);
	}
	
	public int Delete_SQL(String tableString,String whereClause,String[] whereArgs){
		int impactedRows=-1;
		synchronized (DataBaseForSQLite.class) {
			if(openDatabases()){
		        try {
		        	GetSQLiteHandler(false).beginTransaction();
		        	impactedRows= GetSQLiteHandler(false).delete(tableString, whereClause,whereArgs);
		        	GetSQLiteHandler(false).setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		        catch (Exception e) {
		        	e.printStackTrace();
		        }
		        finally{
		        	if (GetSQLiteHandler(false).inTransaction())
		        	GetSQLiteHandler(false).endTransaction();
		        }
			}
		}			
		return impactedRows;
	} 
	
	public Cursor Execute_Query(String sqlSring){
		return Execute_RawSQL(sqlSring, null);
	}
	
	public Cursor Execute_RawSQL(String sqlSring,String[] whereArgs){
		return Execute_RawSQL(null, sqlSring, whereArgs, null);
	}
	
	/**
	 * Runs on the read handle; the returned cursor outlives the transaction that wrapped the
	 * query, and is null if opening or the query failed.
	 */
	public Cursor Execute_RawSQL(SQLiteDatabase.CursorFactory factory,String rawString,String[] whereArgs,String editTableName ){
		Cursor allRows = null;
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(true).beginTransaction();
	        	allRows = GetSQLiteHandler(true).rawQueryWithFactory(factory,rawString, whereArgs,editTableName);
				GetSQLiteHandler(true).setTransactionSuccessful();
			} catch (Exception e) {
				setLastMessage(e.getMessage());
			}
	        finally {	        	 
	        		if (GetSQLiteHandler(true).inTransaction())
	        		GetSQLiteHandler(true).endTransaction();
	        }
		}
		return allRows;
	}
	
	public Cursor query(String table,String[] columns,String selection, String[] selectionArgs){
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, null, null, null, null);
	}
	
	public Cursor query(String table,String[] columns,String selection, String[] selectionArgs, String orderBy){
		return queryWithFactory(null, false, table, columns, selection, selectionArgs,null, null, orderBy, null);
	}
	
	public Cursor query(String table,String[] columns,String selection, String[] selectionArgs, String orderBy,String limit){
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, null, null, orderBy, limit);
	}
	
	public Cursor query(String table,String[] columns,String selection, String[] selectionArgs, String groupBy,String having,String orderBy){
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}
	
	public Cursor query(String table,String[] columns,String selection, String[] selectionArgs, String groupBy,String having,String orderBy,String limit){
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
 
	public Cursor query(boolean distinct,String table,String[] columns,String selection, String[] selectionArgs, String groupBy,String having,String orderBy,String limit){
		return queryWithFactory(null, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
	/**
	 * Returns null at once when the databases cannot be opened; otherwise the arguments go
	 * unchanged to SQLiteDatabase.queryWithFactory.
	 */
	public Cursor queryWithFactory(SQLiteDatabase.CursorFactory factory,boolean distinct,String tableString,String[] columnsStrings,
			String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
		Cursor allRows = null;
		if(!openDatabases()) return allRows;
        try {
        	GetSQLiteHandler(true).beginTransaction();
        	allRows =GetSQLiteHandler(true).queryWithFactory(factory, distinct, tableString, columnsStrings, selection, selectionArgs, groupBy, having, orderBy, limit);
			GetSQLiteHandler(true).setTransactionSuccessful();
		} catch (Exception e) {
			setLastMessage(e.getMessage());
		}finally{
			if (GetSQLiteHandler(true).inTransaction())
			GetSQLiteHandler(true).endTransaction();
		}
		return allRows;
	}
	
	/**
	 * Returns true only when execSQL completed without an exception; on failure the transaction is
	 * rolled back and the message recorded.
	 */
	public boolean Execute_SQL(String sql){
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(false).beginTransaction();
	        	GetSQLiteHandler(false).execSQL(sql);
				GetSQLiteHandler(false).setTransactionSuccessful();
			} catch (Exception e) {
				setLastMessage(e.getMessage());
				return false;
			} finally {
				if (GetSQLiteHandler(false).inTransaction())
				 GetSQLiteHandler(false).endTransaction();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * All statements share one transaction, so if the third of five throws,
	 * setTransactionSuccessful is never reached and the first two are rolled back too; an empty
	 * array commits nothing and returns true.
	 */
	public boolean Execute_SQL(String[] sqls){
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(false).beginTransaction();
	        	for (String sql : sqls) {
	        		GetSQLiteHandler(false).execSQL(sql);
				}
				GetSQLiteHandler(false).setTransactionSuccessful();
			} catch (Exception e) {
				setLastMessage(e.getMessage());
				return false;
			} finally {
				GetSQLiteHandler(false).endTransaction();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * The objs values are bound to the ? placeholders in sql in order.
	 */
	public boolean Execute_SQL(String sql,Object[] objs){
		if(openDatabases()){
	        try {
	        	GetSQLiteHandler(false).beginTransaction();
	        	GetSQLiteHandler(false).execSQL(sql,objs);
				GetSQLiteHandler(false).setTransactionSuccessful();
			} catch (Exception e) {
				setLastMessage(e.getMessage());
				return false;
			} finally {
				if (GetSQLiteHandler(false).inTransaction())
				GetSQLiteHandler(false).endTransaction();
			}
			return true;
		}
		return false;
	}
}
