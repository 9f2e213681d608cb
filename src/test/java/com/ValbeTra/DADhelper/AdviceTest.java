/*
 * Drives the advice section from the main menu. It checks the top-level folder list, goes down
 * into a folder and opens a picture, then climbs back up with Back and leaves with Exit. Each step
 * compares the activity's items list, the list view's adapter and the picture and Back button
 * states.
 */
package com.ValbeTra.DADhelper;

import static com.ValbeTra.DADhelper.Screens.next;
import static com.ValbeTra.DADhelper.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    /**
     * Clicks the row at the entry's position in the activity's own items list, so the tap follows
     * the order the screen shows.
     */
    private static void tap(AdviceActivity advice, String entry) {
        advice.listAdvice.performItemClick(null, advice.items.indexOf(entry), 0);
    }

    /**
     * A folder is showing only when the items match in order, the adapter holds as many rows, the
     * picture view is empty and Back has the expected visibility.
     */
    private static void assertShows(AdviceActivity advice, List<String> entries, int backVisibility) {
        assertEquals(entries, advice.items);
        assertEquals(entries.size(), ((ListView) advice.findViewById(R.id.listAdvice)).getAdapter().getCount());
        assertNull(((ImageView) advice.findViewById(R.id.adviceView)).getDrawable());
        assertEquals(backVisibility, advice.findViewById(R.id.butBack).getVisibility());
    }

    @Test
    public void browsesTheAdviceFoldersAndPictures() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.butAdvice).performClick();
        AdviceActivity advice = next(main, AdviceActivity.class);
        // At the top level there is nothing to go back to, so Back is hidden.
        assertShows(advice, Arrays.asList("Feeding", "Sleep"), View.INVISIBLE);

        tap(advice, "Feeding");
        assertShows(advice, Arrays.asList("Infant", "Toddler"), View.VISIBLE);

        // Toddler is a picture rather than a folder: the image is set and the list is emptied.
        tap(advice, "Toddler");
        assertNotNull(((ImageView) advice.findViewById(R.id.adviceView)).getDrawable());
        assertEquals(0, advice.listAdvice.getAdapter().getCount());

        // The first Back leaves the picture for its folder, and the second leaves the folder for
        // the top level.
        advice.findViewById(R.id.butBack).performClick();
        assertShows(advice, Arrays.asList("Infant", "Toddler"), View.VISIBLE);
        advice.findViewById(R.id.butBack).performClick();
        assertShows(advice, Arrays.asList("Feeding", "Sleep"), View.INVISIBLE);

        advice.findViewById(R.id.butExit).performClick();
        next(advice, MainActivity.class);
    }
}
