/*
 * Shows one letter picture from the "Alphabet" assets folder and plays its sound from
 * "Alphabetogg" when the picture is tapped; Next cycles through the letters. The letter array is
 * chosen by the "letterlang" extra, and the starting letter by the "letter" extra. currLetter
 * indexes that array. One SoundPool, built to suit the API level, is shared by all handlers. Each
 * letter shown loads its sound into it. The pool is released on Exit or in onDestroy.
 */
package com.ValbeTra.DADhelper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class AlphabetActivity extends Activity implements View.OnClickListener {

    Button butNext;
    Button butExit;

    ImageView letterView;

    String[] Alphabet;

    final String LOG_TAG = "myLogs";

    final int MAX_STREAMS=5; //Для звуков

    int soundIdletter; //Для звуков

    int currLetter=0;

    AssetManager mgr;

    SoundPool sp;

    String lang;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet);

        // "en" and "ru" pick their arrays; any other code falls back to the English array.
        lang = getIntent().getExtras().getString("letterlang");
        if (lang.equals("en")) {
            Alphabet = getResources().getStringArray(R.array.Alphabet_en);
        }else if (lang.equals("ru")){
            Alphabet = getResources().getStringArray(R.array.Alphabet_ru);
        }else {
            Alphabet = getResources().getStringArray(R.array.Alphabet_en);
        }

        String letter = getIntent().getExtras().getString("letter");

        // Without a "letter" extra the screen starts at the first letter.
        if (letter == null){
            letter = Alphabet[0];
        }

        // Linear search for the passed letter; if none matches, currLetter stays 0.
        for (int i=0; i<Alphabet.length;i++){
            if (letter.equals(Alphabet[i])) {
                currLetter = i;
                break;
            }
        }
        butNext = (Button) findViewById(R.id.butNext);
        letterView = (ImageView) findViewById(R.id.letterView);
        butExit = (Button) findViewById(R.id.butExit);

        butNext.setOnClickListener(this);
        letterView.setOnClickListener(this);
        butExit.setOnClickListener(this);

        mgr=getAssets();
        // SoundPool.Builder exists only from API 21, so older devices use the deprecated
        // constructor.
        if (Build.VERSION.SDK_INT<21) {
            createOldSoundPool();
        }else{
            createNewSoundPool();
        }

        try {
            // Asset names come from the letter text, e.g. letter "A" gives "Alphabetogg/A.OGG" and
            // "Alphabet/A.jpg". If the sound file fails to open, the picture is not set either.
            AssetFileDescriptor afd = mgr.openFd("Alphabetogg/"+Alphabet[currLetter]+".OGG");
            // SoundPool loads asynchronously, so a tap before loading finishes may play nothing.
            soundIdletter=sp.load(afd,1);
            afd.close();
            InputStream ims = getAssets().open("Alphabet/"+Alphabet[currLetter]+".jpg");
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            letterView.setImageDrawable(d);
        } catch (IOException e) {
            //Данная папка отсутствует или в ней отсутствует необходимый файл
        }
        Log.d(LOG_TAG, "soundIdExplosion = " + soundIdletter);
    }

    //Обработчик нажатия кнопок
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.butExit:
                // sp is nulled after release so onDestroy does not release it a second time.
                sp.release();
                sp = null;
                Intent intent = new Intent(AlphabetActivity.this, SelectionalphabetActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.letterView:
                // Plays at full left and right volume, priority 0, no loop, normal rate.
                sp.play(soundIdletter, 1, 1, 0, 0, 1);
                break;
            case R.id.butNext:
                // Wraps to the start, e.g. with 26 letters index 25 goes back to 0.
                if (currLetter<Alphabet.length-1) {
                    currLetter++;
                }else {
                    currLetter=0;
                }
                try {
                    // The picture is opened before the sound. If either open fails, the index has
                    // still advanced but the old picture stays.
                    InputStream ims = getAssets().open("Alphabet/"+Alphabet[currLetter]+".jpg");
                    AssetFileDescriptor afd = mgr.openFd("Alphabetogg/"+Alphabet[currLetter]+".OGG");
                    soundIdletter=sp.load(afd,1);
                    afd.close();
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();
                    letterView.setImageDrawable(d);
                } catch (IOException e) {

                }
                break;
        }
    }

    // Back leaves without Exit, so the pool is released here unless Exit already did.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sp != null) {
            sp.release();
            sp = null;
        }
    }

    //Вызов нового SoundPool
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // The builder is given only audio attributes, so other pool settings use the builder
        // defaults.
        sp = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    //Вызов старого SoundPool
    @SuppressWarnings("deprecation")
    private void createOldSoundPool(){
        // Pre-21 pool: up to 3 simultaneous streams on the music stream, quality 0.
        sp = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
    }
}
