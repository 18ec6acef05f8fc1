/*
 * onCreate reads title, mode and side, sends the request through UsersThread_01201B with {userid,
 * side}, and waits. The handler takes what 100, shows a hint when there are no rows, and installs
 * adapter(list). Subclasses change only the fields, in their initialisers, and the adapter() hook,
 * and they keep this screen and its flow.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.pay_details_Adapter_01201;

import java.util.ArrayList;

/**
 * 支出明细: my spending rows (pay_details_search {me, "0"}, what 100), newest first. The income and
 * withdrawal lists are this screen with another title, request and row.
 */
public class Pay_details_01201 extends Activity implements View.OnClickListener {
    /**
     * Subclass instance initialisers overwrite these fields before onCreate reads them, and side
     * is sent as the second request parameter.
     */
    protected String title = "支出明细", mode = "pay_details_search", side = "0";
    private ListView listView;
    private TextView money_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_list_01201);
        findViewById(R.id.return_linear).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(title);
        listView = (ListView) findViewById(R.id.listView);
        money_hint = (TextView) findViewById(R.id.money_hint);
        new Thread(new UsersThread_01201B(mode, new String[]{Util.userid, side}, handler).runnable).start();
    }

    /**
     * This is the hook that subclasses override. It always receives a non-null list, which may be
     * empty.
     */
    protected ListAdapter adapter(ArrayList<Member_01201> list) {
        return new pay_details_Adapter_01201(list, this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                ArrayList<Member_01201> list = (ArrayList<Member_01201>) msg.obj;
                // A null or empty reply shows the hint and installs an adapter over a fresh empty
                // list, so adapter() never gets null.
                if (list == null || list.isEmpty()) {
                    money_hint.setText("暂无记录");
                    money_hint.setVisibility(View.VISIBLE);
                    list = new ArrayList<Member_01201>();
                }
                listView.setAdapter(adapter(list));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back bar is registered, and it closes the screen.
        if (v.getId() == R.id.return_linear) {
            finish();
        }
    }
}
