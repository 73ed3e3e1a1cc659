/*
 * Stores browsing-history items in NEWS_HISTORY through DbHelper and reads them back as
 * NewslistBean objects. insertNews asks is51 whether the table is under its cap, then asks find
 * whether the id exists, and inserts only if both allow it, so each id is stored once. A picture
 * list is kept as one comma-joined string that QueryAllData splits again. Every method catches its
 * exceptions, so a failure shows up as skipped work, a boolean result or a shorter list, not a
 * thrown error.
 */
package com.briravio.lxApp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.briravio.lxApp.ui.home.bean.NewslistBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtil {

    private DbHelper helper;
    private Context context;

    // 传进本类的上下文，用于加载DbHelper
    public DbUtil(Context context) {
        // Opening the writable database here makes DbHelper create or upgrade the table up front.
        // If this throws, the error is swallowed and later calls end in their own catch paths.
        try {
            helper = new DbHelper(context);
            helper.getWritableDatabase();
            this.context = context;
        } catch (Exception e) {
        }
    }

    // 检查表的数据数量
    public boolean is51(String tableName) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*)from " + tableName, null);
            Long count;
            try {
                cursor.moveToFirst();
                count = cursor.getLong(0);
            } finally {
                cursor.close();
            }
            Log.d("数据库数量======", count.toString());
            // Up to 1999 rows counts as room, so the table can reach 2000: at 1999 the insert goes
            // ahead, and at 2000 this shows the toast and returns false. Any error returns true
            // and lets the insert be tried.
            if (count <= 1999) {
                return true;
            } else {
                Toast t = Toast.makeText(context, "请清空浏览历史!", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                return false;
            }
        } catch (Exception e) {
            return true;
        }

    }

    // 插入单个
    public void insertNews(NewslistBean bean) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cValue = new ContentValues();
            cValue.put("id", bean.getId());
            cValue.put("title", bean.getTitle());
            cValue.put("img", bean.getThumb());
            cValue.put("url", bean.getUrl());
            cValue.put("shareurl", bean.getShareurl());
            cValue.put("src", bean.getSource());

            // Joins with commas, then drops the trailing one: [a, b] becomes "a,b," and then
            // "a,b". A null or empty list stores an empty string.
            StringBuffer sb = new StringBuffer();
            if (bean.getPictures() != null) {
                for (String string : bean.getPictures()) {
                    sb.append(string);
                    sb.append(",");
                }
            }

            if (sb.indexOf(",") > 0)
                sb.deleteCharAt(sb.length() - 1);

            cValue.put("pictures", sb.toString());
            cValue.put("date", bean.getDateline());
            cValue.put("video", bean.getVideo());
            cValue.put("linkerapp", bean.getLinkerapp());
            try {
                // SQLite table names are case-insensitive, so the lowercase news_history here is
                // the NEWS_HISTORY table.
                if (is51("news_history") == false) {
                    Log.i("db", "超过数量=====无法添加");
                } else {
                    // 如果没有查询到数据，则执行插入操作
                    if (find(bean.getId(), "news_history") == false) {
                        long n = db.insert("news_history", null, cValue);
                        Log.e("success", "添加数据成功" + n);
                    } else {
                        Log.e("fail", "无法添加数据成功");
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
                Log.e("error", "添加数据失败");
            } finally {
                // Closes the database after the insert; the helper opens it again on the next
                // call.
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当条数据
     */
    public void Delete(String id, String tableName) {
        // The id is bound as a parameter; an id that isn't stored deletes nothing.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            String where = "id = ?";// 删除条件
            String[] whereValue = {id}; // 删除条件的参数
            db.delete(tableName, where, whereValue); // 执行删除
        } catch (Exception e) {
        }
    }

    public void deleteTable(String tableName) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Removes every row but keeps the table, so is51 then counts 0.
            db.execSQL("delete from " + tableName); // 清空表中的数据
        } catch (Exception e) {
        }
    }

    /**
     * 查询当条数据
     */
    public boolean find(String id, String table) {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + table + " where id=?", new String[]{id});
            // cursor.moveToNext()查询表里面为对应id值的数据返回true，相反则返回false
            try {
                // True only when at least one row has this id, and the cursor is closed either
                // way. An error counts as not found.
                return cursor.moveToNext();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 查询所有数据内容
     */
    public List<NewslistBean> QueryAllData(String table) {
        NewslistBean bean;
        List<NewslistBean> list = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            cursor = db.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {

                bean = new NewslistBean();
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setThumb(cursor.getString(cursor.getColumnIndex("img")));
                bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                bean.setShareurl(cursor.getString(cursor.getColumnIndex("shareurl")));
                bean.setSource(cursor.getString(cursor.getColumnIndex("src")));
                bean.setDateline(cursor.getString(cursor.getColumnIndex("date")));
                bean.setVideo(cursor.getString(cursor.getColumnIndex("video")));
                // insertNews never writes note, so rows it stored give null here.
                bean.setAttr(cursor.getString(cursor.getColumnIndex("note")));
                // Splitting restores the list insertNews joined; an empty string gives a one-item
                // list holding "". A null pictures value throws here, and the rows read before it
                // are returned.
                String pictures = cursor.getString(cursor.getColumnIndex("pictures"));
                String[] p = pictures.split(",");
                bean.setPictures(Arrays.asList(p));
                String linkerapp = cursor.getString(cursor.getColumnIndex("linkerapp"));
                bean.setLinkerapp(linkerapp);
                list.add(bean);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) cursor.close();
            // Both are closed even after an error, and whatever rows were added are returned.
            if (db != null) db.close();
        }
        return list;
    }

}
