package com.tencent.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * One database per name (and owner); one EntityManager per table in it.
 */
public class EntityManagerFactory {
    private static final HashMap<String, EntityManagerFactory> sFactories = new HashMap<String, EntityManagerFactory>();

    private final SQLiteOpenHelper mHelper;
    private final HashMap<String, EntityManager<?>> mManagers = new HashMap<String, EntityManager<?>>();

    private EntityManagerFactory(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
        // Tables are created by their EntityManager when first asked for.
        mHelper = new SQLiteOpenHelper(context, name, cursorFactory, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * @param owner a non-null owner gets a database of its own, named after the owner
     */
    public static synchronized EntityManagerFactory getInstance(Context context, int dbVersion, String dbName,
            String owner, SQLiteDatabase.CursorFactory cursorFactory) {
        String name = owner == null ? dbName : dbName + "_" + owner;
        EntityManagerFactory factory = sFactories.get(name);
        if (factory == null) {
            factory = new EntityManagerFactory(context.getApplicationContext(), name, cursorFactory, dbVersion);
            sFactories.put(name, factory);
        }
        return factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> EntityManager<T> getEntityManager(Class<T> clazz, String tableName) {
        EntityManager<T> manager = (EntityManager<T>) mManagers.get(tableName);
        if (manager == null) {
            manager = new EntityManager<T>(mHelper, clazz, tableName);
            mManagers.put(tableName, manager);
        }
        return manager;
    }
}
