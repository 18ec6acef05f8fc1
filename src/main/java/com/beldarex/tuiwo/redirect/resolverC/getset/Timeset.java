/*
 * Read-only slot with no setters; timeduan starts as "" and the two flags start at 0 and false
 * until the filler sets them.
 */
package com.beldarex.tuiwo.redirect.resolverC.getset;

/**
 * One time slot of an appointment: its text, whether it can be chosen (isselectable: 0 no,
 * 1 yes, other = taken) and whether the user chose it.
 */
public class Timeset {
    private String timeduan = "";
    private int isselectable;
    private boolean isselect;

    public String getTimeduan() { return timeduan; }
    public int getIsselectable() { return isselectable; }
    public boolean isselect() { return isselect; }
}
