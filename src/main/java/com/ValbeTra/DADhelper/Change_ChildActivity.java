/*
 * Edits one stored child record. It loads the sizetable row whose id comes in the launching
 * intent, fills the name, measurement, sex and auto-size widgets from it, and on save writes the
 * edited values back with an update by the same id. The birth date lives in the shared dateAndTime
 * calendar: the load sets it, the date picker listener changes it and the save button reads it.
 * Each measurement field is clamped to its DB bounds when it gains or loses focus, and again just
 * before saving. Both the save and back buttons return to viewchild with the same id and finish
 * this activity.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Change_ChildActivity extends Activity implements View.OnFocusChangeListener {
    EditText editHeight, editName,editWeight,editHead,editFoot;
    CheckBox checkMan, checkWoman,checkAutosize;
    Button butChange,butBack;
    Calendar dateAndTime = Calendar.getInstance();
    Date date = null;
    DB dbHelper1;
    /**
     * Row id as a string, taken from the intent; it is the update selection argument and is handed
     * back to viewchild.
     */
    String childidchange;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_child);


        editName = (EditText) findViewById(R.id.editName);
        editHeight = (EditText) findViewById(R.id.editHeight);
        editWeight = (EditText) findViewById(R.id.editWeight);
        editHead = (EditText) findViewById(R.id.editHead);
        editFoot = (EditText) findViewById(R.id.editFoot);

        checkMan = (CheckBox) findViewById(R.id.checkMan);
        checkWoman = (CheckBox) findViewById(R.id.checkWoman);
        checkAutosize = (CheckBox) findViewById(R.id.checkAvtosize);

        butChange =(Button) findViewById(R.id.butChange);
        butBack=(Button) findViewById(R.id.butBack);

        // Today's date, captured once at creation and later stored as last_date; Calendar.MONTH is
        // zero-based, so March reads as 2 and the +1 makes it 3.
        final int curday = dateAndTime.get(Calendar.DAY_OF_MONTH);
        final int curmonth = dateAndTime.get(Calendar.MONTH)+1;
        final int curyear = dateAndTime.get(Calendar.YEAR);

        dbHelper1 = new DB(this);

        // With this activity as focus listener, each measurement field goes through minmaxAll, so
        // out-of-range text is corrected as the user moves between fields.
        editHeight.setOnFocusChangeListener(this);
        editFoot.setOnFocusChangeListener(this);
        editHead.setOnFocusChangeListener(this);
        editWeight.setOnFocusChangeListener(this);




        SQLiteDatabase db = dbHelper1.getWritableDatabase();
        Intent myintent = getIntent();
        childidchange = myintent.getExtras().getString("idchildchange");

            // Selects every column of the row whose id matches; only the cursor's first row is
            // read.
            Cursor c = db.query("sizetable", null , "id = ?", new String[] {childidchange}, null, null, null);
            c.moveToFirst();
            editName.setText(c.getString(c.getColumnIndex("name")));
            editHeight.setText(c.getString(c.getColumnIndex("height")));
            editWeight.setText(c.getString(c.getColumnIndex("weight")));
            editHead.setText(c.getString(c.getColumnIndex("head")));
            editFoot.setText(c.getString(c.getColumnIndex("foot")));

            // A null avtosize leaves the checkbox as laid out; any value other than yes unchecks
            // it.
            if (c.getString(c.getColumnIndex("avtosize")) != null) {
                if (c.getString(c.getColumnIndex("avtosize")).equals("yes")) {
                    checkAutosize.setChecked(true);
                } else
                    checkAutosize.setChecked(false);
            }

            // Only the exact strings man and woman change the boxes; any other stored value leaves
            // both as laid out.
            if (c.getString(c.getColumnIndex("sex")) != null) {
                if (c.getString(c.getColumnIndex("sex")).equals("man")) {
                    checkMan.setChecked(true);
                    checkWoman.setChecked(false);
                }
                if (c.getString(c.getColumnIndex("sex")).equals("woman")) {
                    checkMan.setChecked(false);
                    checkWoman.setChecked(true);
                }
            }
                // Stored birth dates are day.month.year; on a parse failure the trace is printed
                // and date keeps its previous value.
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            try {
                date = format.parse(c.getString(c.getColumnIndex("date_of_birth")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editName.setText(c.getString(c.getColumnIndex("name")));
            dateAndTime.setTime(date);

            c.close();
            // The helper is closed here; the save handler opens a fresh writable database from it
            // when clicked.
            dbHelper1.close();




        butChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                SQLiteDatabase db = dbHelper1.getWritableDatabase();

                Log.d("myLogs", "--- Insert in mytable: ---");
// подготовим данные для вставки в виде пар: наименование столбца - значение

                int day = dateAndTime.get(Calendar.DAY_OF_MONTH);
                // Zero-based MONTH plus one, the same format as last_date, with no zero padding,
                // so 5 March 2020 is stored as 5.3.2020.
                int month = dateAndTime.get(Calendar.MONTH)+1;
                int year = dateAndTime.get(Calendar.YEAR);
                //проверка минимум и максимум введеных данных
                dbHelper1.minmax(DB.MIN_HEIGHT,DB.MAX_HEIGHT,editHeight);
                dbHelper1.minmax(DB.MIN_WEIGHT,DB.MAX_WEIGHT,editWeight);
                dbHelper1.minmax(DB.MIN_HEAD,DB.MAX_HEAD,editHead);
                dbHelper1.minmax(DB.MIN_FOOT,DB.MAX_FOOT,editFoot);
                // Clamping has already run, so the corrected texts are saved: a height of 250 is
                // written as 200.0 and an empty weight as 1.0.
                cv.put("name", editName.getText().toString());
                // An unchecked man box is saved as woman, including when neither box is checked.
                if (checkMan.isChecked()) {cv.put("sex", "man");} else {cv.put("sex", "woman");}
                if (checkAutosize.isChecked()) {cv.put("avtosize", "yes");} else {cv.put("avtosize", "no");}
                cv.put("date_of_birth",day+"."+month+"."+year);
                // last_date is the day this screen was opened, from the values captured in
                // onCreate, not the moment of the click.
                cv.put("last_date",curday+"."+curmonth+"."+curyear );
                cv.put("height",   editHeight.getText().toString());
                cv.put("weight",  editWeight.getText().toString());
                cv.put("head",  editHead.getText().toString());
                cv.put("foot",  editFoot.getText().toString());
                // обновляем по id
                int updCount = db.update("sizetable", cv, "id = ?",
                        new String[] {childidchange});
                // update returns the count of changed rows, not an id: a matching id gives 1 and
                // an unknown id gives 0.
                Log.d("myLogs", "row update, ID = " + updCount);
                dbHelper1.close();
                cv.clear();
                Intent intent = new Intent(Change_ChildActivity.this, viewchild.class);
                intent.putExtra("idchild",childidchange);
                startActivity(intent);
                finish();

            }
        });

        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without writing; unsaved edits and any picked date are dropped.
                Intent intent = new Intent(Change_ChildActivity.this, viewchild.class);
                intent.putExtra("idchild",childidchange);
                startActivity(intent);
                finish();
            }
        });


}


    public void setDateclick(View v ) {
        // The picker opens on the date held in dateAndTime, which is the stored birth date or the
        // last pick; d receives the choice.
        DatePickerDialog dpDialog = new DatePickerDialog(Change_ChildActivity.this, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH));
        // no dates after today
        dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpDialog.show();
    }


    public void sexclick(View v ){
        // Keeps the two sex boxes exclusive: checking one clears the other, while unchecking one
        // can leave both clear.
        boolean checked = ((CheckBox) v).isChecked();
        switch(v.getId()){
            case R.id.checkMan:
                if (checked)
                    checkWoman.setChecked(false);
                break;
            case R.id.checkWoman:
                if (checked)
                    checkMan.setChecked(false);
                break;
        }
    }


   /**
    * Writes the picked date into dateAndTime only; nothing is stored until the change button is
    * pressed. monthOfYear is zero-based like Calendar.MONTH, so it is set unchanged.
    */
   DatePickerDialog.OnDateSetListener d=new DatePickerDialog.OnDateSetListener() {
		
		
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
   			
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				
		}
	};

    public void onClickminmax(View v ){
        minmaxAll(v);
    }
    /**
     * hasFocus is ignored, so a field is clamped both when it gains and when it loses focus.
     */
    public void onFocusChange(View v, boolean hasFocus){
        minmaxAll(v);
    }
    /**
     * Maps a view id to its bounds pair; views other than the four measurement fields fall through
     * unchanged.
     */
    private void minmaxAll(View v ){
        switch(v.getId()){
            case R.id.editHeight:
                dbHelper1.minmax(DB.MIN_HEIGHT,DB.MAX_HEIGHT,editHeight);
                break;
            case R.id.editWeight:
                dbHelper1.minmax(DB.MIN_WEIGHT,DB.MAX_WEIGHT,editWeight);
                break;
            case R.id.editHead:
                dbHelper1.minmax(DB.MIN_HEAD,DB.MAX_HEAD,editHead);
                break;
            case R.id.editFoot:
                dbHelper1.minmax(DB.MIN_FOOT,DB.MAX_FOOT,editFoot);
                break;


        }
    }


}
