/*
 * Browses a folder tree of assets rooted at the path in R.string.advice. The list shows the
 * current folder's entries, and tapping one descends into it. A folder whose first entry has
 * ".jpg" in its name is shown as an image instead of a list. entries holds the raw listing for
 * currentPath, and items is the adapter's backing copy of it. Each handler updates both before
 * notifyDataSetChanged. Back strips the last path segment and hides itself at the root. Exit
 * returns to MainActivity.
 */
package com.ValbeTra.DADhelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AdviceActivity extends Activity {

    ImageView adviceView;
    Button butExit;
    Button butBack;
    ListView listAdvice;

    ArrayAdapter<String> adp;
    ArrayList<String> items = new ArrayList<>();
    String[] entries;
    RelativeLayout.LayoutParams params;

    // Текущий путь в папке советов
    Uri currentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        listAdvice = (ListView) findViewById(R.id.listAdvice);
        butBack = (Button) findViewById(R.id.butBack);
        butExit = (Button) findViewById(R.id.butExit);
        adviceView = (ImageView) findViewById(R.id.adviceView);

        try {
            // If listing fails, entries stays null and the addAll below throws.
            entries = getAssets().list(getString(R.string.advice));
        }catch (IOException e) {
            e.printStackTrace();
        }

        // The list starts with the root folder's listing; items is the list the adapter was given,
        // so later changes go through it.
        items.addAll((Arrays.asList(entries)));

        // The list is placed with fixed pixel margins of 10 left and 150 top.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin=10;
        params.topMargin=150;

        adp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, items);
        listAdvice.setAdapter(adp);
        listAdvice.setLayoutParams(params);

        // currentPath holds the current asset path; Uri is used only to carry the path string.
        currentPath = Uri.parse(getString(R.string.advice));

        butBack.setVisibility(View.INVISIBLE);

        listAdvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // entries[position] is valid here because items, and so the visible rows, were
                // copied from entries in the same order.
                currentPath = Uri.parse(currentPath.getPath()+"/"+entries[position]);

                // Any step down leaves the root, so Back becomes usable.
                butBack.setVisibility(View.VISIBLE);

                try {
                     entries=getAssets().list(currentPath.getPath());
                }catch (IOException e) {
                    e.printStackTrace();
                }

                // The folder kind is decided by entries[0] alone. lastIndexOf finds ".jpg"
                // anywhere in the name, and for an image folder only that first file is shown.
                items.clear();
                // Папка с подпапками - показываем список, иначе показываем картинку
                if (entries[0].lastIndexOf(".jpg")==-1) {
                    items.addAll((Arrays.asList(entries)));
                    adp.notifyDataSetChanged();
                } else {
                    // ims stays null if opening fails, and it is closed right after the drawable
                    // is built from it.
                    InputStream ims = null;
                    try {
                        ims = getAssets().open(currentPath.getPath()+"/"+entries[0]);
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    Drawable d = Drawable.createFromStream(ims, null);
                    try {
                        if (ims != null) ims.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    adviceView.setImageDrawable(d);
                    // The list is emptied so only the image shows; currentPath stays in the image
                    // folder, so Back goes up one level from it.
                    items.clear();
                    adp.notifyDataSetChanged();
                }
            }
        });

        butBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is cleared first so a list shown after going back has no leftover
                // picture.
                adviceView.setImageDrawable(null);
                // Drops the last path segment, e.g. a path ending in "/X/Y" becomes the path
                // ending in "/X".
                currentPath=Uri.parse(currentPath.getPath().substring(0,currentPath.getPath().lastIndexOf("/")));
                // Back is hidden again only when the path equals the root string exactly.
                if (currentPath.getPath().equals(getString(R.string.advice))){
                    butBack.setVisibility(View.INVISIBLE);
                }
                try {
                    entries=getAssets().list(currentPath.getPath());
                }catch (IOException e) {
                    e.printStackTrace();
                }
                items.clear();
                items.addAll((Arrays.asList(entries)));

                adp.notifyDataSetChanged();
            }
        });

        butExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through the adapter also empties items before leaving.
                adp.clear();
                Intent intent = new Intent(AdviceActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
