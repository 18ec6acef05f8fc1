/*
 * A plain holder of two public strings that start empty rather than null.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

/**
 * A sticker of the beauty menu: its label and the name of its package under StickerPapers/.
 */
public class MenuBean {
    public String name = "";
    public String path = "";
}
