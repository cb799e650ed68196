/*
 * Supplies region records (id, name, level, parent id) from a SQLite file kept in app storage. On
 * first open the file is copied from the bundled raw resource R.raw.region and then opened; later
 * opens reuse the existing file. Every query method opens the database, runs one select on the
 * region table filtered by level and sometimes parent_id, maps each row into a RegionInfo, then
 * closes the database. Callers therefore need not call openDatabase or closeDatabase around the
 * queries.
 */
package com.albevia.learningteaching.http.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RegionDBManager {
	/**
	 * Chunk size in bytes used when copying the raw resource into the database file.
	 */
	private final int BUFFER_SIZE = 1024;
	public static final String DB_NAME = "region.db";
	private static RegionDBManager instance;
	/**
	 * Set by openDatabase; it is null if the last open failed, and it has been closed by the time
	 * any query method returns.
	 */
	private SQLiteDatabase database;
	private Context context;
	private File file = null;

	/** 
	 * 获得实例，用于引用方法
	 *
	 * @param context
	 * @return
	 */
	public static RegionDBManager getInstance(Context context) {
		// Each call replaces the stored instance with a new one bound to the given context, so no
		// instance is shared between calls.
		if (instance != null)
			instance = null;
		instance = new RegionDBManager(context);
		return instance;
	}

	/** 
	 * 构造方法
	 *
	 * @param context
	 */
	RegionDBManager(Context context) {
		this.context = context;
	}

	/** 
	 * 打开数据库
	 */
	public void openDatabase() {
		// The path is the app storage directory, then "/", then DB_NAME, for example
		// <storage>/region.db.
		this.database = this
				.openDatabase(StorageUtil.getAppStorageDirectory(context) + "/"
						+ DB_NAME);
	}

	/** 
	 *获得数据库对象
	 *
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}

	/** 
	 *初始化，设定数据库路径
	 *
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			file = new File(dbfile);
			if (!file.exists()) {// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
				InputStream is = this.context.getResources().openRawResource(
						R.raw.region);
				FileOutputStream fos = null;
				// Stays false if reading or writing throws, so the finally block deletes the
				// partial file and the next open retries the copy.
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop; each positive count
					// is written in full.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
					fos.close();
					copied = true;
				} finally {
					if (fos != null)
						fos.close();
					is.close();
					if (!copied)
						file.delete();
				}
			}
			// Opens either the freshly copied file or the one already present, using the default
			// cursor factory.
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
	 *关闭数据库
	 */
	public void closeDatabase() {
		// The null check covers an open that failed or was never made.
		if (this.database != null)
			this.database.close();
	}

	/** 
	 *查询省级符合条件的数据集合
	 *
	 * @return
	 */
	public List<RegionInfo> getProvince() {
		openDatabase();
		List<RegionInfo> list = new ArrayList<RegionInfo>();
		// Returns every level-1 row; columns are looked up by name, so the table must have id,
		// name, level and parent_id.
		Cursor cursor = database.rawQuery("select * from region where level =1", null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			list.add(new RegionInfo(id, name, level, parent_id));
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	/** 
	 * 查询市级符合条件的数据集合
	 *
	 * @return
	 */
	public List<RegionInfo> getCity() {
		openDatabase();
		List<RegionInfo> list = new ArrayList<RegionInfo>();
		// Returns all level-2 rows regardless of parent.
		Cursor cursor = database.rawQuery("select * from region where level =2", null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			list.add(new RegionInfo(id, name, level, parent_id));
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	/** 
	 * 查询市级符合条件的数据集合
	 *
	 * @return
	 */
	public List<RegionInfo> getCityByProvinceId(int provinceId) {
		openDatabase();
		List<RegionInfo> list = new ArrayList<RegionInfo>();
		// Only level-2 rows whose parent_id equals provinceId match; an id with no children yields
		// an empty list.
		String sql = "select * from region where level =2 and parent_id = " + provinceId;
		Cursor cursor = database.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			list.add(new RegionInfo(id, name, level, parent_id));
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	/** 
	 * 查询区级符合条件的数据集合
	 *
	 * @return
	 */
	public List<RegionInfo> getArea() {
		openDatabase();
		List<RegionInfo> list = new ArrayList<RegionInfo>();
		// Returns all level-3 rows regardless of parent.
		Cursor cursor = database.rawQuery("select * from region where level =3", null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			list.add(new RegionInfo(id, name, level, parent_id));
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	/** 
	 * 查询区级符合条件的数据集合
	 *
	 * @param city_id
	 * @return
	 */
	public List<RegionInfo> getAreaByCityId(int city_id) {
		openDatabase();
		List<RegionInfo> list = new ArrayList<RegionInfo>();
		// Only level-3 rows whose parent_id equals city_id match; an unknown id yields an empty
		// list.
		String sql = "select * from region where level =3 and parent_id = " + city_id;
		Cursor cursor = database.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			list.add(new RegionInfo(id, name, level, parent_id));
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	
}
