/*
 * Saves one contact value for the user. The fields key, type, title, mode and what are set here
 * and replaced by subclass constructors before onCreate runs, and params builds the request
 * values, so one screen serves the phone, WeChat and QQ variants. Save sends mode on a worker
 * thread. The reply is matched by what, and on success the typed value is broadcast before the
 * screen closes.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;

import org.json.JSONObject;

/**
 * Binds my phone number (settings row lin_phone; String extra "phonenum" = the number shown there):
 * sends binding_phone {me, number} (reply 205). Once saved, the settings screen hears it through the
 * "payinfo" broadcast (type "0", extra "phonenum") and this screen closes. bangding_wechat_01182 and
 * bangding_qq_01182 do the same for the WeChat and QQ numbers.
 */
public class bangding_phone_01182 extends Activity implements View.OnClickListener {
    /** The extra read and sent back, the "payinfo" type, the title, the request and its reply. */
    protected String key = "phonenum", type = "0", title = "绑定手机号", mode = "binding_phone";
    /**
     * requestHandler ignores replies that carry any other what.
     */
    protected int what = 205;
    private EditText edit;
    /**
     * Kept from the last save tap so the success broadcast carries the value that was sent.
     */
    private String value;

    protected String[] params(String value) {
        return new String[]{Util.userid, value};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangding_01182);
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        edit = (EditText) findViewById(R.id.edit);
        // The current value appears only as a hint and the field starts empty, so saving without
        // typing is refused as an empty input.
        edit.setHint(getIntent().getStringExtra(key));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_linear) {
            finish();
            return;
        }
        value = edit.getText().toString().trim();
        if (value.isEmpty()) {
            Toast.makeText(this, "请输入号码", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new UsersThread_01182(mode, params(value), requestHandler).runnable.get()).start();
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != what) {
                return;
            }
            String success = "";
            try {
                // A reply that is not JSON, or that lacks success, leaves success empty and ends
                // in the generic failure toast.
                success = new JSONObject((String) msg.obj).getString("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("1".equals(success)) {
                Toast.makeText(bangding_phone_01182.this, "绑定成功", Toast.LENGTH_SHORT).show();
                // The extra is named by key, so the listener reads phonenum, wechatnum or qqnum,
                // depending on type.
                sendBroadcast(new Intent("payinfo").putExtra("type", type).putExtra(key, value));
                finish();
            } else if ("2".equals(success)) {
                Toast.makeText(bangding_phone_01182.this, "该号码已绑定其他账号", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(bangding_phone_01182.this, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
