package com.garmelia.myspecialdiary.Utils;

import android.content.Context;

import java.io.IOException;

public class Database {

    /**
     * Returns a helper whose database was copied from the assets on first use and is open. The
     * caller closes it.
     */
    public static DatabaseHelper getDatabase(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            helper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        helper.openDataBase();
        return helper;
    }
}
