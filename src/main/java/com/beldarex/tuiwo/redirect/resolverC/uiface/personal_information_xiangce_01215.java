package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverC.interface4.ImagePick_01215;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Album editor (goddess certification lin_photo, request 111): String extra "photo_album" is the
 * comma list of photo URLs. "添加照片" picks and uploads one more, a tap on a photo removes it;
 * save answers result code 111 with the new comma list in "newpath".
 */
public class personal_information_xiangce_01215 extends ImagePick_01215 implements AdapterView.OnItemClickListener {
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
            photos.addAll(Arrays.asList(album.split(",")));
        }
        adapter = new BaseAdapter() {
            public int getCount() { return photos.size(); }
            public Object getItem(int position) { return photos.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(parent.getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(-1, parent.getWidth() / 3));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                show(image, photos.get(position));
                return image;
            }
        };
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        photos.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            pick();
            return;
        }
        if (v.getId() == R.id.save) {
            setResult(111, new Intent().putExtra("newpath", TextUtils.join(",", photos)));
        }
        finish();
    }

    @Override
    protected void uploaded(String url) {
        photos.add(url);
        adapter.notifyDataSetChanged();
    }
}
