/*
 * Lets the user pick an alphabet language. The English and Russian buttons open
 * AlphabetlistActivity with a langAlphabet extra of en or ru, while the back button returns to
 * MainActivity; in each case this screen then finishes itself.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SelectionalphabetActivity extends Activity implements View.OnClickListener {
    Button butEn, butRu,butBack;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectionalphabet);
        butEn = (Button) findViewById(R.id.butEn);
        butRu = (Button) findViewById(R.id.butRu);
        butBack = (Button) findViewById(R.id.butback);
        butEn.setOnClickListener(this);
        butRu.setOnClickListener(this);
        butBack.setOnClickListener(this);
    }

    /**
     * One handler serves all three buttons, told apart by view id; any id other than butback opens
     * the list, and an id other than butEn or butRu would open it without the extra.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.butback) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, AlphabetlistActivity.class);
            if (v.getId() == R.id.butEn) {
                intent.putExtra("langAlphabet", "en");
            } else if (v.getId() == R.id.butRu) {
                intent.putExtra("langAlphabet", "ru");
            }

            startActivity(intent);
            finish();
        }
    }
}
