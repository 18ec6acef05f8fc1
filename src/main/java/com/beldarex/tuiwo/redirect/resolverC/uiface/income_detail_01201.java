/*
 * Same screen, mode and request as Pay_details_01201. The initialiser sets the title and side "1"
 * before onCreate sends them, and income_details_Adapter_01201 draws the rows.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.widget.ListAdapter;

import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.income_details_Adapter_01201;

import java.util.ArrayList;

/**
 * 收入明细: my income rows (pay_details_search {me, "1"}).
 */
public class income_detail_01201 extends Pay_details_01201 {
    {
        title = "收入明细";
        side = "1";
    }

    @Override
    protected ListAdapter adapter(ArrayList<Member_01201> list) {
        return new income_details_Adapter_01201(list, this);
    }
}
