/*
 * Maps plain objects to SQLite rows by reflection. Every public call first resolves the entity
 * class through getTable, which builds a TableInfo from the class's declared fields, runs CREATE
 * TABLE IF NOT EXISTS once per class per FinalDb instance, and caches the result. Inserts, updates
 * and queries then convert between fields and ContentValues or cursor columns through Property.
 * All work goes through the writable database of a SQLHelper built on the application context.
 */
package com.talletra.economic.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talletra.economic.afinal.annotation.sqlite.Table;
import com.talletra.economic.afinal.annotation.sqlite.Transient;
import com.talletra.economic.afinal.db.sqlite.SQLHelper;
import com.talletra.economic.afinal.db.table.Id;
import com.talletra.economic.afinal.db.table.Property;
import com.talletra.economic.afinal.exception.AfinalException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体对象与 SQLite 表之间的映射：表按实体类的字段首次使用时创建，
 * 表名取 @Table 或类名，主键取 @Id 字段或名为 _id / id 的字段，整型主键自增。
 */
public class FinalDb {

	private SQLHelper helper;

	/**
	 * Per-instance cache, so a second FinalDb runs the CREATE TABLE IF NOT EXISTS again on first
	 * use of each class, which leaves an existing table unchanged.
	 */
	private Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private FinalDb(Context context) {
		// The application context is taken so the helper does not keep an Activity that was passed
		// in.
		helper = new SQLHelper(context.getApplicationContext());
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	public void save(Object entity) {
		insert(entity);
	}

	/** 保存并把自增主键写回实体 */
	public void saveBindId(Object entity) {
		long rowId = insert(entity);
		TableInfo table = getTable(entity.getClass());
		// insert returns -1 when the row was not written; the id field is then left as it was.
		if (rowId != -1 && table.autoIncrement) {
			Class<?> type = table.id.getField().getType();
			// The row id is narrowed for int fields because Field.set cannot put a Long into an
			// int; for example, row id 7 becomes Integer 7, or Long 7 for a long field.
			table.id.setValue(entity, type == int.class || type == Integer.class
					? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
		}
	}

	private long insert(Object entity) {
		TableInfo table = getTable(entity.getClass());
		ContentValues values = table.values(entity);
		// Integer ids are omitted so SQLite assigns them; other id types, such as String, must
		// already be set on the entity.
		if (!table.autoIncrement) {
			values.putObject(table.id.getColumn(), table.id.getValue(entity));
		}
		return db().insert(table.name, null, values);
	}

	/** 按主键更新 */
	public void update(Object entity) {
		TableInfo table = getTable(entity.getClass());
		// Writes every non-id column and matches the row on the id value turned into a string.
		db().update(table.name, table.values(entity), table.id.getColumn() + "=?",
				new String[]{String.valueOf(table.id.getValue(entity))});
	}

	public void update(Object entity, String strWhere, String... whereArgs) {
		TableInfo table = getTable(entity.getClass());
		// The where clause is supplied by the caller, and every non-id column of each matching row
		// is overwritten with the entity's values.
		db().update(table.name, table.values(entity), strWhere, whereArgs);
	}

	public void deleteAll(Class<?> clazz) {
		// A null where clause removes every row but keeps the table.
		db().delete(getTable(clazz).name, null, null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere, String... whereArgs) {
		db().delete(getTable(clazz).name, strWhere, whereArgs);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		TableInfo table = getTable(clazz);
		List<T> list = new ArrayList<T>();
		// Selects all columns; strWhere goes in as raw SQL with no bound arguments, and a null
		// orderBy leaves the order up to SQLite.
		Cursor cursor = db().query(table.name, null, strWhere, null, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				// Entity classes need a no-argument constructor that newInstance can reach; a
				// failure here or while reading columns becomes an AfinalException.
				T entity = clazz.newInstance();
				for (Property property : table.columns()) {
					// getColumnIndex gives -1 for a field that has no matching column, for
					// instance a field added after the table already existed, since CREATE TABLE
					// IF NOT EXISTS never alters a table.
					property.setValue(entity, cursor, cursor.getColumnIndex(property.getColumn()));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new AfinalException(e.getMessage());
		} finally {
			// Closed on both the normal and the exception path.
			cursor.close();
		}
		return list;
	}

	private SQLiteDatabase db() {
		// SQLiteOpenHelper keeps the open database after the first call, so asking for it on every
		// operation does not reopen the file.
		return helper.getWritableDatabase();
	}

	/** 取类的表信息，首次使用时建表 */
	private synchronized TableInfo getTable(Class<?> clazz) {
		// Synchronized so two threads cannot both build and register the same class; the tables
		// map is touched only in this method.
		TableInfo table = tables.get(clazz);
		if (table == null) {
			table = new TableInfo(clazz);
			// The table is created before it is cached, so a failed CREATE leaves no entry and the
			// next call tries again.
			db().execSQL(table.createSql());
			tables.put(clazz, table);
		}
		return table;
	}

	/**
	 * Schema of one entity class: the table name, the id column, whether the id is an
	 * autoincrement integer, and the other mapped columns in getDeclaredFields order.
	 */
	private static class TableInfo {

		String name;

		Id id;

		boolean autoIncrement;

		List<Property> properties = new ArrayList<Property>();

		TableInfo(Class<?> clazz) {
			Table t = clazz.getAnnotation(Table.class);
			// Without @Table, the fully qualified class name is used with dots replaced by
			// underscores; for example, a.b.Note becomes a_b_Note.
			name = t != null ? t.name() : clazz.getName().replace('.', '_');
			Field idField = null;
			// Only the class's own declared fields are searched. An @Id field wins at once;
			// otherwise the first field named _id or id is kept, and a later @Id field still
			// replaces that name match.
			for (Field f : clazz.getDeclaredFields()) {
				if (f.isAnnotationPresent(com.talletra.economic.afinal.annotation.sqlite.Id.class)) {
					idField = f;
					break;
				}
				if (idField == null && (f.getName().equals("_id") || f.getName().equals("id"))) {
					idField = f;
				}
			}
			if (idField == null) {
				throw new AfinalException("the class[" + clazz.getName() + "]'s idField is not exist");
			}
			id = new Id();
			id.setField(idField);
			com.talletra.economic.afinal.annotation.sqlite.Id idAnnotation =
					idField.getAnnotation(com.talletra.economic.afinal.annotation.sqlite.Id.class);
			// An empty column attribute falls back to the field name.
			id.setColumn(idAnnotation != null && idAnnotation.column().length() > 0
					? idAnnotation.column() : idField.getName());
			Class<?> idType = idField.getType();
			// Any int or long id, boxed or not, is treated as autoincrement; every other type
			// becomes a TEXT primary key that the entity must fill in.
			autoIncrement = idType == int.class || idType == Integer.class
					|| idType == long.class || idType == Long.class;

			for (Field f : clazz.getDeclaredFields()) {
				// Skipped: the id itself, static and synthetic fields, @Transient fields, and any
				// type isBaseType rejects, such as lists or nested objects.
				if (f.equals(idField) || Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
						|| f.isAnnotationPresent(Transient.class) || !Property.isBaseType(f.getType())) {
					continue;
				}
				com.talletra.economic.afinal.annotation.sqlite.Property p =
						f.getAnnotation(com.talletra.economic.afinal.annotation.sqlite.Property.class);
				Property property = new Property();
				property.setField(f);
				property.setColumn(p != null && p.column().length() > 0 ? p.column() : f.getName());
				properties.add(property);
			}
		}

		String createSql() {
			// Example: an int id field named id plus a String field title give CREATE TABLE IF NOT
			// EXISTS <name> ( "id" INTEGER PRIMARY KEY AUTOINCREMENT, "title" ). The other columns
			// get no declared type, and the table name is not quoted, so it must be a valid bare
			// identifier.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" ( \"")
					.append(id.getColumn()).append(autoIncrement ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
			for (Property property : properties) {
				sql.append(", \"").append(property.getColumn()).append("\"");
			}
			return sql.append(" )").toString();
		}

		/** 除主键外各列的值 */
		ContentValues values(Object entity) {
			ContentValues values = new ContentValues();
			for (Property property : properties) {
				// A null field is stored as SQL NULL, and a Date is stored as milliseconds through
				// Property.getValue.
				values.putObject(property.getColumn(), property.getValue(entity));
			}
			return values;
		}

		/** 主键与其他各列 */
		List<Property> columns() {
			// Copies the list so that adding the id, which goes last, leaves properties unchanged.
			List<Property> list = new ArrayList<Property>(properties);
			list.add(id);
			return list;
		}
	}
}
