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
        next(main, SizeActivity.class);

        main = start(MainActivity.class);
        main.findViewById(R.id.butAdvice).performClick();
        next(main, AdviceActivity.class);
    }
}
