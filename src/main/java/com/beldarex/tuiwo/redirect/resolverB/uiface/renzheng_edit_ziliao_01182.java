/*
 * Fills the goddess profile form from the starting Intent and returns the edited values. The
 * parallel KEYS and IDS arrays drive both the filling and the saving. A tap on the avatar calls
 * pick() of ImagePick_01215, whose uploaded callback replaces photo and redraws it, so a later
 * save returns the new URL.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverC.interface4.ImagePick_01215;

/**
 * Goddess certification, "complete the profile" (renzheng_shenhe_01182 lin_ziliao, request 100):
 * String extras photo, nickname, age, city, signature fill the form, a tap on the avatar picks and
 * uploads a new one; save answers result code 100 with those five and zfbm / zfbzh (the Alipay
 * name and account for withdrawals).
 */
public class renzheng_edit_ziliao_01182 extends ImagePick_01215 {
    /**
     * KEYS[i] is the extra name of the EditText IDS[i], so both arrays must keep the same length
     * and order.
     */
    private static final String[] KEYS = {"nickname", "age", "city", "signature", "zfbm", "zfbzh"};
    private static final int[] IDS = {R.id.nickname, R.id.age, R.id.city, R.id.signature, R.id.zfbm, R.id.zfbzh};
    private ImageView headphoto;
    /**
     * Null when the Intent had no "photo" extra and no upload has finished.
     */
    private String photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzheng_edit_ziliao_01182, "完善个人资料");
        findViewById(R.id.lin_head).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        headphoto = (ImageView) findViewById(R.id.headphoto);
        photo = getIntent().getStringExtra("photo");
        show(headphoto, photo);
        for (int i = 0; i < KEYS.length; i++) {
            ((EditText) findViewById(IDS[i])).setText(getIntent().getStringExtra(KEYS[i]));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_head:
                pick();
                break;
            case R.id.save:
                Intent data = new Intent();
                // Sent as "" rather than null, so the caller always gets a string for "photo".
                data.putExtra("photo", photo == null ? "" : photo);
                for (int i = 0; i < KEYS.length; i++) {
                    // Values are trimmed, so a field holding only spaces comes back as "".
                    data.putExtra(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
                }
                setResult(100, data);
                finish();
                break;
            default:
                // Clicks on other views go to ImagePick_01215.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void uploaded(String url) {
        photo = url;
        show(headphoto, photo);
    }
}
