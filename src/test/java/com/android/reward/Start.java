/*
 * Launches the app's launcher activity under Robolectric, as the manifest resolves it. It runs the
 * main looper until the device text view is filled or 200 rounds pass, then prints the activity's
 * name and a text outline of its content view. The test method drives this and asserts nothing.
 */
package com.android.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.point.android.de.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: launches the manifest's launcher activity in Robolectric, lets the main
 * looper run until the device id has arrived and prints what the screen shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass fails at once if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView device = activity.findViewById(R.id.device);
        // At most 200 rounds of 10 ms real sleep and 100 ms of looper time, so up to 20 s on the
        // looper clock; an id that never comes just ends the loop with empty text.
        for (int i = 0; i < 200 && device.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("== " + launcher.getSimpleName());
        print((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first walk over the view tree. Buttons print their label in brackets, other TextViews
     * print as the device-id line, and nested groups are descended into. The Button test must come
     * first because a Button is also a TextView.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                System.out.println("[" + ((Button) child).getText() + "]");
            } else if (child instanceof TextView) {
                System.out.println("device id: " + ((TextView) child).getText());
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
