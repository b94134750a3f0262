package com.garmelia.myspecialdiary.Models;

/**
 * Hands the diary tapped in the list to the screen that shows it.
 */
public class AppDataHolder {

    private static AppDataHolder instance;

    private Diary diary;

    public static AppDataHolder getInstance() {
        if (instance == null) {
            instance = new AppDataHolder();
        }
        return instance;
    }

    public Diary getDiary() {
        return diary;
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
    }
}
