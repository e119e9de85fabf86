/*
 * 替身：xUtils 2 的 DbUtils（xUtils 不在任何可用的仓库中）。
 * 真实的 SQLite 读写：表即实体类，列即其字段，id 为自增主键。只含本程序调用到的成员。
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DbUtils {

	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final String path;
	private SQLiteDatabase database;

	private DbUtils(String path) {
		this.path = path;
	}

	/** 同一路径共用一个打开的数据库，目录不存在时先建目录 */
	public static synchronized DbUtils create(Context context, String path) {
		// The context argument is ignored here, and the path is opened as a file on first use.
		// xUtils instead uses the context to open the named database in the app's storage.
		DbUtils db = instances.get(path);
		if (db == null) {
			db = new DbUtils(path);
			instances.put(path, db);
		}
		return db;
	}

	private synchronized SQLiteDatabase database() {
		if (database == null || !database.isOpen()) {
			File parent = new File(path).getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			database = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		return database;
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		try {
			createTableIfNotExist(type);
			Cursor cursor = database().query('"' + type.getSimpleName() + '"', null,
					selector.getWhere(), selector.getWhereArgs(), null, null,
					selector.getOrderBy());
			try {
				List<Field> fields = columns(type);
				while (cursor.moveToNext()) {
					Object entity = type.getDeclaredConstructor().newInstance();
					for (Field field : fields) {
						int index = cursor.getColumnIndex(field.getName());
						// Only int fields are read as integers; every other field type is read and
						// written as text. xUtils converts many more field types, such as long,
						// boolean and Date.
						if (field.getType() == int.class) {
							field.setInt(entity, cursor.getInt(index));
						} else {
							field.set(entity, cursor.getString(index));
						}
					}
					result.add((T) entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	public void save(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			long id = database().insertOrThrow('"' + entity.getClass().getSimpleName() + '"',
					null, values(entity));
			idField(entity.getClass()).setInt(entity, (int) id);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			database().update('"' + entity.getClass().getSimpleName() + '"', values(entity),
					"id = ?", new String[] { idField(entity.getClass()).get(entity).toString() });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			database().delete('"' + entity.getClass().getSimpleName() + '"', "id = ?",
					new String[] { idField(entity.getClass()).get(entity).toString() });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(type.getSimpleName()).append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			if (!"id".equals(field.getName())) {
				sql.append(", \"").append(field.getName()).append('"')
						.append(field.getType() == int.class ? " INTEGER" : " TEXT");
			}
		}
		database().execSQL(sql.append(')').toString());
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			if (!"id".equals(field.getName())) {
				Object value = field.get(entity);
				values.put(field.getName(), value == null ? null : value.toString());
			}
		}
		return values;
	}

	private static Field idField(Class<?> type) throws NoSuchFieldException {
		Field field = type.getDeclaredField("id");
		field.setAccessible(true);
		return field;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
