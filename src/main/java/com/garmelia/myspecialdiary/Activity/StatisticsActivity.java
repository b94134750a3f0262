/*
 * Loads every diary from the database once and counts them by mood code. It picks the most common
 * mood and fills three panels, each with an image, a percentage and a count, putting the winner in
 * the main panel with its advice text. Control runs onCreate → setCounts → setMainMood → one of
 * the three setup methods. The three counters are shared fields that start at zero and are only
 * ever incremented, so setCounts is called once per instance, from onCreate. When there are no
 * diaries, a prompt layout replaces the statistics.
 */
package com.garmelia.myspecialdiary.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;
import com.garmelia.myspecialdiary.Utils.MoodEnum;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.util.ArrayList;

public class StatisticsActivity extends BaseActivity {

    ImageView mainImg, rightImg, leftImg;

    TextView mainPercentTxt, rightPercentTxt, leftPercentTxt;

    TextView mainCountTxt, rightCountTxt, leftCountTxt;

    TextView mainAdviceTxt;

    RelativeLayout addNewLayout;
    LinearLayout mainLayout;

    /**
     * Read in onCreate right before the database helper is closed; every percentage and count
     * label uses its size as the total.
     */
    private ArrayList<Diary> diaryArrayList;

    /**
     * Each diary adds one to at most one of these counters, so together they never exceed
     * diaryArrayList.size().
     */
    private int happyCount;
    private int normalCount;
    private int sadCount;

    private MoodEnum moodEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        DatabaseHelper databaseHelper = Database.getDatabase(this);
        diaryArrayList = databaseHelper.getDiaries();
        // The list stays in memory after the helper is closed, and later methods read only that
        // list.
        databaseHelper.close();
        mainImg = findViewById(R.id.stat_img);
        rightImg = findViewById(R.id.stat_img_right);
        leftImg = findViewById(R.id.stat_img_left);

        mainPercentTxt = findViewById(R.id.stat_main_percent);
        rightPercentTxt = findViewById(R.id.stat_right_percent);
        leftPercentTxt = findViewById(R.id.stat_left_percent);

        mainCountTxt = findViewById(R.id.stat_main_count);
        rightCountTxt = findViewById(R.id.stat_right_count);
        leftCountTxt = findViewById(R.id.stat_left_count);

        mainAdviceTxt = findViewById(R.id.stat_main_advice);

        addNewLayout = findViewById(R.id.add_new_diary_layout);
        mainLayout = findViewById(R.id.activity_statistics);

        getSupportActionBar().setTitle("Mood Statistics");
        // Runs after every findViewById call because the setup methods write into these views.
        setCounts();
    }

    private void setCounts() {
        // Returns before any percentage is computed, so a total of zero never reaches
        // Utils.getPercentage; only the add-new prompt is shown.
        if (diaryArrayList == null || diaryArrayList.isEmpty()) {
            mainLayout.setVisibility(View.GONE);
            addNewLayout.setVisibility(View.VISIBLE);
            return;
        }

        for (Diary diary : diaryArrayList) {
            // Mood codes 1, 2 and 3 count as happy, normal and sad. Any other code is counted
            // nowhere but still included in the total: moods 1,1,2,5 give happy 2, normal 1, sad 0
            // out of 4.
            switch (diary.getMood()) {
                case 1:
                    happyCount++;
                    break;
                case 2:
                    normalCount++;
                    break;
                case 3:
                    sadCount++;
                    break;
            }
        }

        setMainMood();

    }

    private void setMainMood() {
        // A three-way tie, including 0/0/0, counts as neutral. Otherwise ties go to happy first,
        // then neutral. For example, 2/2/1 gives HAPPY, and happy 1, normal 3, sad 3 gives NEUTRAL
        // because normal is checked before sad.
        if (happyCount == normalCount && normalCount == sadCount) {
            moodEnum = MoodEnum.NEUTRAL;
        } else if (happyCount >= normalCount && happyCount >= sadCount) {
            moodEnum = MoodEnum.HAPPY;
        } else if (normalCount >= happyCount && normalCount >= sadCount) {
            moodEnum = MoodEnum.NEUTRAL;
        } else {
            moodEnum = MoodEnum.SAD;
        }

        // The default branch handles NEUTRAL, so a mood with no case of its own gets the neutral
        // layout.
        switch (moodEnum) {
            case HAPPY:
                setupHappyView();
                break;
            case SAD:
                setupSadView();
                break;
            default:
                setupNeutralView();
                break;
        }
    }

    /**
     * Happy goes in the main panel, with neutral on the left and sad on the right. With 2 happy
     * days out of 4, the count label reads "2/4 " followed by the happy-days string.
     */
    private void setupHappyView() {
        // main view
        mainImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_happy));
        mainPercentTxt.setText(Utils.getPercentage(happyCount, diaryArrayList.size()) + "%");
        mainCountTxt.setText(happyCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_happy));
        mainAdviceTxt.setText(getResources().getString(R.string.happy_advice));

        // left view
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_normal));
        leftPercentTxt.setText(Utils.getPercentage(normalCount, diaryArrayList.size()) + "%");
        leftCountTxt.setText(normalCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_neutral));

        // right view
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_sad));
        rightPercentTxt.setText(Utils.getPercentage(sadCount, diaryArrayList.size()) + "%");
        rightCountTxt.setText(sadCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_sad));
    }

    /**
     * Sad goes in the main panel, with happy on the left and neutral on the right, the mirror of
     * the happy layout.
     */
    private void setupSadView() {
        // main view
        mainImg.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_sad));
        mainPercentTxt.setText(Utils.getPercentage(sadCount, diaryArrayList.size()) + "%");
        mainCountTxt.setText(sadCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_sad));
        mainAdviceTxt.setText(getResources().getString(R.string.sad_advice));

        // right view
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_normal));
        rightPercentTxt.setText(Utils.getPercentage(normalCount, diaryArrayList.size()) + "%");
        rightCountTxt.setText(normalCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_neutral));

        // left view
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_happy));
        leftPercentTxt.setText(Utils.getPercentage(happyCount, diaryArrayList.size()) + "%");
        leftCountTxt.setText(happyCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_happy));
    }

    /**
     * Neutral goes in the main panel, with happy on the left and sad on the right.
     */
    private void setupNeutralView() {
        // main view
        mainImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_normal));
        mainPercentTxt.setText(Utils.getPercentage(normalCount, diaryArrayList.size()) + "%");
        mainCountTxt.setText(normalCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_neutral));
        mainAdviceTxt.setText(getResources().getString(R.string.neutral_advice));

        // right view
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_sad));
        rightPercentTxt.setText(Utils.getPercentage(sadCount, diaryArrayList.size()) + "%");
        rightCountTxt.setText(sadCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_sad));

        // left view
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.stat_happy));
        leftPercentTxt.setText(Utils.getPercentage(happyCount, diaryArrayList.size()) + "%");
        leftCountTxt.setText(happyCount + "/" + diaryArrayList.size() + " " + getResources().getString(R.string.days_you_were_happy));
    }

}
