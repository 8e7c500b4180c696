/*
 * Builds a list backed by WallAdapter in onCreate and makes the activity its click listener; a tap
 * asks the adapter for the link at that position, parses it into a Uri and starts an ACTION_VIEW
 * activity, so whichever installed app handles that link opens it.
 */
package com.lorritia.promotion.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorritia.promotion.R;

/**
 * <pre>
 * 应用推广墙: lists the wall entries; a tap opens the entry's target link
 * </pre>
 */
public class WallsActivity extends Activity implements AdapterView.OnItemClickListener {
    private WallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walls);
        adapter = new WallAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lv_walls);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getTargetLink(position))));
    }
}
