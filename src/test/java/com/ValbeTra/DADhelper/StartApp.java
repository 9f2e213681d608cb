package com.ValbeTra.DADhelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric stands in for the phone, launches the real MainActivity and this
 * prints what its screen shows. Run by {@code mvn test-compile exec:exec} (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, so a calling script sees failures.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showMainScreen() {
        MainActivity main = Screens.start(MainActivity.class);
        System.out.println("DADhelper, " + main.getClass().getSimpleName() + ":");
        // android.R.id.content holds the layout set in onCreate.
        print(main.findViewById(android.R.id.content));
    }

    /**
     * Walks depth-first in child order. Buttons are TextViews, so their labels print too; other
     * leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
