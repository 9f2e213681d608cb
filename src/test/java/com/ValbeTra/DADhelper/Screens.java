package com.ValbeTra.DADhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Follows the app from one screen to the next, as a user's tap does. */
final class Screens {
    private Screens() {
    }

    /** Checks that {@code from} started {@code expected} and starts that screen from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the started intent. If from started nothing, it is null and getComponent()
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the intent hands its extras to the new screen, as the real start does.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }
}
