/*
 * Explains the goddess certification and, on the start button, opens the next step, chosen by the
 * shared Util.isrealname state.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Identity_approve_01196;

/**
 * "Become a goddess": explains the certification and starts it. The real-name check
 * (Identity_approve_01196) comes first; once it is passed ("1") or pending ("2") the goddess
 * checklist (renzheng_shenhe_01182) opens directly.
 */
public class renzheng_nvshen_01182 extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzheng_nvshen_01182);
        ((TextView) findViewById(R.id.title)).setText("成为女神");
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.go_renzheng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_renzheng) {
            // A Util.isrealname of "1" or "2" skips the real-name step; any other value, null
            // included, opens Identity_approve_01196 first.
            boolean realname = "1".equals(Util.isrealname) || "2".equals(Util.isrealname);
            startActivity(new Intent(this, realname ? renzheng_shenhe_01182.class : Identity_approve_01196.class));
        }
        // Runs for every click, the back area included, so this screen closes once any click
        // reaches here.
        finish();
    }
}
