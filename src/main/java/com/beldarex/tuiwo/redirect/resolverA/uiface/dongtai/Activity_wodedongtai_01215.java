package com.beldarex.tuiwo.redirect.resolverA.uiface.dongtai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;

/**
 * 我的动态 (my moments). The backend offers no moments list, so the page says there are none.
 */
public class Activity_wodedongtai_01215 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodedongtai_01215);
        ((TextView) findViewById(R.id.title)).setText("我的动态");
        findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
