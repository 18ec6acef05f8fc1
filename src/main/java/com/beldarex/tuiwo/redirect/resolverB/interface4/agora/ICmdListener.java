/*
 * Reacts to accept, hangup and time-up commands for a call.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

public interface ICmdListener {

    void onCmdAccept();

    void onCmdHangup();

    void onCmdTimeup();

}
