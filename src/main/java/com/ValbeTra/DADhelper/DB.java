/*
 * Opens the sizeDB SQLite database at version 1 and creates the single sizetable of child records
 * on first use. It also holds the allowed range for each measurement, together with minmax, which
 * clamps the number in an EditText to such a range.
 */
package com.ValbeTra.DADhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.EditText;

public class DB extends SQLiteOpenHelper {
 
    /**
     * Inclusive bounds, passed in pairs to minmax; a value outside a pair is replaced by the
     * nearer bound.
     */
    public static final double MIN_HEIGHT = 20; 
    public static final double MAX_HEIGHT = 200;
    public static final double MIN_WEIGHT = 1;   
    public static final double MAX_WEIGHT = 50;
    public static final double MIN_HEAD = 20; 
    public static final double MAX_HEAD = 60;
    public static final double MIN_FOOT = 1;   
    public static final double MAX_FOOT = 30;
    final static String LOG_TAG = "myLogs";

 
 public DB(Context context) {
    // конструктор суперкласса
    super(context, "sizeDB", null, 1);
 } 
 
 @Override
  public void onCreate(SQLiteDatabase db) {
  Log.d(LOG_TAG, "--- onCreate database ---");
  // создаем таблицу с полями
   
  db.execSQL("create table sizetable (" 
    + "id integer primary key autoincrement," + "name text,"
    + "sex text," + "date_of_birth text," + "last_date text,"
    + "height double," + "weight double," + "head double,"+ "foot double,"+ "avtosize text"+");");

    }
 
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
  }

  /**
   * Parses the field as a double, clamps it to min..max and writes it back with Double.toString,
   * so 250 with bounds 20..200 becomes 200.0 and 15 becomes 20.0; an empty field is set to min.
   */
  public void minmax(double min,double max,EditText edit) {
        double value;
      if (edit.getText().length() != 0){
          value  = Double.parseDouble(edit.getText().toString());
          if (value < min) {value = min;}
          if (value > max) {value = max;}
      }else {value = min;}
    edit.setText(Double.toString(value));};



}
