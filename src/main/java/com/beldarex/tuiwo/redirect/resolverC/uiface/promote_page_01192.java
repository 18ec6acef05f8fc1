/*
 * Shows my user id as the invite code, and one onClick handles both back and the share centre
 * entry.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverD.uiface.My_share_center_01198;

/**
 * 推广赚钱: my invite code (my id, which a new member enters at registration) and the entry to
 * my share centre.
 */
public class promote_page_01192 extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_page_01192);
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.share_center).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("推广赚钱");
        ((TextView) findViewById(R.id.invite_code)).setText("我的邀请码：" + Util.userid);
    }

    @Override
    public void onClick(View v) {
        // Views other than these two ids match no case and do nothing.
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.share_center:
                startActivity(new Intent(this, My_share_center_01198.class));
                break;
        }
    }
}
