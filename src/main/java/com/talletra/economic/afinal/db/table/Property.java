/*
 * Binds one entity field to a column name and converts values in both directions. getValue reads
 * the field for storage and turns a Date into epoch milliseconds. setValue reads a cursor column
 * with the getter that matches the field's declared type. isBaseType lists the field types FinalDb
 * maps, and setValue has a branch for each of them.
 */
package com.talletra.economic.afinal.db.table;

import android.database.Cursor;

import com.talletra.economic.afinal.exception.AfinalException;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 表的一列：对应实体类的一个字段
 */
public class Property {

	private String column;

	private Field field;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		// Made accessible so that private fields of entity classes can be read and written.
		field.setAccessible(true);
		this.field = field;
	}

	/** 能映射为列的字段类型 */
	public static boolean isBaseType(Class<?> type) {
		return type == String.class || type == int.class || type == Integer.class || type == long.class
				|| type == Long.class || type == float.class || type == Float.class || type == double.class
				|| type == Double.class || type == boolean.class || type == Boolean.class || type == Date.class;
	}

	/** 取出写入数据库的值，Date 存为毫秒数 */
	public Object getValue(Object entity) {
		try {
			Object value = field.get(entity);
			// For example, a Date 1000 ms after the epoch is stored as Long 1000.
			return value instanceof Date ? Long.valueOf(((Date) value).getTime()) : value;
		} catch (IllegalAccessException e) {
			throw new AfinalException(e.getMessage());
		}
	}

	/** 把游标中 index 列的值写回实体 */
	public void setValue(Object entity, Cursor cursor, int index) {
		// A field type outside the branches below is left unset.
		Class<?> type = field.getType();
		// SQL NULL leaves a primitive field at its current value, since null cannot be assigned to
		// it; String, wrapper and Date fields become null.
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				setValue(entity, null);
			}
		} else if (type == String.class) {
			setValue(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			setValue(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			setValue(entity, cursor.getLong(index));
		} else if (type == float.class || type == Float.class) {
			setValue(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			setValue(entity, cursor.getDouble(index));
		} else if (type == boolean.class || type == Boolean.class) {
			// Booleans are read back as integers: only 1 gives true, and any other number gives
			// false.
			setValue(entity, cursor.getInt(index) == 1);
		} else if (type == Date.class) {
			// Reverses getValue by turning the stored milliseconds back into a Date.
			setValue(entity, new Date(cursor.getLong(index)));
		}
	}

	public void setValue(Object entity, Object value) {
		try {
			// Boxed values from the cursor getters are unboxed by Field.set when the field is
			// primitive.
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new AfinalException(e.getMessage());
		}
	}
}
