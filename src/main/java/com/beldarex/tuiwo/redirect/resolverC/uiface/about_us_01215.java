package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;

/** About us (settings row guanyuwomen): the app's name and what it is. */
public class about_us_01215 extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_01215);
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        ((TextView) findViewById(R.id.version)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        findViewById(R.id.return_linear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
