/*
 * Holds only the four-argument click callback. The private constructor keeps the holder class from
 * being instantiated.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import android.view.View;

/**
 * Click callbacks of the beauty menus.
 */
public class ClickUtils {
    /** v: the item clicked; type: the menu's kind; pos: its position; child: a sub-item (0 if none). */
    public interface OnClickListener {
        /**
         * MenuAdapter passes type 0 and child 0 with the tapped position.
         */
        void onClick(View v, int type, int pos, int child);
    }

    private ClickUtils() {
    }
}
