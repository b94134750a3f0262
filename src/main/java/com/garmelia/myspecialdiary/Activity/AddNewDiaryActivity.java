/*
 * Walks the user through a fixed sequence of diary questions on one screen, filling a single Diary
 * object one answer at a time and then saving it with a chosen mood. The button listener advances
 * questionNumber from 0 to 7, swapping the question text and picture and storing the typed answer
 * in the matching Diary field. A text watcher keeps the button disabled while the answer is empty.
 * At step 7 the picture area opens the gallery, and the returned image is encoded into the Diary.
 * Tapping one of the three mood icons stamps today's date, inserts the Diary through the database
 * helper and closes the activity.
 */
package com.garmelia.myspecialdiary.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;
import com.garmelia.myspecialdiary.Utils.LinedEditText;
import com.garmelia.myspecialdiary.Utils.MoodEnum;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.io.IOException;

public class AddNewDiaryActivity extends BaseActivity {

    /**
     * happy, neutral and sad are the mood icons inside moodLayout; newDiaryImage shows each
     * question's picture and later the picked photo.
     */
    private ImageView newDiaryImage, happy, neutral, sad;
    private RelativeLayout questionLayout;
    private TextView newDiaryQuestion;
    private LinedEditText newDiaryAnswer;
    private Button newDiaryBtn;
    private LinearLayout moodLayout;
    /**
     * Current step of the question sequence: 0 to 6 take typed answers, 7 is the photo and mood
     * step, and the value is never incremented past 7.
     */
    private int questionNumber = 0;
    /**
     * The entry being built; it is created in initViews, filled field by field as the user
     * advances, then inserted as a whole in addInDB.
     */
    private Diary diary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_diary);
        // initViews must run first, since it assigns the view fields and the Diary that every
        // listener set up below dereferences.
        initViews();
        setOnBtnClickListener();
        setOnTextChanged();
        getSupportActionBar().setTitle(R.string.add_new_diary);
        setOnImageClickListeners();
    }

    /**
     * Each mood icon saves the entry; the icons only become reachable once moodLayout is shown at
     * step 7.
     */
    private void setOnImageClickListeners() {
        happy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWithMood(MoodEnum.HAPPY);
            }
        });

        neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWithMood(MoodEnum.NEUTRAL);
            }
        });

        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWithMood(MoodEnum.SAD);
            }
        });
    }

    /**
     * Maps the enum to the stored mood number: HAPPY is 1, NEUTRAL 2, SAD 3, so a tap on the sad
     * icon stores 3 before saving.
     */
    private void saveWithMood(MoodEnum moodEnum) {
        switch (moodEnum){
            case HAPPY:
                diary.setMood(1);
                addInDB();
                break;
            case NEUTRAL:
                diary.setMood(2);
                addInDB();
                break;
            case SAD:
                diary.setMood(3);
                addInDB();
                break;
        }
    }

    /**
     * Date fields are taken at save time, not when the activity opened, so an entry started just
     * before midnight and saved after it gets the later day. The helper is closed right after the
     * single insert, and finish returns to the previous screen.
     */
    private void addInDB() {
        diary.setYear(Utils.getYear());
        diary.setMonth(Utils.getMonth());
        diary.setDay(Utils.getDay());
        DatabaseHelper helper = Database.getDatabase(this);
        helper.insertDiary(diary);
        helper.close();
        finish();
    }

    private void setOnTextChanged() {
        newDiaryAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including the setText("") calls in the button listener, so
                // clearing the field after each answer also disables the button and gives it the
                // lighter theme color until new text is typed.
                if (charSequence == null || charSequence.toString().equals("")){
                    newDiaryBtn.setEnabled(false);
                    Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                }else {
                    newDiaryBtn.setEnabled(true);
                    Utils.setViewPrimaryColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setOnBtnClickListener() {
        newDiaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty answers are ignored, so a tap with no text neither stores anything nor
                // advances the step.
                if (!newDiaryAnswer.getText().toString().equals("")){
                    switch (questionNumber) {
                        case 0:
                            // Each case stores the answer to the question currently shown, then
                            // shows the next one; for example at step 0 the text goes into the
                            // place field and the screen switches to the who-did-you-meet
                            // question.
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.who_did_meet));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_people));
                            diary.setPlaceYouWent(newDiaryAnswer.getText().toString());
                            // Clearing the field here fires the watcher, which disables the button
                            // until the next answer is typed.
                            newDiaryAnswer.setText("");
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                        case 1:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.best_thing));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_happy));
                            diary.setPersonYouMet(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setText("");
                            break;
                        case 2:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.worst_thing));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_sad));
                            diary.setGoodThing(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setText("");
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                        case 3:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.best_food));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_food));
                            diary.setBad_thing(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setText("");
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                        case 4:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.affected_most));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_affection));
                            diary.setFood(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setText("");
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                        case 5:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.lesson_learned));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_learned));
                            diary.setSomethingAffected(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setText("");
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                        case 6:
                            questionNumber++;
                            newDiaryQuestion.setText(getString(R.string.photo_ofday));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_photo));
                            diary.setLessonLearned(newDiaryAnswer.getText().toString());
                            // Step 6 stores the last typed answer, then hides the keyboard and the
                            // answer field without clearing it; the leftover text keeps the button
                            // enabled, so the next tap passes the non-empty check and reaches step
                            // 7.
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(newDiaryAnswer.getWindowToken(), 0);
                            newDiaryAnswer.setVisibility(View.GONE);
                            break;
                        // questionNumber is not incremented here, so it stays 7, which keeps the
                        // photo picker available during the mood step.
                        case 7:
                            newDiaryQuestion.setText(getString(R.string.general_mood));
                            newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.person));
                            // The placeholder picture is shrunk to 50dp square; savePhoto enlarges
                            // the image view to 200dp once a photo is chosen.
                            newDiaryImage.getLayoutParams().height = (int)getResources().getDimension(R.dimen.dp_50);
                            newDiaryImage.getLayoutParams().width = (int)getResources().getDimension(R.dimen.dp_50);
                            // Reads the answer field that was left filled at step 6, so
                            // lessonLearned receives the same text again.
                            diary.setLessonLearned(newDiaryAnswer.getText().toString());
                            newDiaryAnswer.setVisibility(View.GONE);
                            // Hiding the button ends the question flow; from here only the mood
                            // icons, which save the entry, and the photo area respond.
                            newDiaryBtn.setVisibility(View.GONE);
                            moodLayout.setVisibility(View.VISIBLE);
                            Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
                            break;
                    }
                }
            }
        });
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery opens only while questionNumber is 7, which covers both the photo
                // question and the mood step; request code 1 is matched in onActivityResult.
                if (questionNumber == 7) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(i, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 both route to savePhoto; a cancelled pick, with a result other
        // than RESULT_OK, leaves the entry without an image.
        switch(requestCode) {
            case 0:
                if(resultCode == RESULT_OK){
                    savePhoto(data);
                }
                break;
            case 1:
                if(resultCode == RESULT_OK){
                    savePhoto(data);
                }

                break;
        }
    }

    /**
     * Loads the full bitmap behind the returned content URI, shows it, and stores its encoded form
     * on the Diary so addInDB saves it along with the text answers. If loading throws IOException
     * the stack trace is printed and neither the image view nor the Diary changes.
     */
    private void savePhoto(Intent data) {
        Uri selectedImage = data.getData();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            newDiaryImage.setImageBitmap(bitmap);
            diary.setEncodedImage(Utils.encodeBitmap(bitmap));
            newDiaryImage.getLayoutParams().height = (int)getResources().getDimension(R.dimen.dp_200);
            newDiaryImage.getLayoutParams().width = (int)getResources().getDimension(R.dimen.dp_200);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        newDiaryQuestion = findViewById(R.id.new_diary_question);
        newDiaryImage = findViewById(R.id.new_diary_image);
        questionLayout = findViewById(R.id.question_layout);
        newDiaryAnswer = findViewById(R.id.new_diary_answer);
        newDiaryBtn = findViewById(R.id.new_diary_btn);
        moodLayout = findViewById(R.id.mood_layout);
        happy = findViewById(R.id.mood_happy);
        neutral = findViewById(R.id.mood_neutral);
        sad = findViewById(R.id.mood_sad);


        // A fresh Diary for each activity instance; nothing reaches the database until a mood icon
        // is tapped. preferenceHelper comes from the base activity and supplies the theme color.
        diary = new Diary();
        Utils.setViewPrimaryLightColor(newDiaryBtn,ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        // Starts disabled because the answer field starts empty and the watcher only reacts to
        // changes.
        newDiaryBtn.setEnabled(false);
        newDiaryQuestion.setText(getString(R.string.where_have_you_been));
        newDiaryImage.setImageDrawable(getResources().getDrawable(R.drawable.new_diary_place));
    }
}
