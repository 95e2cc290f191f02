/*
 * Maps one class to one SQLite table by reflection. The constructor collects each instance field
 * that is not static, transient or synthetic, creates the table if it is absent with one column
 * per field, and remembers a field named id as the autoincrement key. saveOrUpdateAll inserts with
 * replace in one transaction and writes the new row id back into each entity. findAll rebuilds
 * entities through the no-argument constructor and fills them by column name, and every public
 * method is synchronized on the manager.
 */
package com.tencent.component.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores entities of one class in one table: a column per field, the "id" field as primary key
 * (0 for a row not yet stored, which the table then numbers).
 */
public class EntityManager<T> {
    private static final String ID = "id";

    private final SQLiteOpenHelper mHelper;
    private final Class<T> mClass;
    private final String mTable;
    private final List<Field> mFields = new ArrayList<Field>();
    /**
     * Null when the class has no id field; then saves write no id back, deleteAll(list) does
     * nothing, and findAll applies no ordering.
     */
    private Field mIdField;

    EntityManager(SQLiteOpenHelper helper, Class<T> clazz, String tableName) {
        mHelper = helper;
        mClass = clazz;
        mTable = tableName;
        StringBuilder columns = new StringBuilder();
        for (Field field : clazz.getDeclaredFields()) {
            // Bitmask test: a field is skipped if it carries either flag.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                continue;
            }
            // Lets private fields be read and written below.
            field.setAccessible(true);
            mFields.add(field);
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(field.getName());
            if (ID.equals(field.getName())) {
                mIdField = field;
                columns.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Only int and long become INTEGER; every other type, boxed numbers included, is
                // stored as TEXT through toString.
                columns.append(isInteger(field) ? " INTEGER" : " TEXT");
            }
        }
        // A table that already exists is reused as it is.
        mHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + mTable + " (" + columns + ")");
    }

    private static boolean isInteger(Field field) {
        return field.getType() == int.class || field.getType() == long.class;
    }

    /**
     * A null or empty list does nothing.
     */
    public synchronized void saveOrUpdateAll(List<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // If an exception is thrown partway, setTransactionSuccessful is skipped and
        // endTransaction rolls back the rows already inserted.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                ContentValues values = new ContentValues();
                for (Field field : mFields) {
                    Object value = field.get(entity);
                    // An id of 0 is left out so SQLite picks the next row id. A non-zero id
                    // replaces the row with that key; for example, an entity saved with 0 may get
                    // 7 written back, and saving it again replaces row 7.
                    if (field == mIdField && ((Number) value).longValue() == 0) {
                        continue;
                    }
                    if (value == null) {
                        values.putNull(field.getName());
                    } else if (isInteger(field)) {
                        values.put(field.getName(), ((Number) value).longValue());
                    } else {
                        values.put(field.getName(), value.toString());
                    }
                }
                long rowId = db.insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                // The id is written back only when there is an id field and the insert did not
                // return -1 for failure.
                if (mIdField != null && rowId != -1) {
                    setNumber(mIdField, entity, rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * For an int field the value is cast, so a row id above 2147483647 would wrap.
     */
    private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
        if (field.getType() == int.class) {
            field.setInt(entity, (int) value);
        } else {
            field.setLong(entity, value);
        }
    }

    public synchronized List<T> findAll() {
        List<T> entities = new ArrayList<T>();
        // Rows come back in ascending id when there is an id column.
        Cursor cursor = mHelper.getReadableDatabase().query(mTable, null, null, null, null, null,
                mIdField != null ? ID : null);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; failure to create the entity is
                // rethrown as a RuntimeException.
                T entity = mClass.newInstance();
                for (Field field : mFields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or a NULL value leaves the field at its constructor
                    // default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    if (isInteger(field)) {
                        setNumber(field, entity, cursor.getLong(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                entities.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            // Closed even when building an entity throws.
            cursor.close();
        }
        return entities;
    }

    public synchronized void deleteAll() {
        // Removes every row but keeps the table.
        mHelper.getWritableDatabase().delete(mTable, null, null);
    }

    /**
     * Deletes the stored rows of these entities, matched by id.
     */
    public synchronized void deleteAll(List<T> entities) {
        if (entities == null || entities.isEmpty() || mIdField == null) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T entity : entities) {
                // The entity's id is passed as a string bind argument, one delete per entity
                // inside the transaction.
                db.delete(mTable, ID + "=?", new String[] {String.valueOf(mIdField.get(entity))});
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }
}
