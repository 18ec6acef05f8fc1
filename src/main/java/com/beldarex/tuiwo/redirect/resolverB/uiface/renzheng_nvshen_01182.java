package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;

/**
 * "Become a goddess": explains the certification and starts it (renzheng_shenhe_01182).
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
            startActivity(new Intent(this, renzheng_shenhe_01182.class));
        }
        finish();
    }
}
