/*
 * Collects a new child's name, sex, birth date, body sizes and auto-size flag from a form and
 * inserts them as one row of "sizetable" through the DB helper, then opens SizeActivity. The
 * shared Calendar dateAndTime starts at the current moment. onCreate reads today's date from it
 * before any date is picked. The date picker listener later overwrites it with the birth date that
 * the Add handler reads. The four size fields start with average newborn values and are passed to
 * dbHelper1.minmax on focus changes, from onClickminmax, and again just before saving.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class Add_ChildActivity extends Activity implements View.OnFocusChangeListener {

    EditText editName; //Имя ребенка
    EditText editHeight; //Рост ребенка
    EditText editWeight; //Вес ребенка
    EditText editHead;   //Размер головы
    EditText editFoot;   //Размер ноги

    Button butAdd; //Кнопка добавления
    Button butCancel; //Кнопка отмены

    CheckBox checkMan; //Отметка - мальчик
    CheckBox checkWoman;//Отметка - девочка
    CheckBox checkAutosize; //Отметка - автоматическое обновление размеров

    DB dbHelper1; // Будем использовать в onCreate

    //Переменные для получения даты
    Calendar dateAndTime = Calendar.getInstance();

    /**
     * Writes the picked date into dateAndTime, leaving the time of day as it was. DatePicker
     * months are zero-based like Calendar.MONTH, so no conversion is needed here.
     */
    DatePickerDialog.OnDateSetListener d=new DatePickerDialog.OnDateSetListener(){
        public void onDateSet(DatePicker view, int year,int monthOfYear,int dayOfMonth){
            dateAndTime.set(Calendar.YEAR,year);
            dateAndTime.set(Calendar.MONTH,monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);

        editName = (EditText) findViewById(R.id.editName);
        editHeight = (EditText) findViewById(R.id.editHeight);
        editWeight = (EditText) findViewById(R.id.editWeight);
        editHead = (EditText) findViewById(R.id.editHead);
        editFoot = (EditText) findViewById(R.id.editFoot);

        checkMan = (CheckBox) findViewById(R.id.checkMan);
        checkWoman = (CheckBox) findViewById(R.id.checkWoman);
        checkAutosize = (CheckBox) findViewById(R.id.checkAvtosize);

        butAdd = (Button) findViewById(R.id.butAdd);
        butCancel = (Button) findViewById(R.id.butCancel);

        dbHelper1 = new DB(this);

        // Средние размеры новорожденных
        editHeight.setText(R.string.average_height);
        editWeight.setText(R.string.average_weight);
        editHead.setText(R.string.average_head);
        editFoot.setText(R.string.average_foot);

        // Read before any date is picked, so these hold today's date when the form opened and are
        // later saved as last_date. Calendar.MONTH is zero-based, so +1 turns March (2) into 3.
        int curday = dateAndTime.get(Calendar.DAY_OF_MONTH);
        int curmonth = dateAndTime.get(Calendar.MONTH)+1;
        int curyear = dateAndTime.get(Calendar.YEAR);

        // One listener serves all four size fields. onFocusChange ignores hasFocus, so minmax runs
        // both when a field gains focus and when it loses it.
        editHeight.setOnFocusChangeListener(this);
        editWeight.setOnFocusChangeListener(this);
        editHead.setOnFocusChangeListener(this);
        editFoot.setOnFocusChangeListener(this);

        butAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // создаем объект для данных
                ContentValues cv = new ContentValues();

                // подключаемся к БД
                SQLiteDatabase db = dbHelper1.getWritableDatabase();
                Log.d("myLogs", "--- Insert in mytable: ---");
                // If the user never opened the date dialog, these still hold today's date, so the
                // birth date defaults to the day the form was opened.
                int day = dateAndTime.get(Calendar.DAY_OF_MONTH);
                int month = dateAndTime.get(Calendar.MONTH)+1;
                int year = dateAndTime.get(Calendar.YEAR);

                //Приводим все данные к минимальным или максимальным значениям
                dbHelper1.minmax(DB.MIN_HEIGHT,DB.MAX_HEIGHT,editHeight);
                // Runs again here so a field that still has focus is also passed through minmax;
                // whatever text minmax leaves in the fields is what gets stored below.
                dbHelper1.minmax(DB.MIN_WEIGHT,DB.MAX_WEIGHT,editWeight);
                dbHelper1.minmax(DB.MIN_HEAD,DB.MAX_HEAD,editHead);
                dbHelper1.minmax(DB.MIN_FOOT,DB.MAX_FOOT,editFoot);

                // The length is tested on the raw text, so only a truly empty field becomes
                // "Noname"; a name of spaces is kept.
                if (editName.getText().toString().length()!=0){
                    cv.put("name", editName.getText().toString());
                }else{
                    cv.put("name", "Noname");
                }

                // Only a checked Man box gives "man"; if neither box is checked, the row is saved
                // as "woman".
                if (checkMan.isChecked()){
                    cv.put("sex", "man");
                }else {
                    cv.put("sex", "woman");
                }
                // Dates are stored as unpadded day.month.year strings, e.g. 5 March 2020 gives
                // "5.3.2020".
                cv.put("date_of_birth", day+"."+month+"."+year);
                cv.put("last_date", curday+"."+curmonth+"."+curyear);
                // Sizes are stored as the fields' text, not as parsed numbers.
                cv.put("height", editHeight.getText().toString());
                cv.put("weight", editWeight.getText().toString());
                cv.put("head", editHead.getText().toString());
                cv.put("foot", editFoot.getText().toString());
                if (checkAutosize.isChecked()){
                    cv.put("avtosize", "yes");
                }else {
                    cv.put("avtosize", "no");
                }
                // insert returns -1 on failure; the result is only logged and navigation to
                // SizeActivity happens either way.
                long rowID = db.insert("sizetable", null, cv);
                Log.d("myLogs", "row inserted, ID = " + rowID);
                // The helper is closed before leaving, and finish() removes the form so Back from
                // SizeActivity does not return to it.
                dbHelper1.close();
                Intent intent = new Intent(Add_ChildActivity.this, SizeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the form without touching the database.
                Intent intent = new Intent(Add_ChildActivity.this, SizeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //////////////////////// ДАТА ////////////////////////

    public void setDateclick(View v){
        // The dialog opens on the date currently in dateAndTime: today at first, or the date
        // picked last.
        DatePickerDialog dpDialog = new DatePickerDialog(this,d,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH));
        // The maximum date is set on the dialog's own picker before show(), so future birth dates
        // cannot be chosen.
        DatePicker datePicker = dpDialog.getDatePicker();
        // no dates after today
        datePicker.setMaxDate(System.currentTimeMillis());
        dpDialog.show();
    }

    //////////////////// ОБРАБОТКА ПОЛА /////////////////////

    public void sexclick(View v) {
        // Makes the two sex boxes exclusive only when one is checked; unchecking a box leaves both
        // unchecked, which the Add handler saves as "woman".
        boolean checked = ((CheckBox) v).isChecked();
        switch(v.getId()){
            case R.id.checkMan:
                if (checked){
                    checkWoman.setChecked(false);
                }
                break;

            case R.id.checkWoman:
                if (checked){
                    checkMan.setChecked(false);
                }
                break;
            }
    }

    //////////////////// ОБРАБОТКА ПОСЛЕ ВВОДА РОСТА и ВЕСА и головы и ноги /////////////////////
    public void onClickminmax(View v) {
        // Click handler that shares the per-field bounds dispatch with the focus listener.
        minmaxAll(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        minmaxAll(v);
    }

    /**
     * Picks the DB bounds pair by view id and passes the matching field to minmax; ids other than
     * the four size fields do nothing.
     */
    private void minmaxAll(View v){
        switch (v.getId()){
            case R.id.editHeight: //Если после ввода роста
                dbHelper1.minmax(DB.MIN_HEIGHT, DB.MAX_HEIGHT, editHeight); //обрабатываем все ситуации
                break;
            case R.id.editWeight:
                dbHelper1.minmax(DB.MIN_WEIGHT, DB.MAX_WEIGHT, editWeight);//обрабатываем все ситуации
                break;
            case R.id.editHead:
                dbHelper1.minmax(DB.MIN_HEAD, DB.MAX_HEAD, editHead); //обрабатываем все ситуации
                break;
            case R.id.editFoot:
                dbHelper1.minmax(DB.MIN_FOOT, DB.MAX_FOOT, editFoot);//обрабатываем все ситуации
                break;
        }
    }
}
