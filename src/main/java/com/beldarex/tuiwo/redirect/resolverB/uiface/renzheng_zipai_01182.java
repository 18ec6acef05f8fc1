/*
 * Lets the user pick or take a selfie, uploads it through ImagePick_01215 and returns its URL. The
 * upload callback stores the URL in ourself_photo and shows it. Save is refused with a toast until
 * an upload has finished.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverC.interface4.ImagePick_01215;

/**
 * Selfie of the goddess certification (renzheng_shenhe_01182 lin_zipai, request 112): a tap on the
 * picture takes or picks one and uploads it; submit answers result code 112 with its URL in
 * "ourself_photo".
 */
public class renzheng_zipai_01182 extends ImagePick_01215 {
    private ImageView zipai;
    /**
     * "" means no upload has finished yet; the save check tests for exactly this value.
     */
    private String ourself_photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzheng_zipai_01182, "自拍认证");
        findViewById(R.id.save).setOnClickListener(this);
        zipai = (ImageView) findViewById(R.id.zipai);
        zipai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zipai) {
            pick();
        } else if (v.getId() == R.id.save && "".equals(ourself_photo)) {
            Toast.makeText(this, "请先上传自拍", Toast.LENGTH_SHORT).show();
        } else {
            // Reached by save once a photo exists, or by any other view; only save sets a result,
            // and other clicks finish without one.
            if (v.getId() == R.id.save) {
                setResult(112, new Intent().putExtra("ourself_photo", ourself_photo));
            }
            finish();
        }
    }

    @Override
    protected void uploaded(String url) {
        ourself_photo = url;
        show(zipai, url);
    }
}
