package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Missed calls: the 未接通话 call notices callers sent me (newest first), each with the caller's
 * name, the kind of call and the time.
 */
public class Missed_call_01198 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = listPage(this, "未接来电", "暂无未接来电");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Session call : new ChatMsgDao(this).queryMissedCalls(Util.userid)) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", call.getName().isEmpty() ? call.getFrom() : call.getName());
            String[] kind = call.getContent().split("@!@@");
            row.put("call", "未接" + (kind.length > 1 ? kind[1] : "") + "通话  " + call.getTime());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "call"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /** Shows the calls area's list page on the activity: title, back, the text while empty; returns its list. */
    public static ListView listPage(final Activity activity, String title, String emptyText) {
        activity.setContentView(R.layout.calls_list_page);
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        TextView empty = (TextView) activity.findViewById(R.id.empty);
        empty.setText(emptyText);
        activity.findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ListView listView = (ListView) activity.findViewById(R.id.listview);
        listView.setEmptyView(empty);
        return listView;
    }
}
