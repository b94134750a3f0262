package com.garmelia.myspecialdiary.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garmelia.myspecialdiary.Models.Diary;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    String DB_PATH = null;

    private static String DB_NAME = "diary";

    private SQLiteDatabase database;

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 10);
        this.context = context;
        DB_PATH = context.getApplicationInfo().dataDir + "/";
        Log.e("Path 1", DB_PATH);
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling getWritableDatabase() an empty database will be created into the default system path of your application
            //so we are going to be able to overwrite that database with our database.
            this.getWritableDatabase();
            try {
                //copyDataBase to write input byte stream to output byte stream
                this.copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[10];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // nothing yet
    }

    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            //if the new version > old version, that means the database entered a new update
            // so we copy the new db file from the assets over the current one
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<Diary> getDiaries() {
        Cursor cursor = database.rawQuery("select * from diary", null);
        ArrayList<Diary> diaryArrayList = new ArrayList<Diary>();
        if (cursor.moveToFirst()) {
            do {
                Diary diary = new Diary();
                diary.setId(cursor.getInt(0));
                diary.setMood(cursor.getInt(1));
                diary.setPlaceYouWent(cursor.getString(2));
                diary.setPersonYouMet(cursor.getString(3));
                diary.setGoodThing(cursor.getString(4));
                diary.setBad_thing(cursor.getString(5));
                diary.setFood(cursor.getString(6));
                diary.setSomethingAffected(cursor.getString(7));
                diary.setLessonLearned(cursor.getString(8));
                diary.setDay(cursor.getInt(9));
                diary.setMonth(cursor.getInt(10));
                diary.setYear(cursor.getInt(11));
                diary.setEncodedImage(cursor.getString(12));
                diaryArrayList.add(diary);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return diaryArrayList;
    }

    public Diary getDiary(int diaryId) {
        Cursor cursor = database.rawQuery("select * from diary where _id == " + diaryId, null);
        Diary diary = new Diary();
        if (cursor.moveToFirst()) {
            do {
                diary.setId(cursor.getInt(0));
                diary.setMood(cursor.getInt(1));
                diary.setPlaceYouWent(cursor.getString(2));
                diary.setPersonYouMet(cursor.getString(3));
                diary.setGoodThing(cursor.getString(4));
                diary.setBad_thing(cursor.getString(5));
                diary.setFood(cursor.getString(6));
                diary.setSomethingAffected(cursor.getString(7));
                diary.setLessonLearned(cursor.getString(8));
                diary.setDay(cursor.getInt(9));
                diary.setMonth(cursor.getInt(10));
                diary.setYear(cursor.getInt(11));
                diary.setEncodedImage(cursor.getString(12));
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return diary;
    }

    public boolean insertDiary(Diary diary) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mood", diary.getMood());
        contentValues.put("place_you_went", diary.getPlaceYouWent());
        contentValues.put("person_you_met", diary.getPersonYouMet());
        contentValues.put("good_thing", diary.getGoodThing());
        contentValues.put("bad_thing", diary.getBad_thing());
        contentValues.put("food", diary.getFood());
        contentValues.put("something_affected", diary.getSomethingAffected());
        contentValues.put("lesson_learned", diary.getLessonLearned());
        contentValues.put("encoded_image", diary.getEncodedImage());
        contentValues.put("day", diary.getDay());
        contentValues.put("month", diary.getMonth());
        contentValues.put("year", diary.getYear());
        database.insert("diary", null, contentValues);
        return true;
    }

    public void updateDiary(Diary diary) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("place_you_went", diary.getPlaceYouWent());
        contentValues.put("person_you_met", diary.getPersonYouMet());
        contentValues.put("good_thing", diary.getGoodThing());
        contentValues.put("bad_thing", diary.getBad_thing());
        contentValues.put("food", diary.getFood());
        contentValues.put("something_affected", diary.getSomethingAffected());
        contentValues.put("lesson_learned", diary.getLessonLearned());
        contentValues.put("encoded_image", diary.getEncodedImage());
        contentValues.put("day", diary.getDay());
        contentValues.put("month", diary.getMonth());
        contentValues.put("year", diary.getYear());
        database.update("diary", contentValues, "_id=" + diary.getId(), null);
    }

    public boolean deleteDiary(int id) {
        int delete = database.delete("diary", "_id=" + id, null);
        return delete > 0;
    }
}
