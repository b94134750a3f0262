/*
 * Checks what the mood statistics screen shows for given sets of saved diary entries.
 * `statisticsOf` writes one entry per mood code and only then builds the activity, so the screen
 * reads exactly those entries. The assertions fix the code mapping: 1 is happy, 2 neutral and 3
 * sad. The dominant mood fills the main slot with its image, percentage, count and advice, and the
 * other two moods take the left and right slots. On ties, happy beats neutral and neutral beats
 * sad.
 */
package com.garmelia.myspecialdiary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelia.myspecialdiary.Activity.StatisticsActivity;
import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mood statistics screen on saved entries. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** Saves one entry per mood code given, then opens the statistics screen. */
    private static StatisticsActivity statisticsOf(int... moods) {
        // Entries are inserted before the activity is created, and the helper is closed before the
        // screen opens its own connection.
        DatabaseHelper helper = Database.getDatabase(RuntimeEnvironment.getApplication());
        for (int mood : moods) {
            Diary diary = new Diary();
            diary.setMood(mood);
            helper.insertDiary(diary);
        }
        helper.close();
        return Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    private static String text(StatisticsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int mainImage(StatisticsActivity screen) {
        // Compares which drawable resource the image was inflated from, not the pixels.
        return shadowOf(((ImageView) screen.findViewById(R.id.stat_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dominantMoodFillsTheMainSlotWithItsAdvice() {
        // Three happy entries out of four give 3/4 = 75% in the main slot. Neutral (0/4) goes left
        // and sad (1/4 = 25%) goes right.
        StatisticsActivity screen = statisticsOf(1, 1, 3, 1);

        assertEquals(R.drawable.stat_happy, mainImage(screen));
        assertEquals("75%", text(screen, R.id.stat_main_percent));
        assertEquals("3/4 " + screen.getString(R.string.days_you_were_happy), text(screen, R.id.stat_main_count));
        assertEquals(screen.getString(R.string.happy_advice), text(screen, R.id.stat_main_advice));
        assertEquals("0%", text(screen, R.id.stat_left_percent));
        assertEquals("0/4 " + screen.getString(R.string.days_you_were_neutral), text(screen, R.id.stat_left_count));
        assertEquals("25%", text(screen, R.id.stat_right_percent));
        assertEquals("1/4 " + screen.getString(R.string.days_you_were_sad), text(screen, R.id.stat_right_count));
    }

    @Test
    public void withoutEntriesThePromptReplacesTheStatistics() {
        StatisticsActivity screen = statisticsOf();

        // With no entries at all, the statistics layout is hidden and the prompt to add a diary
        // entry is shown instead.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_statistics).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_new_diary_layout).getVisibility());
    }

    @Test
    public void allEqualIsNeutral() {
        // One entry of each mood ties all three, so neutral takes the main slot and happy moves to
        // the left slot at 1/3.
        StatisticsActivity screen = statisticsOf(1, 2, 3);

        assertEquals(R.drawable.stat_normal, mainImage(screen));
        assertEquals(screen.getString(R.string.neutral_advice), text(screen, R.id.stat_main_advice));
        assertEquals("1/3 " + screen.getString(R.string.days_you_were_happy), text(screen, R.id.stat_left_count));
    }

    @Test
    public void happyWinsATieWithNeutral() {
        // Happy and neutral both have two entries out of five and sad has one, so the tie resolves
        // to the happy image.
        assertEquals(R.drawable.stat_happy, mainImage(statisticsOf(2, 1, 2, 1, 3)));
    }

    @Test
    public void neutralWinsATieWithSad() {
        // Sad and neutral tie at two entries each, and neutral wins the main slot.
        assertEquals(R.drawable.stat_normal, mainImage(statisticsOf(3, 2, 3, 2, 1)));
    }

    @Test
    public void sadOnlyWhenStrictlyAboveBoth() {
        // Two sad entries out of four (50%) beat one happy and one neutral, so sad is dominant
        // only because it is strictly above both.
        StatisticsActivity screen = statisticsOf(3, 3, 1, 2);

        assertEquals(R.drawable.new_diary_sad, mainImage(screen));
        assertEquals("50%", text(screen, R.id.stat_main_percent));
        assertEquals(screen.getString(R.string.sad_advice), text(screen, R.id.stat_main_advice));
    }
}
