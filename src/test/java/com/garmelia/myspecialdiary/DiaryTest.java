/*
 * Drives the diary through the real database helper and the screens built on it. The add screen is
 * fed through its answer field and Next button, and the results are read back from the database.
 * The list and view screens pass the chosen entry through the AppDataHolder singleton, which the
 * tests set or read directly. Each helper call opens the database through Database.getDatabase and
 * closes it afterwards. Every test expects to start with the bundled database holding no entries.
 */
package com.garmelia.myspecialdiary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmelia.myspecialdiary.Activity.AddNewDiaryActivity;
import com.garmelia.myspecialdiary.Activity.DiaryActivity;
import com.garmelia.myspecialdiary.Activity.ViewDiaryActivity;
import com.garmelia.myspecialdiary.Models.AppDataHolder;
import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;
import com.garmelia.myspecialdiary.Utils.LinedEditText;
import com.garmelia.myspecialdiary.Utils.MonthEnum;
import com.garmelia.myspecialdiary.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diary store, the list, the add screen and the view and edit screen. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Application context that the tests use for the database and the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types one answer and presses Next; the add screen is expected to enable Next only while the
     * field has text.
     */
    private static void answer(AddNewDiaryActivity add, String answer) {
        ((EditText) add.findViewById(R.id.new_diary_answer)).setText(answer);
        add.findViewById(R.id.new_diary_btn).performClick();
    }

    /**
     * Walks the whole add flow: seven answers, then Next once more to pass the photo step without
     * picking one, then the given mood button, which saves and finishes. The stored date is the
     * current day.
     */
    private static void addThroughScreen(String lesson, int mood) {
        AddNewDiaryActivity add = Robolectric.buildActivity(AddNewDiaryActivity.class).setup().get();
        for (String answer : new String[]{"park", "Ann", "sun", "rain", "soup", "news", lesson}) {
            answer(add, answer);
        }
        add.findViewById(R.id.new_diary_btn).performClick();
        add.findViewById(mood).performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * Opens a fresh helper so it sees only what the screens committed to the database.
     */
    private ArrayList<Diary> saved() {
        DatabaseHelper helper = Database.getDatabase(app);
        ArrayList<Diary> diaries = helper.getDiaries();
        helper.close();
        return diaries;
    }

    /**
     * Builds a complete entry without the screens. The month is stored as given and counts from 0:
     * the list shows 0 as Jan, and the view screen shows 11 as 12.
     */
    private static Diary diary(String lesson, int mood, int day, int month, int year) {
        Diary diary = new Diary();
        diary.setPlaceYouWent("park");
        diary.setPersonYouMet("Ann");
        diary.setGoodThing("sun");
        diary.setBad_thing("rain");
        diary.setFood("soup");
        diary.setSomethingAffected("news");
        diary.setLessonLearned(lesson);
        diary.setMood(mood);
        diary.setDay(day);
        diary.setMonth(month);
        diary.setYear(year);
        return diary;
    }

    @Test
    public void storeCopiesTheBundledDatabaseAndKeepsEntries() {
        DatabaseHelper helper = Database.getDatabase(app);
        // The bundled database is expected to be copied to a file named diary in the app's data
        // directory.
        assertTrue(new File(app.getApplicationInfo().dataDir, "diary").isFile());
        assertTrue(helper.getDiaries().isEmpty());

        // The two inserts come back in insertion order, with every field, including bad_thing and
        // the date parts, read back unchanged.
        helper.insertDiary(diary("patience", 1, 3, 4, 2025));
        helper.insertDiary(diary("rest", 3, 4, 4, 2025));
        ArrayList<Diary> diaries = helper.getDiaries();
        assertEquals(2, diaries.size());
        Diary first = diaries.get(0);
        assertEquals("patience", first.getLessonLearned());
        assertEquals("rain", first.getBad_thing());
        assertEquals(1, first.getMood());
        assertEquals(3, first.getDay());
        assertEquals(4, first.getMonth());
        assertEquals(2025, first.getYear());

        first.setFood("bread");
        helper.updateDiary(first);
        // Updating one row changes its food and leaves the other row's lesson intact.
        assertEquals("bread", helper.getDiary(first.getId()).getFood());
        assertEquals("rest", helper.getDiary(diaries.get(1).getId()).getLessonLearned());

        // deleteDiary reports whether a row was removed, so a second delete of the same id returns
        // false. getDiary on a missing id returns a Diary whose fields are null, not null itself.
        assertTrue(helper.deleteDiary(first.getId()));
        assertFalse(helper.deleteDiary(first.getId()));
        assertNull(helper.getDiary(first.getId()).getLessonLearned());
        assertEquals(1, helper.getDiaries().size());
        helper.close();

        // A new helper opened after close still sees the remaining row, so changes are committed
        // rather than held in the closed helper.
        assertEquals("rest", saved().get(0).getLessonLearned());
    }

    @Test
    public void addScreenAsksSevenQuestionsThenPhotoThenMoodAndSaves() throws Exception {
        AddNewDiaryActivity add = Robolectric.buildActivity(AddNewDiaryActivity.class).setup().get();
        View next = add.findViewById(R.id.new_diary_btn);
        assertEquals(add.getString(R.string.where_have_you_been), text(add, R.id.new_diary_question));
        // Next starts disabled, and a click on it while the field is empty leaves the first
        // question in place.
        assertFalse(next.isEnabled());
        next.performClick();
        assertEquals(add.getString(R.string.where_have_you_been), text(add, R.id.new_diary_question));

        // questions[i] is the question expected after answering answers[i]; the seventh answer
        // leads to the photo step, where the answer field is hidden.
        int[] questions = {R.string.who_did_meet, R.string.best_thing, R.string.worst_thing, R.string.best_food,
                R.string.affected_most, R.string.lesson_learned, R.string.photo_ofday};
        String[] answers = {"park", "Ann", "sun", "rain", "soup", "news", "patience"};
        for (int i = 0; i < answers.length; i++) {
            ((EditText) add.findViewById(R.id.new_diary_answer)).setText(answers[i]);
            assertTrue(next.isEnabled());
            next.performClick();
            assertEquals(add.getString(questions[i]), text(add, R.id.new_diary_question));
        }
        assertEquals(View.GONE, add.findViewById(R.id.new_diary_answer).getVisibility());

        // On the photo step, tapping the question area starts the gallery picker for a result.
        add.findViewById(R.id.question_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves a 40x30 red PNG for the picked URI so the screen can
        // decode it; the image view is then expected to be dp_200 wide.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(40, 30)));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals((int) add.getResources().getDimension(R.dimen.dp_200), add.findViewById(R.id.new_diary_image).getLayoutParams().width);

        next.performClick();
        assertEquals(add.getString(R.string.general_mood), text(add, R.id.new_diary_question));
        assertEquals(View.VISIBLE, add.findViewById(R.id.mood_layout).getVisibility());
        // mood_sad is saved as 3; the other tests show mood_happy as 1 and mood_neutral as 2.
        add.findViewById(R.id.mood_sad).performClick();
        assertTrue(add.isFinishing());

        ArrayList<Diary> diaries = saved();
        assertEquals(1, diaries.size());
        Diary saved = diaries.get(0);
        assertEquals(3, saved.getMood());
        assertEquals("park", saved.getPlaceYouWent());
        assertEquals("Ann", saved.getPersonYouMet());
        assertEquals("sun", saved.getGoodThing());
        assertEquals("rain", saved.getBad_thing());
        assertEquals("soup", saved.getFood());
        assertEquals("news", saved.getSomethingAffected());
        assertEquals("patience", saved.getLessonLearned());
        // The date fields hold the day of saving, as given by the same Utils getters.
        assertEquals(Utils.getDay(), saved.getDay());
        assertEquals(Utils.getMonth(), saved.getMonth());
        assertEquals(Utils.getYear(), saved.getYear());
        // The picked photo is stored as Base64 text that decodes back to a bitmap.
        assertNotNull(Utils.decodeBase64(saved.getEncodedImage()));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String tileText(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    /**
     * Finds the drawable resource id an ImageView was set from, through the drawable's shadow.
     */
    private static int iconOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The action bar's shown item with that title, as a user sees it; null while it is hidden. */
    private static View actionItem(Activity activity, int title) {
        // Runs pending main-looper work, such as a menu rebuild after invalidateOptionsMenu,
        // before searching, so the item state is current.
        shadowOf(activity.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
        // Matches by visible text and uses only the first match.
        return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
    }

    @Test
    public void diaryListPromptsWhenEmptyThenShowsEntriesInTwoColumns() {
        DiaryActivity empty = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        // With no entries the grid is hidden and the prompt layout is shown instead; tapping the
        // prompt opens the add screen.
        assertEquals(View.GONE, empty.findViewById(R.id.recycler).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.add_new_diary_layout).getVisibility());
        assertEquals(empty.getString(R.string.have_not_added_diary), text(empty, R.id.add_new_diary_text));
        empty.findViewById(R.id.add_new_diary_layout).performClick();
        assertEquals(AddNewDiaryActivity.class.getName(), started(empty));

        addThroughScreen("patience", R.id.mood_happy);
        addThroughScreen("rest", R.id.mood_sad);
        DiaryActivity list = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Two entries plus one leading add tile make three items. Both entries were added today,
        // so the add tile is expected to show added_new_diary rather than add_new_diary.
        assertEquals(3, grid.getAdapter().getItemCount());
        View addTile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(list.getString(R.string.added_new_diary), tileText(addTile, R.id.add_new_diary_text));

        // Position 2 holds "rest", the second entry added, so entries follow the add tile in
        // insertion order.
        View tile = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("rest", tileText(tile, R.id.diary_txt));
        assertEquals(String.valueOf(Utils.getDay()), tileText(tile, R.id.day));
        assertEquals(MonthEnum.getMonthEnum(String.valueOf(Utils.getMonth())).toString(), tileText(tile, R.id.month));
        assertEquals(String.valueOf(Utils.getYear()), tileText(tile, R.id.year));
        assertEquals(R.drawable.mood_sad, iconOf(tile.findViewById(R.id.mood)));
        tile.performClick();
        assertEquals(ViewDiaryActivity.class.getName(), started(list));
        // Tapping a tile is expected to put that entry into AppDataHolder before opening the view
        // screen.
        assertEquals("rest", AppDataHolder.getInstance().getDiary().getLessonLearned());
    }

    @Test
    public void firstTileOffersTodaysEntryWhileTheNewestIsFromAnotherDay() {
        DatabaseHelper helper = Database.getDatabase(app);
        // Month 0 of 2020 makes the newest entry from another day, so the first tile is expected
        // to offer a new entry dated today.
        helper.insertDiary(diary("old", 2, 1, 0, 2020));
        helper.close();

        DiaryActivity list = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler);
        View addTile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(list.getString(R.string.add_new_diary), tileText(addTile, R.id.add_new_diary_text));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), tileText(addTile, R.id.date));
        View tile = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Jan", tileText(tile, R.id.month));
        assertEquals(R.drawable.mood_neutral, iconOf(tile.findViewById(R.id.mood)));
        addTile.performClick();
        assertEquals(AddNewDiaryActivity.class.getName(), started(list));
    }

    @Test
    public void viewScreenShowsTheEntryLockedAndSavesEdits() {
        DatabaseHelper helper = Database.getDatabase(app);
        helper.insertDiary(diary("patience", 1, 9, 11, 2024));
        // The entry is taken from getDiaries so it carries the id the database assigned, which the
        // later save needs.
        AppDataHolder.getInstance().setDiary(helper.getDiaries().get(0));
        helper.close();

        ViewDiaryActivity view = Robolectric.buildActivity(ViewDiaryActivity.class).setup().get();
        // Month 11 is shown as 12, confirming that the stored month counts from 0.
        assertEquals("9/12/2024", text(view, R.id.date));
        assertEquals(R.drawable.mood_happy, iconOf(view.findViewById(R.id.mood)));
        EditText place = view.findViewById(R.id.place);
        EditText learn = view.findViewById(R.id.learn);
        assertEquals("park", place.getText().toString());
        assertEquals("news", text(view, R.id.affection));
        assertEquals("patience", learn.getText().toString());
        assertFalse(place.isEnabled());
        // Without a photo the placeholder image is shown and the photo view is gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.place_img).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.diary_photo).getVisibility());
        // While locked only Edit shows. Pressing it enables the fields and swaps Edit for Save,
        // and Save locks them again and swaps back.
        assertNull(actionItem(view, R.string.save));

        actionItem(view, R.string.edit).performClick();
        assertTrue(place.isEnabled());
        assertNull(actionItem(view, R.string.edit));
        place.setText("beach");
        learn.setText("calm");
        actionItem(view, R.string.save).performClick();
        assertFalse(place.isEnabled());
        assertNotNull(actionItem(view, R.string.edit));

        // Fields that were not edited, and the mood, are expected to survive the update.
        Diary saved = saved().get(0);
        assertEquals("beach", saved.getPlaceYouWent());
        assertEquals("calm", saved.getLessonLearned());
        assertEquals("Ann", saved.getPersonYouMet());
        assertEquals(1, saved.getMood());
    }

    @Test
    public void photoSurvivesItsEncodingAndOpensFullSize() {
        Diary diary = diary("patience", 2, 9, 11, 2024);
        // A PNG decoded to a bitmap is encoded with encodeBitmap and must decode again with
        // decodeBase64.
        diary.setEncodedImage(Utils.encodeBitmap(BitmapFactory.decodeByteArray(png(40, 30), 0, png(40, 30).length)));
        assertNotNull(Utils.decodeBase64(diary.getEncodedImage()));
        // The diary is never stored; the view screen reads it only from AppDataHolder.
        AppDataHolder.getInstance().setDiary(diary);

        ViewDiaryActivity view = Robolectric.buildActivity(ViewDiaryActivity.class).setup().get();
        View photo = view.findViewById(R.id.diary_photo);
        View overlay = view.findViewById(R.id.large_img_layout);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.place_img).getVisibility());
        // Tapping the photo shows the full-size overlay with the image loaded, and the close
        // button hides it again.
        photo.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(((ImageView) view.findViewById(R.id.large_diary_img)).getDrawable());
        view.findViewById(R.id.close_button).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void answerFieldRulesALineUnderEachLineOfText() {
        AddNewDiaryActivity add = Robolectric.buildActivity(AddNewDiaryActivity.class).setup().get();
        LinedEditText answer = add.findViewById(R.id.new_diary_answer);
        answer.setText("first\nsecond\nthird");
        // Measuring at 400 px wide and laying out gives the three text lines their bounds before
        // drawing.
        answer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        answer.layout(0, 0, 400, answer.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, answer.getMeasuredHeight(), Bitmap.Config.ARGB_8888));

        answer.draw(canvas);

        // The shadow canvas counts drawLine calls: three text lines are expected to give exactly
        // three rules.
        assertEquals(3, shadowOf(canvas).getLinePaintHistoryCount());
    }

    @Test
    public void stringNotNullOrEmptyHoldsOnlyForText() {
        assertTrue(Utils.stringNotNullOrEmpty("park"));
        assertFalse(Utils.stringNotNullOrEmpty(""));
        assertFalse(Utils.stringNotNullOrEmpty(null));
    }

    /**
     * Makes PNG bytes of a solid red bitmap of the given size, which the tests use as a picked or
     * stored photo.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
