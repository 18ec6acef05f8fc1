package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for Boxing's picker screen (boxing-impl; not served). It lets the user pick one image
 * from the device's media (the system's ACTION_PICK over MediaStore images), copies it to the
 * crop destination the caller gave (else to Boxing's cache folder; cropping itself is not done),
 * and answers RESULT_OK with one ImageMedia of that copy for Boxing.getResult. Nothing picked:
 * RESULT_CANCELED.
 */
public class BoxingActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? copy(data.getData()) : null;
        if (path != null) {
            ArrayList<BaseMedia> result = new ArrayList<>();
            result.add(new ImageMedia(path));
            setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Copies the picked image to its destination file and returns that file's path, or null. */
    private String copy(Uri picked) {
        Uri destination = getIntent().getParcelableExtra(Boxing.EXTRA_CROP_DESTINATION);
        File out = destination != null && destination.getPath() != null ? new File(destination.getPath())
                : new File(BoxingFileHelper.getCacheDir(this), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(picked);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
