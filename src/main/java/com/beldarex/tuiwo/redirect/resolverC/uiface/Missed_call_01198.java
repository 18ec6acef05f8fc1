/*
 * The screen shows the list of missed calls. onCreate builds the page with listPage and starts
 * miss_call_list for Util.userid on a worker thread. The handler receives what 120 with the calls
 * as Member_01201 rows and fills a two-line list. listPage is static, so other call screens can
 * build the same page.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01198C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Missed calls: the unanswered calls that the 我的 badge counts (miss_call_list, what 120; opening
 * the list marks them seen), newest first, each with the caller's name, the kind of call and the time.
 */
public class Missed_call_01198 extends Activity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listPage replaces the content view, so it must run before any view lookup on this
        // activity.
        listView = listPage(this, "未接来电", "暂无未接来电");
        // The request runs on a worker thread, and its reply returns through handler, which was
        // created on the main thread together with the activity.
        new Thread(new UsersThread_01198C("miss_call_list", new String[]{Util.userid}, handler).runnable).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with other codes are ignored, which leaves the list without an adapter and
            // its empty text showing.
            if (msg.what != 120) {
                return;
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            // Rows keep the order of the reply list.
            for (Member_01201 call : (ArrayList<Member_01201>) msg.obj) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", call.getNickname());
                // For example, type 视频 gives "未接视频", two spaces, and then the time.
                row.put("call", "未接" + call.getType() + "  " + call.getTime());
                rows.add(row);
            }
            // simple_list_item_2 puts the name in text1 and the call line in text2.
            listView.setAdapter(new SimpleAdapter(Missed_call_01198.this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "call"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    };

    /** Shows the calls area's list page on the activity: title, back, the text while empty; returns its list. */
    public static ListView listPage(final Activity activity, String title, String emptyText) {
        // This replaces the activity's whole content, so callers must use the ListView returned
        // here and no views from an earlier layout.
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
        // The empty text shows whenever the adapter has no rows, which includes the time before
        // any adapter is set.
        listView.setEmptyView(empty);
        return listView;
    }
}
