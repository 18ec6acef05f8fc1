/*
 * Reuses the whole Pay_details_01201 screen and request with its own title, mode and row text. The
 * instance initialiser runs before onCreate, so the parent sends these values.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;

import java.util.ArrayList;

/**
 * 提现记录: my withdrawals (cash_details_search {me}): yuan, state, time.
 */
public class Cash_details_01201 extends Pay_details_01201 {
    {
        title = "提现记录";
        mode = "cash_details_search";
    }

    @Override
    protected ListAdapter adapter(ArrayList<Member_01201> list) {
        ArrayList<String> rows = new ArrayList<String>();
        for (Member_01201 m : list) {
            // Each record becomes one text row; num 50 gives "提现50元", two spaces and the type, and
            // then the time on its own line.
            rows.add("提现" + m.getNum() + "元  " + m.getType() + "\n" + m.getTime());
        }
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
    }
}
