/*
 * Runs the real activities under Robolectric and checks them through their views and through each
 * activity's record of started intents. The PreferenceHelper field writes to the same store the
 * activities read, so each test stores a password, colour or language before building the screen
 * it inspects. The tests that read defaults expect nothing to carry over from other tests.
 */
package com.garmelia.myspecialdiary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garmelia.myspecialdiary.Activity.DiaryActivity;
import com.garmelia.myspecialdiary.Activity.IntroActivity;
import com.garmelia.myspecialdiary.Activity.MainActivity;
import com.garmelia.myspecialdiary.Activity.StatisticsActivity;
import com.garmelia.myspecialdiary.Activity.TipsActivity;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, password gate, main screen, tips, colour theme and language. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    private final PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /**
     * setup() runs create, start and resume; idleFor then advances the main looper clock by two
     * seconds so that delayed work IntroActivity posted within that span runs.
     */
    private static IntroActivity launchIntroAndLetSplashRun() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(intro.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return intro;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts; it returns null when nothing was started, which makes this helper throw.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashWithoutPasswordOpensMainScreen() {
        IntroActivity intro = launchIntroAndLetSplashRun();

        // With no password stored, the title is expected hidden and MainActivity started, with the
        // intro finishing so Back does not return to it.
        assertEquals(View.GONE, intro.findViewById(R.id.title).getVisibility());
        assertEquals(MainActivity.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void passwordGateRejectsWrongPasswordThenAcceptsRightOne() {
        // Stored before launch so that IntroActivity shows the password field and button instead
        // of moving on.
        preferences.setPassword("1234");
        IntroActivity intro = launchIntroAndLetSplashRun();
        EditText password = intro.findViewById(R.id.password_txt);
        Button signIn = intro.findViewById(R.id.sign_in_btn);
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertNull(shadowOf(intro).getNextStartedActivity());

        password.setText("4321");
        signIn.performClick();
        // A wrong password is expected to clear the field, show the wrong_pass text as its hint,
        // start nothing and leave the screen open.
        assertEquals("", password.getText().toString());
        assertEquals(intro.getString(R.string.wrong_pass), password.getHint().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());

        password.setText("1234");
        signIn.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainScreenOpensDiaryStatisticsAndTips() {
        // Because each nextScreen call removes the intent it reads, every assertion sees only the
        // start caused by the click just before it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.diary_btn).performClick();
        assertEquals(DiaryActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.statistics_btn).performClick();
        assertEquals(StatisticsActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.tips_btn).performClick();
        assertEquals(TipsActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void tipsScreenShowsTheTips() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();

        assertEquals("Time Management Tips", tips.getSupportActionBar().getTitle().toString());
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by visible text and expects exactly one view with the tip_plan
        // string, actually on screen.
        tips.getWindow().getDecorView().findViewsWithText(found, tips.getString(R.string.tip_plan), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void themeColourPaintsBarsButtonsAndIntroBackground() {
        // The name "blue" is expected to give colorPrimaryBlue for the intro background, sign-in
        // text, action bar and buttons, and colorPrimaryDarkBlue for the status bar.
        preferences.setThemeColor("blue");
        int blue = RuntimeEnvironment.getApplication().getColor(R.color.colorPrimaryBlue);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(blue, ((ColorDrawable) intro.findViewById(R.id.activity_intro).getBackground()).getColor());
        assertEquals(blue, ((Button) intro.findViewById(R.id.sign_in_btn)).getCurrentTextColor());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimaryDarkBlue), main.getWindow().getStatusBarColor());
        assertEquals(blue, actionBarColour(main));
        assertEquals(blue, ((ColorDrawable) main.findViewById(R.id.diary_btn).getBackground()).getColor());
    }

    @Test
    public void unknownThemeColourFallsBackToPink() {
        // getEnum matches stored names such as "lightBlue"; a name it does not know gives PINK,
        // whose bar colours are the default colorPrimary and colorPrimaryDark.
        assertEquals(ColorsEnum.LIGHT_BLUE, ColorsEnum.getEnum("lightBlue"));
        assertEquals(ColorsEnum.PINK, ColorsEnum.getEnum("purple"));
        preferences.setThemeColor("purple");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimaryDark), main.getWindow().getStatusBarColor());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary), actionBarColour(main));
    }

    /**
     * Reads the private mBackground of the AppCompat action bar container by reflection, because
     * the test needs the ColorDrawable set on it; a renamed field would break this helper.
     */
    private static int actionBarColour(Activity activity) {
        View container = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        return ((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor();
    }

    @Test
    @Config(qualifiers = "fr")
    public void storedLanguageIsAppliedBeforeTheIntroLayout() {
        // The fr qualifier makes the device locale French, while the stored language stays at its
        // default of 1. Building the intro must therefore switch its resources to English.
        assertEquals(1, preferences.getLang());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        assertEquals(Locale.ENGLISH, intro.getResources().getConfiguration().getLocales().get(0));
    }
}
