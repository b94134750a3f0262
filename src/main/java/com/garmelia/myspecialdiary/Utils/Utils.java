/*
 * Static helpers shared across the app with no state of their own. They check strings for null or
 * empty, and read today's day, month and year from the default calendar. They turn a Bitmap into a
 * Base64 JPEG string and back; decodeBase64 expects exactly what encodeBitmap produces. They also
 * paint views, text, buttons and the activity's status and action bars in one of the eight theme
 * cases, PINK through GREEN. Each color method switches over those same eight constants, so a
 * ColorsEnum value without a case leaves its target untouched, and a null color throws
 * NullPointerException when the switch evaluates it.
 */
package com.garmelia.myspecialdiary.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garmelia.myspecialdiary.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

public class Utils {


    /**
     * Public so code that stores a value and code that reads it back share one literal string.
     */
    public static final String DIARY_INTENT_KEY = "diary";

    /**
     * True only for a non-null string with at least one character, so " " counts as not empty. The
     * null test must come first, because equals cannot be called on a null reference.
     */
    public static boolean stringNotNullOrEmpty(String string) {
        return string != null && !string.equals("");
    }

    /**
     * Get today's day of the month
     *
     * @return the current day (1-31)
     */
    public static int getDay() {
        // Calendar.getInstance already holds the current time in the default zone, so setTime with
        // a fresh Date sets the same moment again. Each getter reads the clock on its own. Calling
        // getDay at 23:59:59 on 31 December and getYear just after midnight therefore gives 31
        // with the following year.
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get today's month
     *
     * @return the current month (0-11)
     */
    public static int getMonth() {
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        // MONTH is zero-based: January gives 0 and March gives 2, so add 1 before showing it to a
        // user.
        return cal.get(Calendar.MONTH);
    }

    /**
     * Get today's year
     *
     * @return the current year
     */
    public static int getYear() {
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Compresses to JPEG at quality 13, then Base64-encodes the bytes. If an OutOfMemoryError is
     * thrown anywhere in the try block, the whole encoding is redone at quality 5. An error raised
     * again inside the catch block reaches the caller. A null bitmap throws NullPointerException
     * at compress.
     */
    public static String encodeBitmap(Bitmap bitmapImage) {
        String encodedImage;
        try {
            //low JPEG quality to keep the encoded string small
            int quality = 13;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // These bytes are the complete JPEG file, which is what BitmapFactory later reads back
            // in decodeBase64.
            byte[] b = baos.toByteArray();

            // DEFAULT flags insert line breaks into the output. decodeBase64 decodes with DEFAULT
            // too, so the two stay compatible. Change both together.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        } catch (OutOfMemoryError e) {
            //too big, compress smaller
            int quality = 5;
            // Repeats the same steps as the try block. It must keep the same DEFAULT flag so
            // decodeBase64 can read strings from either path.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * Reverses encodeBitmap. Base64.decode throws IllegalArgumentException on malformed input, and
     * decodeByteArray returns null when the bytes are not a decodable image, so callers should
     * check for null.
     */
    public static Bitmap decodeBase64(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Sets the view background to the theme's primary color. For example, BLUE uses
     * colorPrimaryBlue, while PINK uses the unsuffixed colorPrimary.
     */
    public static void setViewPrimaryColor(View view, ColorsEnum color) {
        switch (color) {
            case PINK:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimary));
                break;
            case BLUE:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryBlue));
                break;
            case LIGHT_BLUE:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryLightBlue));
                break;
            case BROWN:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryBrown));
                break;
            case YELLOW:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryYellow));
                break;
            case ORANGE:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case RED:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryRed));
                break;
            case GREEN:
                view.setBackgroundColor(view.getResources().getColor(R.color.colorPrimaryGreen));
                break;
        }
    }

    /**
     * Uses the dark variant of each theme. These are the same resources
     * changeStatusAndTitleBarColor puts on the status bar, so the text matches the bar for the
     * same enum value.
     */
    public static void setTextViewTextDarkColor(TextView view, ColorsEnum color) {
        switch (color) {
            case PINK:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDark));
                break;
            case BLUE:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkBlue));
                break;
            case LIGHT_BLUE:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkLightBlue));
                break;
            case BROWN:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkBrown));
                break;
            case YELLOW:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkYellow));
                break;
            case ORANGE:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkOrange));
                break;
            case RED:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkRed));
                break;
            case GREEN:
                view.setTextColor(view.getResources().getColor(R.color.colorPrimaryDarkGreen));
                break;
        }
    }

    /**
     * Maps each case to the same primary resource as setViewPrimaryColor, so button text matches a
     * view or action bar themed with that value.
     */
    public static void setButtonTextPrimaryColor(Button button, ColorsEnum color) {
        switch (color) {
            case PINK:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimary));
                break;
            case BLUE:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryBlue));
                break;
            case LIGHT_BLUE:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryLightBlue));
                break;
            case BROWN:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryBrown));
                break;
            case YELLOW:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryYellow));
                break;
            case ORANGE:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case RED:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryRed));
                break;
            case GREEN:
                button.setTextColor(button.getResources().getColor(R.color.colorPrimaryGreen));
                break;
        }
    }

    /**
     * Light variants for backgrounds. The resource names follow their own scheme (light_pink,
     * light_Yellow and so on), not the colorPrimary pattern, so a new color needs an entry here as
     * well.
     */
    public static void setViewPrimaryLightColor(View view, ColorsEnum color) {
        switch (color) {
            case PINK:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_pink));
                break;
            case BLUE:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_blue));
                break;
            case LIGHT_BLUE:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_light_blue));
                break;
            case BROWN:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_brown));
                break;
            case YELLOW:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_Yellow));
                break;
            case ORANGE:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_orange));
                break;
            case RED:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_red));
                break;
            case GREEN:
                view.setBackgroundColor(view.getResources().getColor(R.color.light_green));
                break;
        }
    }

    public static void changeStatusAndTitleBarColor(AppCompatActivity activity, ColorsEnum color) {
        Window window = activity.getWindow();

        // The window must not have a translucent status bar and must draw system bar backgrounds,
        // otherwise setStatusBarColor below has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        switch (color) {
            case PINK:
                // The status bar color is set only on API 21 and later. The action bar gets its
                // color on every version, so older devices still show the themed title bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                }
                // getSupportActionBar returns null when the activity's theme has no action bar,
                // which would throw NullPointerException here and in every case below.
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary)));
                break;
            case BLUE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkBlue));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryBlue)));
                break;
            case LIGHT_BLUE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkLightBlue));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryLightBlue)));
                break;
            case BROWN:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkBrown));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryBrown)));
                break;
            case YELLOW:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkYellow));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryYellow)));
                break;
            case ORANGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkOrange));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryOrange)));
                break;
            case RED:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkRed));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryRed)));
                break;
            case GREEN:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDarkGreen));
                }
                activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorPrimaryGreen)));
                break;
        }
    }

    /**
     * Multiplying by 100.0F turns the sum into float math, so large values do not overflow int,
     * and the cast truncates toward zero. For example, value 2 and total 3 gives 66.67, which
     * becomes 66, not 67. A total of 0 gives Infinity, which casts to Integer.MAX_VALUE for a
     * positive value, and 0 over 0 gives NaN, which casts to 0.
     */
    public static int getPercentage(int value, int total) {
        return (int) (value * 100.0F / total);
    }

}
