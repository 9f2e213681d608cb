/*
 * Checks that each menu button starts its own section. Every route begins with a newly started
 * menu because a click finishes the one before. The size route also checks that its Back starts
 * the menu again.
 */
package com.ValbeTra.DADhelper;

import static com.ValbeTra.DADhelper.Screens.next;
import static com.ValbeTra.DADhelper.Screens.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsSection() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.butAlphabet).performClick();
        next(main, SelectionalphabetActivity.class);

        main = start(MainActivity.class);
        main.findViewById(R.id.butSize).performClick();
        SizeActivity sizes = next(main, SizeActivity.class);
        // Back on the sizes screen leaves by starting a new MainActivity.
        sizes.findViewById(R.id.butBack).performClick();
        next(sizes, MainActivity.class);

        main = start(MainActivity.class);
        main.findViewById(R.id.butAdvice).performClick();
        next(main, AdviceActivity.class);
    }
}
