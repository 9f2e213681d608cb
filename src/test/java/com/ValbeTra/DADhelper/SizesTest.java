/*
 * Tests the children's sizes section against its SQLite table through the real screens. It covers
 * adding children with clamped values and a picked birthday, and showing a row with shoe and
 * clothes sizes. It also covers renaming and editing, deleting only after confirmation, and the
 * daily growth applied when the list opens. The helpers write and read the sizetable directly
 * through DB, so each test seeds rows and checks results without going through the forms.
 */
package com.ValbeTra.DADhelper;

import static com.ValbeTra.DADhelper.Screens.next;
import static com.ValbeTra.DADhelper.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SizesTest {

    /**
     * Runs before each test, so the dates built by daysAgo and those read by the screens use the
     * same zone.
     */
    @Before
    public void wholeDays() {
        // Growth counts days in milliseconds; a zone without summer time keeps them whole.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Formats without zero padding in day.month.year order, e.g. 5 March 2020 gives "5.3.2020",
     * the same form the screens store.
     */
    private static String daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("d.M.yyyy").format(date.getTime());
    }

    /**
     * Every seeded row gets weight 15.5 and head 50; the helper opens and closes its own DB so no
     * connection stays open while a screen reads the table.
     */
    private static void insert(String name, String sex, String birth, String last, double height,
            double foot, String avtosize) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("sex", sex);
        cv.put("date_of_birth", birth);
        cv.put("last_date", last);
        cv.put("height", height);
        cv.put("weight", 15.5);
        cv.put("head", 50);
        cv.put("foot", foot);
        cv.put("avtosize", avtosize);
        DB db = new DB(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("sizetable", null, cv);
        db.close();
    }

    /**
     * Returns null when no row has that name, which the tests use to prove a rename or a delete;
     * only the first match is read.
     */
    private static ContentValues row(String name) {
        DB db = new DB(RuntimeEnvironment.getApplication());
        Cursor c = db.getReadableDatabase()
                .query("sizetable", null, "name = ?", new String[] {name}, null, null, null);
        ContentValues values = null;
        if (c.moveToFirst()) {
            values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, values);
        }
        c.close();
        db.close();
        return values;
    }

    /**
     * Collects the list's adapter items in display order; each item is cast to the child's name
     * string.
     */
    private static List<String> names(SizeActivity list) {
        List<String> names = new ArrayList<>();
        ListView view = (ListView) list.findViewById(R.id.listView);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            names.add((String) view.getAdapter().getItem(i));
        }
        return names;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps a button of the dialog on screen; its click reaches the listener through the main looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a fresh list, clicks the row at the child's position and follows the click to the
     * detail screen.
     */
    private static viewchild openChild(String name) {
        SizeActivity list = start(SizeActivity.class);
        list.list.performItemClick(null, names(list).indexOf(name), 0);
        return next(list, viewchild.class);
    }

    private static String[] shown(viewchild view) {
        // The -1 limit keeps trailing empty strings, so a blank last value such as Tall's still
        // counts as a line.
        return ((TextView) view.findViewById(R.id.tvData)).getText().toString().split("\n", -1);
    }

    @Test
    public void addsChildrenWithClampedSizesAndPickedBirthday() {
        SizeActivity list = start(SizeActivity.class);
        list.findViewById(R.id.butAdd).performClick();
        Add_ChildActivity add = next(list, Add_ChildActivity.class);
        add.findViewById(R.id.butDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.butDate).performClick();
        // The picker is reopened to read its upper bound, which must not lie before now minus one
        // minute.
        long max = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
        assertTrue("a later date can still be picked", max >= System.currentTimeMillis() - 60000);
        // 250 is clamped down to MAX_HEIGHT, 0.2 up to MIN_WEIGHT, an empty head becomes MIN_HEAD
        // and 31 is clamped to MAX_FOOT.
        type(add, R.id.editHeight, "250");
        type(add, R.id.editWeight, "0.2");
        type(add, R.id.editHead, "");
        type(add, R.id.editFoot, "31");
        add.findViewById(R.id.butAdd).performClick();
        list = next(add, SizeActivity.class);

        ContentValues noname = row("Noname");
        assertEquals("5.3.2020", noname.getAsString("date_of_birth"));
        assertEquals("woman", noname.getAsString("sex"));
        assertEquals("no", noname.getAsString("avtosize"));
        assertEquals(DB.MAX_HEIGHT, noname.getAsDouble("height"), 0);
        assertEquals(DB.MIN_WEIGHT, noname.getAsDouble("weight"), 0);
        assertEquals(DB.MIN_HEAD, noname.getAsDouble("head"), 0);
        assertEquals(DB.MAX_FOOT, noname.getAsDouble("foot"), 0);

        list.findViewById(R.id.butAdd).performClick();
        add = next(list, Add_ChildActivity.class);
        type(add, R.id.editName, "Ivan");
        // Tapping Woman and then Man must leave only Man checked, so the two boxes exclude each
        // other.
        add.findViewById(R.id.checkWoman).performClick();
        add.findViewById(R.id.checkMan).performClick();
        assertFalse(add.checkWoman.isChecked());
        add.findViewById(R.id.checkAvtosize).performClick();
        type(add, R.id.editWeight, "4.1");
        add.findViewById(R.id.butAdd).performClick();
        list = next(add, SizeActivity.class);

        assertEquals(List.of("Noname", "Ivan"), names(list));
        ContentValues ivan = row("Ivan");
        assertEquals("man", ivan.getAsString("sex"));
        assertEquals("yes", ivan.getAsString("avtosize"));
        // With no date picked the birthday is today, and the height and foot fields left untouched
        // give 50 and 7.5.
        assertEquals(daysAgo(0), ivan.getAsString("date_of_birth"));
        assertEquals(50, ivan.getAsDouble("height"), 0);
        assertEquals(4.1, ivan.getAsDouble("weight"), 0);
        assertEquals(7.5, ivan.getAsDouble("foot"), 0);
    }

    @Test
    public void showsTheRowWithShoeAndClothesSizes() {
        // Anna's measurements fall inside the size charts, while Tall's 180 cm and 25 cm fall
        // outside them.
        insert("Anna", "woman", "5.3.2020", "5.3.2020", 100, 10, "no");
        insert("Tall", "man", "5.3.2020", "5.3.2020", 180, 25, "no");
        viewchild anna = openChild("Anna");
        String[] labels = ((TextView) anna.findViewById(R.id.tvName)).getText().toString().split("\n");
        // Each label line must have exactly one value line.
        assertEquals(labels.length, shown(anna).length);
        // Sex shows as Girl or Boy, measures show as doubles, and the derived sizes follow the
        // foot and height rows.
        assertArrayEquals(new String[] {"Anna", "5.3.2020", "Girl", "100.0", "15.5", "50.0", "10.0",
                "3.0/", "2.0/", "18.0/", "10.0", "4T/", "3/", "104/", "28/30  104"}, shown(anna));
        // Beyond the charts the sizes become 0.0 and the clothes fields are empty.
        assertArrayEquals(new String[] {"Tall", "5.3.2020", "Boy", "180.0", "15.5", "50.0", "25.0",
                "0.0/", "0.0/", "0.0/", "0.0", "/", "/", "/", ""}, shown(openChild("Tall")));
        anna.findViewById(R.id.butBack).performClick();
        next(anna, SizeActivity.class);
    }

    @Test
    public void changesTheRowAndShowsIt() {
        insert("Anna", "woman", "5.3.2020", "5.3.2020", 100, 10, "no");
        viewchild view = openChild("Anna");
        view.findViewById(R.id.butChange).performClick();
        Change_ChildActivity change = next(view, Change_ChildActivity.class);
        // The edit form opens filled with the row's current values.
        assertEquals(100, Double.parseDouble(change.editHeight.getText().toString()), 0);
        type(change, R.id.editName, "Anya");
        type(change, R.id.editHeight, "110");
        change.findViewById(R.id.checkMan).performClick();
        // Saving finishes the form and starts the detail screen again with the new row.
        change.findViewById(R.id.butChange).performClick();
        assertTrue(change.isFinishing());
        view = next(change, viewchild.class);

        // The row is updated in place: nothing is left under the old name and the birthday is
        // kept.
        assertNull(row("Anna"));
        assertEquals("5.3.2020", row("Anya").getAsString("date_of_birth"));
        assertEquals("man", row("Anya").getAsString("sex"));
        assertEquals("Anya", shown(view)[0]);
        assertEquals("110.0", shown(view)[3]);
        // The clothes size at index 13 follows the new height of 110.
        assertEquals("110/", shown(view)[13]);
    }

    @Test
    public void deletesOnlyAfterYes() {
        insert("Anna", "woman", "5.3.2020", "5.3.2020", 100, 10, "no");
        viewchild view = openChild("Anna");
        view.findViewById(R.id.butDelete).performClick();
        // No keeps the row and starts no screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Anna", row("Anna").getAsString("name"));
        assertNull(shadowOf(view).getNextStartedActivity());

        view.findViewById(R.id.butDelete).performClick();
        // Yes removes the row and goes back to a list that is now empty.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(row("Anna"));
        assertEquals(List.of(), names(next(view, SizeActivity.class)));
    }

    @Test
    public void listGrowsSizesOnceADayUntilFiveYears() {
        // 45 days old, last measured at birth: a boy grows 5 + 15 * 3 / 30 = 6.5 cm (Growth's example).
        insert("Baby", "man", daysAgo(45), daysAgo(45), 50, 7.5, "yes");
        // Last measured at month 59, now past 60: grows by month 59's rates, then stops.
        insert("Big", "woman", daysAgo(2000), daysAgo(2000 - 59 * 30), 100, 15, "yes");
        // Starting the list twice checks that growth is applied at most once a day, because the
        // first start moves last_date to today.
        start(SizeActivity.class);
        start(SizeActivity.class);

        ContentValues baby = row("Baby");
        assertEquals(56.5, baby.getAsDouble("height"), 1e-9);
        // 45 days count as one full month plus half of the next, so the foot grows by 0.333 per
        // month over 1.5 months.
        assertEquals(7.5 + 0.333 * 1.5, baby.getAsDouble("foot"), 1e-9);
        // Weight and head add one month's full step and half of the next month's step.
        assertEquals(15.5 + 1.1 + 1.1 / 2, baby.getAsDouble("weight"), 1e-9);
        assertEquals(50 + 2.8 + 1.8 / 2, baby.getAsDouble("head"), 1e-9);
        assertEquals(daysAgo(0), baby.getAsString("last_date"));
        assertEquals("yes", baby.getAsString("avtosize"));

        ContentValues big = row("Big");
        // Big grows only for the days up to five years old: 0.5 cm in height and 0.083 cm in foot.
        assertEquals(100.5, big.getAsDouble("height"), 1e-9);
        assertEquals(15.083, big.getAsDouble("foot"), 1e-9);
        // Past five years old, automatic sizing is switched off.
        assertEquals("no", big.getAsString("avtosize"));
    }
}
