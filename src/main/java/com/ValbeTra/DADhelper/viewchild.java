/*
 * Shows one child's stored record and the shoe and clothing sizes that match it. onCreate loads
 * the sizetable row whose id arrives in the "idchild" extra and replaces the stored sex code with
 * a localized word. It passes foot and height to Sizes.findsize, which picks the first fitting row
 * of each size table. Labels and values are then written line by line into two text views.
 * onclickdel routes the change, delete and back buttons, and a delete first asks for confirmation.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

public class viewchild extends Activity{
    TextView tvName;
    TextView tvData;
    DB dbHelper1;
    String childid;
    String sex;
   /**
    * Shoe table: column 0 is the upper foot bound compared in findsize, and columns 1 to 4 are
    * copied to footUS, footUK, footEUR and footRU. Rows rise in column 0, so the first match is
    * the smallest bound not below the foot value.
    */
   double[][] shoe_size={

            {9.5, 2, 1, 17, 10},
            {10.5, 3, 2, 18, 10},
            {11.4, 4, 3, 19, 12},
            {12.1, 5, 4, 20, 12},
            {12.7, 5.5, 4.5, 21, 12},
            {13, 6, 5, 22, 14},
            {13.3, 6.5, 5.5, 22, 14},
            {14, 7, 6, 23, 14},
            {14.3, 7.5, 6.5, 23, 14},
            {14.6, 8, 7, 24, 14},
            {15.2, 8.5, 7.5, 25, 16},
            {15.6, 9, 8, 25, 16},
            {15.9, 9.5, 8.5, 26, 16},
            {16.5, 10, 9, 27, 16},
            {16.8, 10.5, 9.5, 27, 18},
            {17.1, 11, 10, 28, 18},
            {17.8, 11.5, 10.5, 29, 18},
            {18.1, 12, 11, 30, 18},
            {18.4, 12.5, 11.5, 30, 20},
            {19.1, 13, 12, 31, 20},
            {19.4, 13.5, 12.5, 31, 20},
            {19.7, 1, 13, 32, 20},
            {20.3, 1.5, 14, 33, 20},
            {20.6, 2, 1, 33, 22},
            {21, 2.5, 1.5, 34, 22}};

    /**
     * Clothes table keyed by the integer in column 0, which is compared with the stored height.
     * Columns 1 to 4 feed sizeEUR, sizeUK, sizeUS and sizeRU in that order, unlike the order of
     * the shoe table.
     */
    String[][] clothes_size={
            {"56", "56", "2", "0/3", "18  56"},
            {"58", "58", "2", "0/3", "18  58"},
            {"62", "62", "2", "3/6", "20  62"},
            {"68", "68", "2", "3/6", "20  68"},
            {"74", "74", "2", "6/9", "22  74"},
            {"80", "80", "2", "S/M", "24  80"},
            {"86", "86", "2", "2-2T", "26  86"},
            {"92", "92", "3", "2-2T", "28  92"},
            {"98", "98", "3", "3T", "28/30  98"},
            {"104", "104", "3", "4T", "28/30  104"},
            {"110", "110", "4", "5-6", "30  110"},
            {"116", "116", "4", "5-6", "32  116"},
            {"122", "122", "6", "7", "32/34  122"},
            {"128", "128", "6", "7", "34  128"},
            {"134", "134", "8", "S", "36  134"},
            {"140", "140", "8", "S", "38  140"},
            {"146", "146", "10", "S/M", "38/40  146"},
            {"152", "152", "10", "M/L", "40  152"},
            {"156", "156", "12", "L", "40/42  156"},
            {"158", "158", "12", "L", "40/42  158"},
            {"164", "164", "12", "L", "40/42  164"},
            {"170", "170", "14", "XL", "42  170"},
            {"176", "176", "14", "XL", "42  176"},
    };



    /**
     * Lookup results for one child; a new instance starts with zero and empty values, which stay
     * in place when nothing matches.
     */
    public class Sizes {

        /**
         * Both loops pick the first row whose bound is at or above the input. A value above the
         * last row matches nothing, and the fields keep their defaults of 0 or "".
         */
        void findsize(double footsize, double clothessize) {
            int i = 0;
            for (i=0; i<shoe_size.length; i++) {

                // Example: foot 12.0 passes 9.5, 10.5 and 11.4 and stops at 12.1, giving US 5, UK
                // 4, EUR 20, RU 12.
                if (footsize <= shoe_size[i][0]) {
                    footUS = shoe_size[i][1];
                    footUK = shoe_size[i][2];
                    footEUR = shoe_size[i][3];
                    footRU = shoe_size[i][4];
                    break;
                }

            }
            for (i=0; i<clothes_size.length; i++) {

                // Column 0 is parsed on each pass; height 100 stops at "104", giving EUR "104", UK
                // "3", US "4T", RU "28/30  104".
                if (clothessize <= Integer.parseInt(clothes_size[i][0])) {
                    sizeEUR = clothes_size[i][1];
                    sizeUK = clothes_size[i][2];
                    sizeUS = clothes_size[i][3];
                    sizeRU = clothes_size[i][4];
                    break;
                }

            }

        }
        double footUS=0, footUK=0, footEUR=0, footRU=0;
        String sizeUS="", sizeUK="", sizeEUR="", sizeRU="";
    }
@Override
protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_child);
    tvName=(TextView) findViewById(R.id.tvName);
    tvData=(TextView) findViewById(R.id.tvData);
    dbHelper1 = new DB(this);
    SQLiteDatabase db = dbHelper1.getWritableDatabase();
    childid=this.getIntent().getExtras().getString("idchild");

    Cursor c=db.query("sizetable",null,"id = ?",new String[]{childid},null,null,null);
    c.moveToFirst();
    // The stored codes "man" and "woman" are replaced by localized strings for display.
    if (c.getString(c.getColumnIndex("sex")).equals("man")) {
        sex = getString(R.string.man);
    }
    if (c.getString(c.getColumnIndex("sex")).equals("woman")) {
        sex = getString(R.string.woman);
    }
    double footsize = Double.parseDouble(c.getString(c.getColumnIndex("foot")));
    // Height, not any clothing figure, is the key for the clothes table.
    double clothessize = Double.parseDouble(c.getString(c.getColumnIndex("height")));
    Sizes sizes = new Sizes();
    sizes.findsize(footsize, clothessize);
    // Labels go in tvName and values in tvData, one per line, so the two views read side by side.
    // The first seven values pair with the first seven labels; the shoe sizes then take four lines
    // ending in "/", and the clothing sizes four more.
    tvName.setText(getString(R.string.name)+"\n"+getString(R.string.birhtday)+"\n"+getString(R.string.sex)+"\n"+getString(R.string.height)
            +"\n"+getString(R.string.weight)+"\n"+getString(R.string.head)+"\n"+getString(R.string.foot)+"\n"+getString(R.string.foot_size)+"\n"+getString(R.string.sizes));
    // %(.1f rounds to one decimal and puts negatives in parentheses: 12.34 gives "12.3" and -0.5
    // gives "(0.5)".
    tvData.setText(c.getString(c.getColumnIndex("name"))+"\n"+ c.getString(c.getColumnIndex("date_of_birth"))+"\n"+sex.toString()+"\n"+ String.format("%(.1f", Double.parseDouble(c.getString(c.getColumnIndex("height"))))+"\n"+ String.format("%(.1f", Double.parseDouble(c.getString(c.getColumnIndex("weight"))))+"\n"
    +String.format("%(.1f", Double.parseDouble(c.getString(c.getColumnIndex("head"))))+"\n"+String.format("%(.1f", Double.parseDouble(c.getString(c.getColumnIndex("foot"))))+"\n"+sizes.footUS+"/\n"+sizes.footUK+"/\n"+sizes.footEUR+"/\n"+sizes.footRU+"\n"+sizes.sizeUS+"/\n"+sizes.sizeUK+"/\n"+sizes.sizeEUR+"/\n"+sizes.sizeRU);
    c.close();
    dbHelper1.close();
}
    /**
     * Shared click handler for the three buttons. The intent defaults to the list screen, which
     * the back button uses, and the change button retargets it with setClass.
     */
    public void onclickdel(View v) {
        Intent intent = new Intent(this, SizeActivity.class);
        switch (v.getId()) {
            case R.id.butChange:
                intent.setClass(this, Change_ChildActivity.class);
                // Change_ChildActivity receives the same id under the key "idchildchange".
                intent.putExtra("idchildchange", childid);
                startActivity(intent);
                finish();
                break;
            case R.id.butDelete:
                // Deletion waits for confirmation; the row is removed only in the positive
                // handler.
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setMessage(R.string.delq);
                ad.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // A fresh helper is opened because the one from onCreate was already
                        // closed.
                        dbHelper1 = new DB(viewchild.this);
                        SQLiteDatabase db = dbHelper1.getWritableDatabase();
                        db.delete("sizetable", "id = ?", new String[]{childid});
                        dbHelper1.close();
                        Intent intent = new Intent(viewchild.this, SizeActivity.class);
                        startActivity(intent);
                        // Returning to SizeActivity rebuilds its list from the table, now without
                        // the deleted row.
                        finish();
                    }
                });
                ad.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Cancelling only dismisses the dialog; this screen stays open with the
                        // row intact.
                        dialog.cancel();
                    }
                });
                ad.show();
                break;
            case R.id.butBack:
                startActivity(intent);
                finish();
        }
    }

    private void okClicked(){


    }

}
