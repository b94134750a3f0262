/*
 * Names three moods in the order HAPPY, NEUTRAL, SAD, with no fields or methods.
 */
package com.garmelia.myspecialdiary.Utils;

public enum MoodEnum {
    HAPPY,
    NEUTRAL,
    SAD
}
