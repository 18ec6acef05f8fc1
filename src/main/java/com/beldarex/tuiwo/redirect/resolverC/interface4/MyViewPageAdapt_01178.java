package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The same pager adapter under the name the wallet uses.
 */
public class MyViewPageAdapt_01178 extends MyViewPageAdapter_01178 {
	public MyViewPageAdapt_01178(FragmentManager fm, ArrayList<Fragment> pages) {
		super(fm, pages);
	}
}
