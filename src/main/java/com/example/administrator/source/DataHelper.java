/*
 * Opens the local SQLite file dz.db through OrmLite and manages the schema of its two tables, one
 * for user info and one for added orders. Android calls onCreate the first time the file is
 * opened, and calls onUpgrade when DATABASE_VERSION is higher than the stored version. onUpgrade
 * drops both tables and reuses onCreate to rebuild them. onOpen and close only log before handing
 * off to the base helper.
 */
package com.example.administrator.source;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.entity.UserInfoEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "dz.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs, which empties both
     * tables.
     */
    private static final int DATABASE_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        Log.e("DataHelper", "create dataBase");
        try {
            TableUtils.createTable(connectionSource, UserInfoEntity.class);
            TableUtils.createTable(connectionSource, OrderAddEntity.class);
        } catch (Exception e) {
            Log.e(DataHelper.class.getName(), "数据库创建抛异常。。");
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            Log.e("DataHelper", "update dataBase");
            // Dropping with ignoreErrors true tolerates absent tables; all stored user and order
            // rows are lost, and onCreate makes both tables anew.
            TableUtils.dropTable(connectionSource, UserInfoEntity.class, true);
            TableUtils.dropTable(connectionSource, OrderAddEntity.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
            Log.e(DataHelper.class.getName(), "删除表，抛异常。");
            e.printStackTrace();
        }
    }



    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.e("onOpen", "database is opened");
        super.onOpen(db);
    }

    @Override
    public void close() {
        Log.e("close", "database is close");
        super.close();
    }
}
