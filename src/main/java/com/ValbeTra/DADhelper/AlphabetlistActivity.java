/*
 * Builds a grid of square buttons, one for each letter of the alphabet chosen by the
 * "langAlphabet" extra. Tapping a button opens AlphabetActivity on that letter and passes the
 * language along. Each button's side is a fraction of the display width: a sixth in portrait and a
 * tenth in landscape.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlphabetlistActivity extends Activity {

    GridLayout llList;
    String[] Alphabet;
    String lang;
    int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabetlist);

        // "en" and "ru" pick their arrays; any other code falls back to the English array.
        lang = getIntent().getExtras().getString("langAlphabet");
        if (lang.equals("en")) {
            Alphabet = getResources().getStringArray(R.array.Alphabet_en);
        }else if (lang.equals("ru")){
            Alphabet = getResources().getStringArray(R.array.Alphabet_ru);
        }else {
            Alphabet = getResources().getStringArray(R.array.Alphabet_en);
        }

        llList = (GridLayout) findViewById(R.id.llList);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(wrapContent,wrapContent);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
            // For a display 1080 px wide in portrait this gives 180 px buttons; 1920 px in
            // landscape gives 192 px. Any other orientation leaves the params at WRAP_CONTENT.
            lParams.width = size.x/6;
            lParams.height = size.x/6;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lParams.width = size.x/10;
            lParams.height = size.x/10;
        }

        for (int i=0; i<Alphabet.length;i++){
            Button btnNew = new Button(this);
            btnNew.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            btnNew.setGravity(Gravity.CENTER);
            // Text size is a quarter of the side in pixels, e.g. 180 / 4 = 45.
            btnNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, lParams.height/4);
            btnNew.setText(Alphabet[i]);

            // The letter is read back from the button's label, so the label must equal the array
            // entry that AlphabetActivity searches for.
            btnNew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AlphabetlistActivity.this, AlphabetActivity.class);
                    intent.putExtra("letter", ((TextView)v).getText().toString());
                    intent.putExtra("letterlang", lang);
                    startActivity(intent);
                    // finish() keeps the grid off the back stack; AlphabetActivity's Exit goes to
                    // SelectionalphabetActivity instead.
                    finish();
                }
            });
            // The same lParams object is given to every button, so all of them share one size.
            llList.addView(btnNew,lParams);
        }
    }
}
