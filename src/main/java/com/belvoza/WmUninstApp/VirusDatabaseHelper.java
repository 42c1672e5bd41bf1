/*
 * Opens a SQLite database file on external storage that holds one table, vir_tab, and looks
 * entries up by nameKey or packKey. The has methods report whether any row matches. The get
 * methods return the virInfo of the first matching row, or an empty string when none does. Every
 * call opens the readable database and closes its cursor on both paths.
 */
package com.belvoza.WmUninstApp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public final class VirusDatabaseHelper extends SQLiteOpenHelper
{
	//定义存储数据库文件路径
	private static final String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/vidata";
	private final String createTableSql = "create table if not exists vir_tab(virInfo text not null,type integer not null,nameKey text not null,packKey text not null,offset integer not null ,binKey blob)";
	
	public VirusDatabaseHelper(Context context) 
	{
		// The name is an absolute path, so the file lives there rather than in the app's private
		// database folder.
		super(context, dataDir+"/"+"virinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 当数据库第一次被创建的时候调用该方法。程序员在该方法中建立应用所需要的表和表中的初始化数据。
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//当数据库需要修改的时候Android系统会主动的调用这个方法
		db.execSQL("drop table if exists vir_tab");
		db.execSQL(createTableSql);
	}
	
	public boolean hasVirusByName(String name)
	{
		boolean bFlag=false;
		
		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf turns a null name into the text "null", which is then matched like any
		// other key.
		Cursor cursor = db.query("vir_tab", null, "nameKey = ?", new String[]{String.valueOf(name)}, null, null, null);
		if (cursor.moveToFirst())
		{
			cursor.close();
			bFlag=true;
		}else
			cursor.close();
		
		return bFlag;
	}
	
	public String getVirusInfoByName(String name)
	{
		String info="";		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("vir_tab", null, "nameKey = ?", new String[]{String.valueOf(name)}, null, null, null);
		if (cursor.moveToFirst())
		{
			// With several matches only the first row's text is returned, and the query sets no
			// sort order.
			info=cursor.getString(cursor.getColumnIndex("virInfo"));
			cursor.close();
		}else
			cursor.close();

		return info;
	}
	
	public boolean hasVirusByPackage(String name)
	{
		boolean bFlag=false;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("vir_tab", null, "packKey = ?", new String[]{String.valueOf(name)}, null, null, null);
		if (cursor.moveToFirst())
		{
			cursor.close();
			bFlag=true;
		}else
			cursor.close();
		
		return bFlag;
	}
	
	public String getVirusInfoByPackage(String name)
	{
		String info="";		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("vir_tab", null, "packKey = ?", new String[]{String.valueOf(name)}, null, null, null);
		if (cursor.moveToFirst())
		{
			info=cursor.getString(cursor.getColumnIndex("virInfo"));
			cursor.close();
		}else
			cursor.close();

		return info;
	}
}
