/*
 * Gives lookups over a bundled SQLite database of provinces, cities and areas. On first open the
 * raw resource is copied into the app data directory, and that copy is reused afterwards. Each
 * query method opens the database, reads its cursor into CityInfo objects, closes the cursor and
 * then closes the database before returning. A single shared instance, created from the first
 * Context given, holds the current SQLiteDatabase handle in a field that each query overwrites.
 */
package com.albevia.learningteaching.http.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.albevia.learningteaching.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Size in bytes of each chunk read from the raw resource while copying.
     */
    private final int BUFFER_SIZE = 1024;
    public static final String PACKAGE_NAME = "com.albevia.learningteaching";
    /**
     * When the data directory is "/data", this gives "/data/data/com.albevia.learningteaching".
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
    /**
     * File name joined to DB_PATH; once the copy exists under this name, later opens reuse it and
     * skip the copy.
     */
    private static final String DB_NAME = "palmble_address.db";
    private SQLiteDatabase database;
    private Context context;
    private File file = null;

    // 单例模式
    private static DBManager instance = null;
    DBManager(Context context) {
        this.context = context;
    }
    /**
     * The first call fixes the Context; later calls return that same instance and ignore their
     * argument.
     */
    public static DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /**
     * 打开数据库
     */
    public void openDatabase() {
        // Replaces the field with the private overload's result, which is null when copying or
        // opening failed.
        database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 数据库文件不存在时从资源中复制，然后打开
     *
     * @param dbfile 数据库文件路径
     * @return SQLiteDatabase 实例
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            file = new File(dbfile);
            // The copy runs only when the file is absent; an existing file is opened as is,
            // without comparing it to the resource.
            if (!file.exists()) {
                // Writing to a ".tmp" sibling first means a copy cut short never sits under the
                // real name, where the existence check would accept it.
                File tmp = new File(dbfile + ".tmp");
                InputStream is = context.getResources().openRawResource(R.raw.palmble_address);
                try {
                    FileOutputStream fos = new FileOutputStream(tmp);
                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int count = 0;
                        // read returns -1 at end of stream, which ends the loop; each chunk of up
                        // to 1024 bytes is written using the count actually read.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
                // If the rename fails, the temp file is removed and an IOException is raised,
                // which the catch below turns into a null return.
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    throw new IOException("rename failed");
                }
            }
            // With the file in place this opens it read-write; passing a null factory gives
            // default cursors.
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
            Log.e("cc", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("cc", "IO exception");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("cc", "exception " + e.toString());
        }
        return null;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        // Guard so closing does nothing when a failed open left the field null.
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * 根据名字获取城市
     */
    public CityInfo getCityByName(String cityName) {
        // Reopens through openDatabase on each call, so the query runs on a fresh handle that is
        // closed again before returning.
        openDatabase();
        CityInfo result = null;
        String sql = "select * from palmble_city where city like ?";
        // The pattern wraps the name in % wildcards, so any city whose name contains the argument
        // matches; the argument is bound as a parameter, not spliced into the SQL.
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + cityName + "%"});
        // Each row overwrites result, so with several matches the last row returned wins, and with
        // no match the method returns null.
        while (cursor.moveToNext()) {
            String cityId = cursor.getString(cursor.getColumnIndex("cityid"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            result = new CityInfo(cityId, city);
        }
        cursor.close();
        closeDatabase();
        return result;
    }

    /**
     * 获取所有省份
     */
    public List<CityInfo> getProvinces() {
        openDatabase();
        List<CityInfo> provinces = new ArrayList<CityInfo>();
        // No ORDER BY is given, so rows come in whatever order SQLite returns them.
        Cursor cursor = database.rawQuery("select * from palmble_province", null);
        while (cursor.moveToNext()) {
            String provinceId = cursor.getString(cursor.getColumnIndex("provinceid"));
            String province = cursor.getString(cursor.getColumnIndex("province"));
            CityInfo info = new CityInfo(provinceId, province);
            provinces.add(info);
        }
        cursor.close();
        closeDatabase();
        return provinces;
    }

    /**
     * 获取按首字母排序的城市
     */
    public List<CityInfo> getCityByInitial() {
        openDatabase();
        List<CityInfo> citys = new ArrayList<CityInfo>();
        // Sorting by the capital column lets a caller group cities by initial; the third CityInfo
        // argument carries that column along.
        Cursor cursor = database.rawQuery("select * from palmble_city order by capital", null);
        while (cursor.moveToNext()) {
            String cityId = cursor.getString(cursor.getColumnIndex("cityid"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String capital = cursor.getString(cursor.getColumnIndex("capital"));
            CityInfo info = new CityInfo(cityId, city, capital);
            citys.add(info);
        }
        cursor.close();
        closeDatabase();
        return citys;
    }

    /**
     * 根据省份ID号查找该市或地区
     */
    public List<CityInfo> getCitys(String provinceId) {
        openDatabase();
        List<CityInfo> citys = new ArrayList<CityInfo>();
        String sql = "select * from palmble_city where provinceid = ?";
        // String.valueOf on a null id yields the text "null", which is then bound and matched
        // literally.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(provinceId)});
        while (cursor.moveToNext()) {
            String cityId = cursor.getString(cursor.getColumnIndex("cityid"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            CityInfo info = new CityInfo(cityId, city);
            citys.add(info);
        }
        cursor.close();
        closeDatabase();
        return citys;
    }

    /**
     * 根据城市Id查找城市名
     */
    public String getCityName(String cityId) {
        openDatabase();
        List<CityInfo> citys = new ArrayList<CityInfo>();
        String sql = "select city from palmble_city where cityid = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(cityId)});
        // Stays empty when no row has that id, so callers get "" rather than null.
        String result = "";
        // moveToFirst reads only the first matching row.
        if (cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex("city"));
        }
        cursor.close();
        closeDatabase();
        return result;
    }

    /**
     * 根据城市id号查找该区域
     */
    public List<CityInfo> getArea(String cityId) {
        openDatabase();
        List<CityInfo> area = new ArrayList<CityInfo>();
        String sql = "select * from palmble_area where cityid = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(cityId)});
        // Unlike the other queries, this one checks the cursor for null; a null cursor simply
        // gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String areaId = cursor.getString(cursor.getColumnIndex("areaid"));
                String areaName = cursor.getString(cursor.getColumnIndex("area"));
                CityInfo info = new CityInfo(areaId, areaName);
                area.add(info);
            }
            cursor.close();
        }
        closeDatabase();
        return area;
    }

}
