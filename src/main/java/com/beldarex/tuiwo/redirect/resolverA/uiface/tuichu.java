/*
 * Handles one notice with two outcomes chosen by the status extra. For anything but "1", onCreate
 * signs the user out at once: it resets the saved login keys, sets Util.userid to "0" and
 * disconnects and drops the IM manager; the button then restarts the app in a fresh task. For "1"
 * it only shows the approval and the button closes the screen.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;

/**
 * Notice from the chat server: without extra "status" the account was logged in elsewhere, with
 * status "0" it was banned (both sign the user out here, and 确定 restarts the app at its first
 * screen); status "1": a certification passed.
 */
public class tuichu extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuichu);
        // With the extra missing, both checks fail, so the logged-in-elsewhere text is shown.
        final boolean passed = "1".equals(getIntent().getStringExtra("status"));
        TextView text = (TextView) findViewById(R.id.tuichu_text);
        if (passed) {
            text.setText("恭喜您，审核已通过");
        } else {
            text.setText("0".equals(getIntent().getStringExtra("status")) ? "您的账号已被封禁" : "您的账号已在其他设备登录，请重新登录");
            // Resets only userid to "0" and openid, phone and gender to empty; other saved keys
            // such as nickname or vip keep their values.
            getSharedPreferences("activity", MODE_PRIVATE).edit().putString("userid", "0").putString("openid", "")
                    .putString("phone", "").putString("gender", "").commit();
            Util.userid = "0";
            if (Util.imManager != null) {
                Util.imManager.xmppDisconnect();
            }
            // Set to null even when it already was, so the next sign-in, which creates a manager
            // only when this is null, starts a new one.
            Util.imManager = null;
        }
        findViewById(R.id.tuichu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passed) {
                    // Opens the app's launcher activity and clears every screen still open, so
                    // sign-in starts over from the first screen.
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                finish();
            }
        });
    }
}
