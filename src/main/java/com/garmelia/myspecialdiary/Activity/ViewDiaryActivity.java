/*
 * Displays one diary, taken from the AppDataHolder singleton, in text fields together with its
 * date, a mood icon, and either its photo or a set of per-field icons. Tapping the photo opens a
 * full-size overlay. The action-bar edit item makes the seven text fields editable. The save item
 * copies their text back into the diary, writes it with updateDiary and locks the fields again.
 * initViews must run before setViews, and onOptionsItemSelected relies on the menu items captured
 * in onCreateOptionsMenu.
 */
package com.garmelia.myspecialdiary.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelia.myspecialdiary.Models.AppDataHolder;
import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;
import com.garmelia.myspecialdiary.Utils.LinedEditText;
import com.garmelia.myspecialdiary.Utils.Utils;

/** View Diary Activity */
public class ViewDiaryActivity extends BaseActivity {

    private ImageView diaryPhoto, placeImg, peopleImg, happyImg, sadImg, foodImg, affectionImg, learnImg, mood;
    private TextView placeTv, peopleTv, happyTv, sadTv, foodTv, affectionTv, learnTv, date;

    private LinedEditText place, people, happy, sad, food, affection, learn;

    /**
     * May be null if the holder has no diary; setViews skips filling the fields in that case.
     */
    private Diary diary;

    /**
     * These stay null until onCreateOptionsMenu runs; the edit and save handlers toggle their
     * visibility.
     */
    private MenuItem save;
    private MenuItem edit;

    private RelativeLayout largeImageLayout;
    private ImageView largeImg, closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_diary);
        initViews();
        // Read after initViews so that setViews finds every view already bound.
        diary = AppDataHolder.getInstance().getDiary();
        setViews();
    }

    // set diary data to views
    private void setViews() {
        if (diary != null) {
            int month = diary.getMonth();
            // The stored month is shifted up by one for display, so a stored 0 shows as 1 in the
            // day/month/year text.
            month += 1;
            date.setText(diary.getDay() + "/" + month + "/" + diary.getYear());

            // Code 1 shows the happy icon and 3 the sad icon; any other code, 2 included, falls to
            // the neutral icon.
            switch (diary.getMood()) {
                case 1:
                    mood.setImageDrawable(getResources().getDrawable(R.drawable.mood_happy));
                    break;
                case 3:
                    mood.setImageDrawable(getResources().getDrawable(R.drawable.mood_sad));
                    break;
                default:
                    mood.setImageDrawable(getResources().getDrawable(R.drawable.mood_neutral));
                    break;
            }

            place.setText(diary.getPlaceYouWent());
            people.setText(diary.getPersonYouMet());
            happy.setText(diary.getGoodThing());
            sad.setText(diary.getBad_thing());
            food.setText(diary.getFood());
            affection.setText(diary.getSomethingAffected());
            learn.setText(diary.getLessonLearned());

            // A diary without an encoded image shows the seven field icons instead. Otherwise the
            // Base64 string is decoded into the photo view and the icons are left as the layout
            // defines them.
            if (diary.getEncodedImage() == null || diary.getEncodedImage().isEmpty()) {
                placeImg.setVisibility(View.VISIBLE);
                peopleImg.setVisibility(View.VISIBLE);
                happyImg.setVisibility(View.VISIBLE);
                sadImg.setVisibility(View.VISIBLE);
                foodImg.setVisibility(View.VISIBLE);
                affectionImg.setVisibility(View.VISIBLE);
                learnImg.setVisibility(View.VISIBLE);

            } else {
                diaryPhoto.setVisibility(View.VISIBLE);
                diaryPhoto.setImageBitmap(Utils.decodeBase64(diary.getEncodedImage()));
            }
        }

        // These listeners are registered whether or not a diary was found. Each tap decodes the
        // stored string again for the overlay rather than reusing the small photo's bitmap.
        diaryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                largeImg.setImageBitmap(Utils.decodeBase64(diary.getEncodedImage()));
                largeImageLayout.setVisibility(View.VISIBLE);
            }
        });

        // Closing only hides the overlay; the large bitmap stays set until the next tap replaces
        // it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                largeImageLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        diaryPhoto = findViewById(R.id.diary_photo);

        place = findViewById(R.id.place);
        people = findViewById(R.id.people);
        happy = findViewById(R.id.happy);
        sad = findViewById(R.id.sad);
        food = findViewById(R.id.food);
        affection = findViewById(R.id.affection);
        learn = findViewById(R.id.learn);

        placeTv = findViewById(R.id.place_tv);
        peopleTv = findViewById(R.id.people_tv);
        happyTv = findViewById(R.id.happy_tv);
        sadTv = findViewById(R.id.sad_tv);
        foodTv = findViewById(R.id.food_tv);
        affectionTv = findViewById(R.id.affect_tv);
        learnTv = findViewById(R.id.learn_tv);
        mood = findViewById(R.id.mood);
        date = findViewById(R.id.date);

        placeImg = findViewById(R.id.place_img);
        peopleImg = findViewById(R.id.people_img);
        happyImg = findViewById(R.id.happy_img);
        sadImg = findViewById(R.id.sad_img);
        foodImg = findViewById(R.id.food_img);
        affectionImg = findViewById(R.id.affection_img);
        learnImg = findViewById(R.id.learn_img);

        closeBtn = findViewById(R.id.close_button);
        largeImg = findViewById(R.id.large_diary_img);
        largeImageLayout = findViewById(R.id.large_img_layout);

        // Runs last because it colours the label views that were just looked up.
        setTvColors();
    }

    /**
     * Every label gets the dark shade of the theme colour, read from preferenceHelper and mapped
     * through ColorsEnum.getEnum.
     */
    private void setTvColors() {
        Utils.setTextViewTextDarkColor(placeTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(peopleTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(happyTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(sadTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(foodTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(affectionTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setTextViewTextDarkColor(learnTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_save_action_bar, menu);
        // Saved as fields so that each click can hide one item and show the other.
        save = menu.findItem(R.id.save);
        edit = menu.findItem(R.id.edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Edit unlocks the fields and swaps the visible item to save; save swaps back and then
            // persists the changes.
            case R.id.edit:
                edit();
                edit.setVisible(false);
                save.setVisible(true);
                return true;
            case R.id.save:
                edit.setVisible(true);
                save.setVisible(false);
                saveAndDeactivate();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // save edits after user click to save button
    private void saveAndDeactivate() {
        // Only the seven text fields are copied back; mood, date and photo keep their loaded
        // values before updateDiary writes the diary.
        diary.setPlaceYouWent(place.getText().toString());
        diary.setPersonYouMet(people.getText().toString());
        diary.setFood(food.getText().toString());
        diary.setGoodThing(happy.getText().toString());
        diary.setBad_thing(sad.getText().toString());
        diary.setSomethingAffected(affection.getText().toString());
        diary.setLessonLearned(learn.getText().toString());

        // A fresh helper is fetched for this single update and closed straight after.
        DatabaseHelper databaseHelper = Database.getDatabase(this);
        databaseHelper.updateDiary(diary);
        databaseHelper.close();

        // Locking each field also resets its text colour to dark gray, marking it as read-only.
        deactivateView(place);
        deactivateView(people);
        deactivateView(happy);
        deactivateView(sad);
        deactivateView(food);
        deactivateView(affection);
        deactivateView(learn);
    }

    // set views to Editable
    private void edit() {
        activateEditText(place);
        activateEditText(people);
        activateEditText(happy);
        activateEditText(sad);
        activateEditText(food);
        activateEditText(affection);
        activateEditText(learn);
    }

    /**
     * These five flags are set together so the field can take touch focus, show a cursor and
     * accept typing; deactivateView clears the same five.
     */
    private void activateEditText(LinedEditText linedEditText) {
        linedEditText.setClickable(true);
        linedEditText.setFocusableInTouchMode(true);
        linedEditText.setEnabled(true);
        linedEditText.setCursorVisible(true);
        linedEditText.setFocusable(true);
    }

    private void deactivateView(LinedEditText linedEditText) {
        linedEditText.setClickable(false);
        linedEditText.setFocusableInTouchMode(false);
        linedEditText.setEnabled(false);
        linedEditText.setCursorVisible(false);
        linedEditText.setFocusable(false);
        linedEditText.setTextColor(getResources().getColor(R.color.dark_dark_gray));
    }

    /**
     * Only delegates to the superclass; no extra cleanup happens here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
