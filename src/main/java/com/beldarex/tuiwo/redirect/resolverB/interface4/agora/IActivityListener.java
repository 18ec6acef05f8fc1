/*
 * Passes an activity's onActivityResult and onKeyUp events on to a listener object.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

import android.content.Intent;
import android.view.KeyEvent;

public interface IActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
