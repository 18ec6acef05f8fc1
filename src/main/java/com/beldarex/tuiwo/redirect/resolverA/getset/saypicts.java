/*
 * Holds one entry of the image viewer; Serializable, so a list of them can be passed between
 * screens. The index is stored as text in url.
 */
package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * One picture of the image viewer: its URL (pict) and its index as text (url).
 * Personal_details_01198 builds them from a member's photo and album.
 */
public class saypicts implements java.io.Serializable {
    private String pict = "";
    private String url = "";

    public String getPict() { return pict; }

    public void setPict(String pict) { this.pict = pict; }

    public void setUrl(String url) { this.url = url; }
}
