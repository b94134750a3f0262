/*
 * Launches the app's launcher activity under Robolectric, waits out a splash screen and prints the
 * class name of the screen it ends on, followed by its visible texts. `start` builds the first
 * activity through `open` and advances the main looper by three seconds. If that activity has
 * started another and finished itself, it opens the started one too. `texts` then walks the view
 * tree depth-first and collects each visible non-empty text, one per indented line.
 */
package com.garmelia.myspecialdiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric,
 * lets the splash run and prints the screen it lands on. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager answers with the intent for the manifest's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        // Advancing the looper's clock runs any callbacks posted with a delay of up to three
        // seconds, such as a timed hand-off to the next screen.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started activity is followed only when the first one has finished itself, so a
        // screen that merely opens another on top stays the one that is printed.
        if (next != null && activity.isFinishing()) {
            activity = open(next);
        }
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent's component names the activity class; `asSubclass` fails with an exception if
        // that class is not an `Activity`.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void texts(View view, StringBuilder screen) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
