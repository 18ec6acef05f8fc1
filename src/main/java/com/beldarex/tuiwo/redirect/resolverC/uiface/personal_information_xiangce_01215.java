/*
 * Album editor built on ImagePick_01215. The album arrives as a comma list and becomes photos,
 * which the grid adapter shows. Adding a photo goes through pick() and uploaded(), which appends
 * the URL. Delete messages (what 10) reach reply() through requestHandler. Save returns the joined
 * list, and back returns nothing.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverB.interface4.Report_photo_Adapter_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.ImagePick_01215;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Album editor (goddess certification lin_photo, request 111): String extra "photo_album" is the
 * comma list of photo URLs. "添加照片" picks and uploads one more, a photo's delete mark removes it
 * (Report_photo_Adapter_01182, what 10); save answers result code 111 with the new comma list in "newpath".
 */
public class personal_information_xiangce_01215 extends ImagePick_01215 {
    /**
     * The list is final and the adapter holds this same instance, so changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> photos = new ArrayList<String>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_xiangce_01215, "我的相册");
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        String album = getIntent().getStringExtra("photo_album");
        if (!TextUtils.isEmpty(album)) {
            // split drops trailing empties but keeps inner ones: "a,b," gives two items and "a,,b"
            // gives three.
            photos.addAll(Arrays.asList(album.split(",")));
        }
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // The adapter gets requestHandler, so its delete messages reach reply().
        adapter = new Report_photo_Adapter_01182(this, gridview, this, photos, requestHandler);
        gridview.setAdapter(adapter);
    }

    @Override
    protected void reply(Message msg) {
        if (msg.what == 10) {
            // The cast to int picks remove(int index) over remove(Object), so msg.obj is taken as
            // the position.
            photos.remove((int) (Integer) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            pick();
            // The return keeps the screen open after pick().
            return;
        }
        if (v.getId() == R.id.save) {
            // The result code is 111, not RESULT_OK, and an empty album gives the empty string.
            setResult(111, new Intent().putExtra("newpath", TextUtils.join(",", photos)));
        }
        // Back sets no result, so the caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    protected void uploaded(String url) {
        // A new photo is added at the end of the album.
        photos.add(url);
        adapter.notifyDataSetChanged();
    }
}
