/*
 * Given to IGukeVideoListener.videoPageMinuteCallback so it can start or stop the one-minute
 * timer.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

public interface IO2oCtrlHandler {

    void startOneMiniteTimer();

    void stopOneMiniteTimer();
}
