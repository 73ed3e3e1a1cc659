/*
 * Opens the app's SQLite database at schema version 2, which holds one browsing-history table,
 * NEWS_HISTORY.
 */
package com.briravio.lxApp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "NewMedia.db";
    private static int version = 2; // 版本

    public DbHelper(Context context){
        super(context, DB_NAME, null, version);
    }

    /**
     * 创建数据表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Fresh installs get the full version 2 schema here, linkerapp included, so onUpgrade
        // never runs for them.
        String sq1 = "create table NEWS_HISTORY(id varchar PRIMARY KEY,title varchar,img varchar,url varchar," +
                "shareurl varchar,src varchar,date varchar,video varchar,note varchar,pictures varchar,linkerapp varchar" +
                ")";
        sqLiteDatabase.execSQL(sq1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the version 1 to 2 step exists. It adds the linkerapp column, and existing rows get
        // NULL in it.
        if (oldVersion==1){
            String sql="alter table NEWS_HISTORY add linkerapp varchar ";
            sqLiteDatabase.execSQL(sql);
        }
    }

}
