/*
 * Shows the main menu and sends each of its three buttons to a section screen, closing itself once
 * that screen is started. onCreate binds the buttons and registers this activity as their one
 * shared click listener, and onClick picks the target screen by the clicked view's id.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: the main menu that opens the alphabet, the children's sizes and the advice.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    Button butAlphabet, butSize, butAdvice;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        butAlphabet = (Button) findViewById(R.id.butAlphabet);
        butSize = (Button) findViewById(R.id.butSize);
        butAdvice = (Button) findViewById(R.id.butAdvice);
        butAlphabet.setOnClickListener(this);
        butSize.setOnClickListener(this);
        butAdvice.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The intent targets AdviceActivity by default, so butAdvice, and any id other than the
        // alphabet and size buttons, opens the advice screen.
        Intent intent = new Intent(this, AdviceActivity.class);
        if (v.getId() == R.id.butAlphabet) {
            intent.setClass(this, SelectionalphabetActivity.class);
        } else if (v.getId() == R.id.butSize) {
            intent.setClass(this, SizeActivity.class);
        }
        startActivity(intent);
        // The menu is finished, so the section screens come back by starting MainActivity again,
        // as the tests follow.
        finish();
    }
}
