/*
 * My profile screen, built on ImagePick_01215. onCreate requests user_info, and reply 201 fills
 * the avatar and the text fields. A tap on lin_head runs pick(), the upload lands in uploaded(),
 * and that sends mod_headphoto with the new URL. A 203 reply of "1" shows the new avatar and
 * stores it in Util.headpic.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverC.interface4.ImagePick_01215;

import java.util.ArrayList;

/**
 * My profile (personal pages edit / headphoto / personmsg): shows it (user_info, reply 201); a tap on
 * the avatar picks and uploads a photo and makes it my avatar (mod_headphoto, reply 203 "1").
 */
public class personal_information_01215 extends ImagePick_01215 {
    private ImageView headphoto;
    /**
     * This holds the URL of the last upload, which the 203 reply shows and stores.
     */
    private String photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base version sets the title bar and routes back through onClick.
        setContentView(R.layout.personal_information_01215, "个人资料");
        findViewById(R.id.lin_head).setOnClickListener(this);
        headphoto = (ImageView) findViewById(R.id.headphoto);
        request("user_info", Util.userid);
    }

    private void request(String mode, String... params) {
        // Replies come back through the shared requestHandler, which passes every code except 101
        // to reply().
        new Thread(new UsersThread_01196(mode, params, requestHandler).runnable).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_head) {
            pick();
        } else {
            // Back and any other id close the screen, as in the base onClick.
            finish();
        }
    }

    @Override
    protected void uploaded(String url) {
        photo = url;
        // My id and the new URL go to the server, and only a 203 reply confirms the change.
        request("mod_headphoto", Util.userid, photo);
    }

    @Override
    protected void reply(Message msg) {
        if (msg.what == 201) {
            ArrayList<User_01196> list = (ArrayList<User_01196>) msg.obj;
            // With an empty reply list the fields keep their layout values.
            if (!list.isEmpty()) {
                User_01196 me = list.get(0);
                show(headphoto, me.getUser_photo());
                ((TextView) findViewById(R.id.nickname)).setText(me.getNickname());
                ((TextView) findViewById(R.id.gender)).setText(me.getGender());
                ((TextView) findViewById(R.id.age)).setText(me.getAge());
                ((TextView) findViewById(R.id.signature)).setText(me.getSignature());
            }
        } else if (msg.what == 203 && "1".equals(msg.obj)) {
            Toast.makeText(this, "修改头像成功", Toast.LENGTH_SHORT).show();
            show(headphoto, photo);
            // The shared avatar changes only after the server answers "1", and any other 203 value
            // changes nothing.
            Util.headpic = photo;
        }
    }
}
