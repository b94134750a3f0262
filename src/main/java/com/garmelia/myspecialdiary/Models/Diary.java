/*
 * Plain data holder for one diary entry, with no logic beyond a getter and setter per field,
 * marked Serializable so it can go through standard Java serialization. DatabaseHelper fills one
 * from each row of the diary table and writes its fields back on insert and update, while
 * DiaryAdapter reads its date, mood and lesson text for each list row.
 */
package com.garmelia.myspecialdiary.Models;

import java.io.Serializable;

public class Diary implements Serializable {
    /**
     * Row id in the diary table; updateDiary and deleteDiary select the row by it, while
     * insertDiary does not write it.
     */
    private int id;
    /**
     * DiaryAdapter shows 1 as happy, 3 as sad and any other value as neutral.
     */
    private int mood;
    private String placeYouWent;
    private String personYouMet;
    private String goodThing;
    private String bad_thing;
    private String food;
    private String somethingAffected;
    private String lessonLearned;
    /**
     * Read from and written to the encoded_image column as plain text.
     */
    private String encodedImage;
    private int day;
    /**
     * Zero-based month, matching MonthEnum where 0 is Jan and 11 is Dec.
     */
    private int month;
    private int year;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public String getPlaceYouWent() {
        return placeYouWent;
    }

    public void setPlaceYouWent(String placeYouWent) {
        this.placeYouWent = placeYouWent;
    }

    public String getPersonYouMet() {
        return personYouMet;
    }

    public void setPersonYouMet(String personYouMet) {
        this.personYouMet = personYouMet;
    }

    public String getGoodThing() {
        return goodThing;
    }

    public void setGoodThing(String goodThing) {
        this.goodThing = goodThing;
    }

    public String getBad_thing() {
        return bad_thing;
    }

    public void setBad_thing(String bad_thing) {
        this.bad_thing = bad_thing;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getSomethingAffected() {
        return somethingAffected;
    }

    public void setSomethingAffected(String somethingAffected) {
        this.somethingAffected = somethingAffected;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }

    public String getLessonLearned() {
        return lessonLearned;
    }

    public void setLessonLearned(String lessonLearned) {
        this.lessonLearned = lessonLearned;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
