/*
 * Caches one factory per database name for the whole process and, inside each factory, one
 * EntityManager per table name. Repeated lookups therefore share a single SQLiteOpenHelper and a
 * single manager per table.
 */
package com.tencent.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * One database per name; one EntityManager per table in it.
 */
public class EntityManagerFactory {
    /**
     * Keyed by name alone, so a later call with another version or cursor factory gets the first
     * factory with its original settings.
     */
    private static final HashMap<String, EntityManagerFactory> sFactories = new HashMap<String, EntityManagerFactory>();

    private final SQLiteOpenHelper mHelper;
    /**
     * Keyed by table name alone, so the first class asked for under a name is the one that table's
     * manager maps.
     */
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

    public static synchronized EntityManagerFactory getInstance(Context context, int dbVersion, String dbName,
            String owner, SQLiteDatabase.CursorFactory cursorFactory) {
        EntityManagerFactory factory = sFactories.get(dbName);
        if (factory == null) {
            // The application context is kept so that the cached factory does not hold the
            // caller's context.
            factory = new EntityManagerFactory(context.getApplicationContext(), dbName, cursorFactory, dbVersion);
            sFactories.put(dbName, factory);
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
