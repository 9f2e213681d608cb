/*
 * Checks the alphabet section. Each language opens a grid with one button per letter, and a letter
 * button opens that letter's card with its picture and sound. Next cycles through the letters and
 * wraps around. Exit and back lead to the previous screens, and every letter of both alphabets has
 * its image and sound assets.
 */
package com.ValbeTra.DADhelper;

import static com.ValbeTra.DADhelper.Screens.next;
import static com.ValbeTra.DADhelper.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {

    /**
     * Starts a fresh selection screen, taps the given language and follows it to the grid it
     * opens.
     */
    private AlphabetlistActivity openGrid(int languageButton) {
        SelectionalphabetActivity selection = start(SelectionalphabetActivity.class);
        selection.findViewById(languageButton).performClick();
        return next(selection, AlphabetlistActivity.class);
    }

    /** Opens the card of the letter at {@code index} of the Russian grid by tapping its button. */
    private AlphabetActivity openCard(int index) {
        // Always the Russian grid, so the indices that the tests pass follow the Russian letter
        // order.
        AlphabetlistActivity grid = openGrid(R.id.butRu);
        ((GridLayout) grid.findViewById(R.id.llList)).getChildAt(index).performClick();
        return next(grid, AlphabetActivity.class);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void eachLanguageOpensTheGridOfItsLetters() {
        // 26 English letters and 33 Russian letters, one button each.
        assertEquals(26, ((GridLayout) openGrid(R.id.butEn).findViewById(R.id.llList)).getChildCount());
        GridLayout grid = (GridLayout) openGrid(R.id.butRu).findViewById(R.id.llList);
        assertEquals(33, grid.getChildCount());
        // The letter takes a quarter of the button's side in pixels on a dense screen too.
        Button button = (Button) grid.getChildAt(0);
        // The tolerance of 0.5 allows for rounding when the size is turned into pixels.
        assertEquals(button.getLayoutParams().height / 4, button.getTextSize(), 0.5f);
    }

    @Test
    public void letterButtonOpensItsCardWithPictureAndSound() throws IOException {
        // Index 7 of the Russian grid is the eighth letter, so the card must show Ж.
        AlphabetActivity card = openCard(7);
        assertEquals("Ж", card.Alphabet[card.currLetter]);
        assertNotNull(((ImageView) card.findViewById(R.id.letterView)).getDrawable());
        // openFd throws IOException when the sound asset is missing, which fails the test.
        card.getAssets().openFd("Alphabetogg/Ж.OGG").close();
    }

    @Test
    public void nextMovesOnAndWrapsToTheFirstLetter() {
        // Index 31 is the second-to-last letter, so one Next reaches Я, the last one at index 32.
        AlphabetActivity card = openCard(31);
        card.findViewById(R.id.butNext).performClick();
        assertEquals("Я", card.Alphabet[card.currLetter]);
        ((ImageView) card.findViewById(R.id.letterView)).setImageDrawable(null);
        card.findViewById(R.id.butNext).performClick();
        assertEquals(0, card.currLetter);
        assertNotNull(((ImageView) card.findViewById(R.id.letterView)).getDrawable());
    }

    @Test
    public void exitAndBackLeadToTheScreenBefore() {
        AlphabetActivity card = openCard(0);
        // Exit on a card returns to language selection, not to the menu, and only that screen's
        // back leads to MainActivity.
        card.findViewById(R.id.butExit).performClick();
        SelectionalphabetActivity selection = next(card, SelectionalphabetActivity.class);
        selection.findViewById(R.id.butback).performClick();
        next(selection, MainActivity.class);
    }

    @Test
    public void everyLetterHasItsPictureAndSound() throws IOException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        AssetManager assets = res.getAssets();
        // Each letter of both arrays needs Alphabet/<letter>.jpg and Alphabetogg/<letter>.OGG,
        // named with this exact case.
        for (int array : new int[] {R.array.Alphabet_en, R.array.Alphabet_ru}) {
            for (String letter : res.getStringArray(array)) {
                assets.open("Alphabet/" + letter + ".jpg").close();
                assets.openFd("Alphabetogg/" + letter + ".OGG").close();
            }
        }
    }
}
