/*
 * Lists the children stored in sizetable and, before showing them, advances the stored
 * measurements of each row whose avtosize is "yes". onCreate reads every row and fills children
 * and names. For each such row it asks Growth for the gain between last_date and today, worked out
 * from per-month tables by counting 30-day months since birth. It adds that gain to the stored
 * height, foot, weight and head and writes the sums back with today as last_date. Rows stop being
 * advanced once they pass 60 months. Tapping a name opens viewchild with that row's id, and the
 * two buttons lead to the add screen or the main screen.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SizeActivity extends Activity {
    Button butAdd;
    Button butBack;
    DB dbHelper;
    double foot;
    double head;
    double height;
    List<List<String>> children;
    List<String> names;
    ListView list;
    double weight;
    /**
     * Per-month growth increments, indexed by completed 30-day months since birth, which Growth
     * sums. footgrowth serves both sexes, while the other tables come in _m and _w pairs. Every
     * table holds at least 61 entries, so index 60 is in range; that is the highest index the
     * 60-month cap in onCreate lets through.
     */
    double[]footgrowth = {0.333, 0.333, 0.333, 0.333, 0.333, 0.333,
            0.3, 0.3, 0.3,
            0.233, 0.233, 0.233,
            0.367, 0.367, 0.367, 0.367, 0.367, 0.367,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1,
            0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083,0.083, 0.083,
            0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05,0.05,
            0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083, 0.083,
            0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133, 0.133};
   double[]heightgrowth_m = {5, 3, 3, 3, 2, 2, 2, 1, 1, 1, 2, 1,
            1.167, 1.167, 1.167, 1.167, 1.167, 1.167,
            0.833, 0.833, 0.833, 0.833, 0.833, 0.833,
            0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667,
            0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667,
           0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5,0.5,0.5, 0.5};
    double[]heightgrowth_w = {5, 3, 3, 2, 2, 2, 2, 1, 1, 2, 1, 1,
            1.167, 1.167, 1.167, 1.167, 1.167, 1.167,
            0.833, 0.833, 0.833, 0.833, 0.833, 0.833,
            0.833, 0.833, 0.833, 0.833, 0.833, 0.833,
            0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667, 0.667,
            0.667, 0.667, 0.667, 0.667, 0.667,0.667,
            0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5, 0.5,0.5,0.5, 0.5};
    double[]weightgrowth_m = {1.1, 1.1, 0.8, 0.7, 0.5, 0.5,0.3, 0.4, 0.3, 0.2, 0.2, 0.3,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.200, 0.200, 0.200, 0.200, 0.200, 0.200,
            0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183,
            0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167, 0.167,
            0.15, 0.15, 0.15, 0.15, 0.15, 0.15, 0.167, 0.167, 0.167, 0.167, 0.167,0.167, 0.167};
   double[]weightgrowth_w = {1, 0.9, 0.7, 0.6, 0.5, 0.4,0.4, 0.3, 0.3, 0.2, 0.3, 0.2,
            0.2, 0.2, 0.2, 0.2, 0.2, 0.2,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183, 0.183,
            0.167, 0.167, 0.167, 0.167,0.167,0.167,
            0.2, 0.2, 0.2, 0.2, 0.2, 0.2, 0.167, 0.167, 0.167, 0.167, 0.167,0.167, 0.167};
   double[]headgrowth_m = {2.8, 1.8,1.4, 1.1,1, 0.7, 0.7, 0.5,0.5, 0.4, 0.4, 0.3,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.150, 0.150, 0.150, 0.150, 0.150, 0.150,
            0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1,0.1, 0.1, 0.1, 0.1, 0.1,
            0.067, 0.067, 0.067, 0.067, 0.067, 0.067,0.05, 0.05, 0.05, 0.05, 0.05,0.05,
            0.05, 0.05, 0.05, 0.05, 0.05, 0.05,
            0.033, 0.033, 0.033, 0.033, 0.033, 0.033, 0.033};
    double[]headgrowth_w = {2.6, 1.8, 1.2, 1.1, 0.9, 0.7, 0.6, 0.6, 0.4,  0.4, 0.4,  0.3,
            0.217, 0.217, 0.217, 0.217, 0.217, 0.217,
            0.167, 0.167, 0.167, 0.167, 0.167,0.167,
            0.117, 0.117, 0.117, 0.117, 0.117, 0.117,
            0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.083, 0.083, 0.083, 0.083, 0.083,0.083,
            0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05, 0.05,
            0.05, 0.05, 0.05, 0.05, 0.05, 0.05};
    /**
     * Taken when the activity is created; onCreate reads today's day, month and year from it.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Milliseconds in one day (86,400,000); months throughout this class are 30 of these days.
     */
    long day = 1000 * 60 * 60 * 24;
    /**
     * Holds the growth that size computes between two dates. Its four fields shadow the activity's
     * fields of the same names, so size writes here and onCreate reads them as gr.height and so
     * on.
     */
    public class Growth {
        public double height = 0;
        public double foot = 0;
      public  double head = 0;
      public  double weight = 0;

        /**
         * Computes the cumulative growth from birth to lastupdate and from birth to curdate, then
         * stores their difference. Each total is the sum of the entries for all completed months,
         * plus the entry of the month in progress scaled by leftover days over 30. Example for
         * "man", 45 days after birth: m = 1, d = 15, so the height total is 5 + 15*3/30 = 6.5.
         */
        private void size(Date birthdate, Date lastupdate,  Date curdate, String sex) {
            double h1 = 0, h2 = 0, f1 = 0, f2 = 0, w1 = 0, w2 = 0, head1 = 0, head2 = 0;

            double[] heightgrowth;
            double[] weightgrowth;
            double[] headgrowth;
            // Only the exact string "man" selects the _m tables; any other string selects the _w
            // tables.
            if (sex.equals("man")) {
                heightgrowth = heightgrowth_m;
                weightgrowth = weightgrowth_m;
                headgrowth = headgrowth_m;
            } else {
                heightgrowth = heightgrowth_w;
                weightgrowth = weightgrowth_w;
                headgrowth = headgrowth_w;
            }
            // Integer division of the millisecond gap gives completed 30-day months; d1 is the
            // whole days left over, from 0 to 29.
            long m1 = (lastupdate.getTime() - birthdate.getTime())/(day*30);
            long d1 = (lastupdate.getTime() - birthdate.getTime()) / (day)-m1*30;
            for (int i = 0; i < m1; i++) {
                h1 = h1 + heightgrowth[i];
                f1 = f1 + footgrowth[i];
                w1 = w1 + weightgrowth[i];
                head1 = head1 + headgrowth[i];
            }
            // The partial month uses the entry at index m1, the month still in progress.
            h1 = h1 + d1*heightgrowth[(int) m1]/30;
            f1 = f1 + d1*footgrowth[(int) m1]/30;
            w1 = w1 + d1*weightgrowth[(int) m1]/30;
            head1 = head1 + d1*headgrowth[(int) m1]/30;

            // Same steps as for lastupdate; both totals must use the same tables and rules for
            // their difference to mean growth over the interval.
            long m2 = (curdate.getTime() - birthdate.getTime())/(day*30);
            long d2 = (curdate.getTime() - birthdate.getTime()) / (day)-m2*30;
            for (int i = 0; i < m2; i++) {
                h2 = h2 + heightgrowth[i];
                f2 = f2 + footgrowth[i];
                w2 = w2 + weightgrowth[i];
                head2 = head2 + headgrowth[i];
            }
            h2 = h2 + d2*heightgrowth[(int) m2]/30;
            f2 = f2 + d2*footgrowth[(int) m2]/30;
            w2 = w2 + d2*weightgrowth[(int) m2]/30;
            head2 = head2 + d2*headgrowth[(int) m2]/30;


            // Growth over the interval is the total at curdate minus the total at lastupdate, so
            // it is negative if curdate is the earlier date.
            height = h2 - h1;
            foot = f2 - f1;

            weight = w2 - w1;
            head = head2 - head1;
        }
    }
    /**
     * Runs the growth update for every auto-sized row before the list is built, so the names shown
     * and the stored values are current when this screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size);


        // children keeps name and id per row in cursor order, and names keeps the names only, for
        // the adapter. The list position therefore maps to children by the same index.
        children = new ArrayList<List<String>>();
        names = new ArrayList<String>();
        // Wrap-content size with a 10-pixel left margin and a 150-pixel top margin, applied to the
        // list after its adapter is set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.topMargin = 150;
        butAdd = (Button) findViewById(R.id.butAdd);
        butBack = (Button) findViewById(R.id.butBack);
        list = (ListView) findViewById(R.id.listView);
        dbHelper = new DB(this);
        // Writable because rows marked "yes" are updated inside the read loop.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.d("myLogs", "--- Rows in mytable: ---");
        Cursor c = db.query("sizetable", null, null, null, null, null, null);
        // One ContentValues is reused for every row and cleared before each update, so values from
        // one child never reach another.
        ContentValues cv = new ContentValues();
        if (c.moveToFirst()) {

            int i = 0;

            do {
                Log.d("myLogs", "ID = " + c.getInt(c.getColumnIndex("id")) + ", " +
                        "name = " + c.getString(c.getColumnIndex("name")));//вывод в лог
                children.add(new ArrayList<String>());
                children.get(i).add(c.getString(c.getColumnIndex("name")));
                children.get(i).add(c.getString(c.getColumnIndex("id")));
                names.add(c.getString(c.getColumnIndex("name")));
                i++;
                // Only rows marked "yes" get growth applied; all other rows are only listed.
                if (c.getString(c.getColumnIndex("avtosize")).equals("yes")) {
                    cv.clear();
                    int curday = dateAndTime.get(Calendar.DAY_OF_MONTH);
                    int curmonth = dateAndTime.get(Calendar.MONTH);
                    int curyear = dateAndTime.get(Calendar.YEAR);
                    // Today as day.month.year; MONTH is zero-based, hence the +1. Parsing it back
                    // with the same format gives today at midnight, the same way the stored dates
                    // are parsed.
                    String curdate = curday +"."+ (curmonth + 1) +"."+curyear;

                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                    Date birthDate = null;
                    Date lastupDate = null;
                    Date currDate = null;

                    try {
                        birthDate = format.parse(c.getString(c.getColumnIndex("date_of_birth")));
                        lastupDate = format.parse(c.getString(c.getColumnIndex("last_date")));
                        currDate = format.parse(curdate);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Growth is applied only while the last update falls under 60 months after
                    // birth. Example: a birth 1,830 days before last_date gives 61 months, so the
                    // row only gets avtosize "no".
                    if ((lastupDate.getTime() - birthDate.getTime()) / (30 * day) < 60) {
                        if ((currDate.getTime() - birthDate.getTime()) / (30 * day) >= 60) {
                            // Clamps today to exactly 60 months after birth so growth stops there,
                            // and switches off further updates for this row.
                            currDate.setTime(birthDate.getTime() + day * 30 * 60);
                            cv.put("avtosize", "no");
                        }
                        Growth gr = new Growth();
                        gr.size(birthDate, lastupDate,currDate, c.getString(c.getColumnIndex("sex")));
                        // New value = stored string column parsed as a double + gain from gr; the
                        // activity fields only serve as temporaries for this row.
                        height = Double.parseDouble(c.getString(c.getColumnIndex("height"))) + gr.height;
                        cv.put("height", height);
                        foot = Double.parseDouble(c.getString(c.getColumnIndex("foot"))) + gr.foot;
                        cv.put("foot", foot);
                        weight = Double.parseDouble(c.getString(c.getColumnIndex("weight"))) + gr.weight;
                        cv.put("weight", weight);
                        head = Double.parseDouble(c.getString(c.getColumnIndex("head"))) + gr.head;
                        cv.put("head", head);
                    }else { cv.put("avtosize", "no"); }
                    // Today becomes last_date, so the next run measures growth from here.
                    cv.put("last_date", curdate);
                    // Updates by the row's id so that only this child changes.
                    db.update("sizetable", cv, "id = ?",
                            new String[]{c.getString(c.getColumnIndex("id"))});
                }
            } while (c.moveToNext());
        } else
            Log.d("myLogs", "0 rows");
        c.close();
        // Closed before the listeners are set; the item listener reads children, not the database.
        dbHelper.close();

        // The adapter receives names after the loop, so it shows every row read above.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, names);
        list.setAdapter(adp);
        list.setLayoutParams(params);

        butAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SizeActivity.this, Add_ChildActivity.class);
                startActivity(intent);
                // finish() drops this screen, so coming back starts it anew and onCreate runs the
                // growth update again.
                finish();
            }
        });
        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SizeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SizeActivity.this, viewchild.class);
                // Index 1 of each children entry is the row id, passed as a string.
                intent.putExtra("idchild", children.get(position).get(1));
                startActivity(intent);
                finish();
            }
        });
    }
}
