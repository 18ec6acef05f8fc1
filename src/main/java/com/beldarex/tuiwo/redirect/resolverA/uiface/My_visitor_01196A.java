/*
 * Lists the members who visited the signed-in user. onCreate sets the title, prompt and photo from
 * the intent extras, wires the tiles and the back and prompt buttons, then sends findall_visitor
 * for Util.userid on a background thread. The reply returns to requestHandler as message 2, which
 * replaces the list, shows its size and binds a new adapter that is also given the handler. Tile
 * clicks and the prompt button share onClick, so the purchase routing lives in one place.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.My_visitor_gridview_adapter_01196;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 谁看过我: who visited my profile (findall_visitor, what 2), newest first, with the time. As on
 * 谁喜欢我: the prompt follows the extras (vip_no_end for men, is_nvshen for women); a tile opens the
 * profile, or, for a non-VIP man or a non-goddess woman, the VIP purchase or goddess certification.
 */
public class My_visitor_01196A extends Activity implements View.OnClickListener {
    private GridView gridView;
    private TextView likenum;
    private String xingbie;
    /**
     * Starts empty and is replaced as a whole by each reply; tile clicks read it by position, so
     * it must stay the same list the current adapter shows.
     */
    private ArrayList<User_01196> list = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {//谁看过我
                list = (ArrayList<User_01196>) msg.obj;
                // The counter is the number of rows returned, so 5 visitors show 5 and an empty
                // reply shows 0.
                likenum.setText("" + list.size());
                gridView.setAdapter(new My_visitor_gridview_adapter_01196(My_visitor_01196A.this, gridView, list, requestHandler));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_likeme_01196);
        Intent intent = getIntent();
        xingbie = intent.getStringExtra("gender");
        ((TextView) findViewById(R.id.title)).setText("谁看过我");
        ((TextView) findViewById(R.id.text_tishi1)).setText("男".equals(xingbie) ? "位女生看过你" : "位男生看过你");
        likenum = (TextView) findViewById(R.id.likenum);
        String myphoto = intent.getStringExtra("myphoto");
        if (myphoto != null && !myphoto.isEmpty()) {
            ImageLoader.getInstance().displayImage(myphoto, (ImageView) findViewById(R.id.user_photo));
        }
        // The extra checked depends on gender: a man needs vip_no_end and anyone else needs
        // is_nvshen, equal to "1". Otherwise the button and the second prompt are shown; for
        // example, gender 女 with is_nvshen "0" shows 成为女神查看访问你的人.
        if (!"1".equals(intent.getStringExtra("男".equals(xingbie) ? "vip_no_end" : "is_nvshen"))) {
            findViewById(R.id.login).setVisibility(View.VISIBLE);
            TextView texttishi2 = (TextView) findViewById(R.id.text_tishi2);
            texttishi2.setVisibility(View.VISIBLE);
            texttishi2.setText("男".equals(xingbie) ? "开通VIP会员查看访问你的人" : "成为女神查看访问你的人");
        }
        findViewById(R.id.returnback).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gdview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because && binds tighter than ||, this reads as (not VIP and a man) or (not a
                // host and a woman). It checks the Util flags set at sign-in, not the extras used
                // for the prompt, and any gender other than 男 or 女 always opens the profile.
                if ("0".equals(Util.vip) && "男".equals(xingbie) || "0".equals(Util.iszhubo) && "女".equals(xingbie)) {
                    // Passing the login view to onClick sends a tile and the button to the same
                    // purchase or certification screen.
                    onClick(findViewById(R.id.login));
                } else {
                    Intent intent = new Intent(My_visitor_01196A.this, Personal_details_01198.class);
                    // The profile opened is the target_id of the row at the tapped position.
                    intent.putExtra("user_id", list.get(position).getTarget_id());
                    startActivity(intent);
                }
            }
        });
        // Util.userid is read here, so sign-in must set it before this screen opens.
        new Thread(new UsersThread_01196("findall_visitor", new String[]{Util.userid}, requestHandler).runnable).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnback:
                finish();
                break;
            case R.id.login:
                // Men go to the wallet in vip mode to buy membership; everyone else, including a
                // missing gender, goes to goddess certification.
                if ("男".equals(xingbie)) {
                    startActivity(new Intent(this, my_wallet_01182.class).putExtra("style", "vip"));
                } else {
                    startActivity(new Intent(this, renzheng_nvshen_01182.class));
                }
                break;
        }
    }
}
