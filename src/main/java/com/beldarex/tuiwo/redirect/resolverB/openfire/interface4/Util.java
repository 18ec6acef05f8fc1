package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

/**
 * State of the chat screens.
 */
public class Util {
    /** Id of the peer whose chat is open, "" when none: its messages arrive already read. */
    public static String currentfrom = "";
}
