/*
 * Looks up an account by phone number and either signs it in or sends a new number to
 * registration. onClick checks the number, disables the button and runs search_info_by_phone on a
 * background thread. The handler takes the reply as message 160 and either opens
 * Perfect_data_01198 with the number, or copies the account into the Util globals and the
 * "activity" preferences, sets the push alias, starts IM once and opens the main screen in a new
 * task. The number field carries the queried number from onClick to the handler.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;

import java.util.ArrayList;

/**
 * Sign-in by phone number. There is no SMS service, so no code is sent or checked: a known number
 * signs in, a new one goes on to the profile form (Perfect_data_01198) to register.
 */
public class Phone_register_login_01198 extends Activity implements View.OnClickListener {
    private EditText phone;
    /**
     * Set in onClick just before the lookup and read by the handler, so it always holds the number
     * that was queried.
     */
    private String number;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message is ignored and leaves the button disabled.
            if (msg.what != 160) {
                return;
            }
            ArrayList<User_01198> list = (ArrayList<User_01198>) msg.obj;
            // The button is re-enabled on every reply, so the user can try again or come back here
            // from the profile form.
            findViewById(R.id.phone_login).setEnabled(true);
            // A missing reply list, no rows, or a first row with an empty gender all count as not
            // registered.
            if (list == null || list.isEmpty() || "".equals(list.get(0).getGender())) {
                // 新用户 (or a profile never completed): register through the profile form
                Intent intent = new Intent(Phone_register_login_01198.this, Perfect_data_01198.class);
                intent.putExtra("user_phone", number);
                startActivity(intent);
                // This activity is not finished on this path, so back from the form returns here.
                return;
            }
            User_01198 u = list.get(0);
            // The Util fields must be set before the IM user object below is built, because it
            // reads userid, nickname and headpic from them.
            Util.phone = number;
            Util.userid = u.getId();
            Util.gender = u.getGender();
            Util.nickname = u.getNickname();
            Util.headpic = u.getUser_photo();
            Util.vip = u.getIs_member();
            Util.iszhubo = u.getIs_goddess();
            Util.ispaymember = u.getIs_paymember();
            Util.isrealname = u.getIs_realname();
            // The keys the launcher reads for the next automatic login.
            SharedPreferences.Editor e = getSharedPreferences("activity", MODE_PRIVATE).edit();
            // commit writes synchronously, so the keys are on disk before this screen closes.
            e.putString("logintype", "phone").putString("phone", number).putString("userid", u.getId())
                    .putString("gender", u.getGender()).putString("nickname", u.getNickname())
                    .putString("headpic", u.getUser_photo()).putString("vip", u.getIs_member())
                    .putString("iszhubo", u.getIs_goddess()).putString("ispaymember", u.getIs_paymember())
                    .putString("isrealname", u.getIs_realname()).commit();
            // The push alias is the user id, so pushes for this account reach this device.
            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
            org.json.JSONObject imUser = new org.json.JSONObject();
            try {
                imUser.put("id", Util.userid);
                imUser.put("nickname", Util.nickname);
                imUser.put("photo", Util.headpic);
            } catch (Exception ex) {
                LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", ex);
            }
            // IM starts only once per process; if a manager already exists, it is kept as it was,
            // with its earlier user.
            if (Util.imManager == null) {
                Util.imManager = new IMManager();
                Util.imManager.initIMManager(imUser, getApplicationContext());
            }
            Intent intent = new Intent(Phone_register_login_01198.this, Aipeng_fragement_01198.class);
            intent.putExtra("select", "聊场");
            // Clearing the task removes this screen and everything under it, so back from the main
            // screen does not return to sign-in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_register_login_01198);
        ((TextView) findViewById(R.id.title)).setText("手机号登录");
        phone = (EditText) findViewById(R.id.phone_number);
        findViewById(R.id.phone_login).setOnClickListener(this);
        findViewById(R.id.return_linear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_linear) {
            finish();
            return;
        }
        number = phone.getText().toString().trim();
        // The number must be 1 followed by ten digits after trimming: 13800138000 passes, while
        // ten digits or a +86 prefix fail.
        if (!number.matches("1\\d{10}")) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until message 160 arrives, which blocks a second lookup while
        // one is in flight.
        v.setEnabled(false);
        new Thread(new UsersThread_01198A("search_info_by_phone", new String[]{number}, handler).runnable).start();
    }
}
