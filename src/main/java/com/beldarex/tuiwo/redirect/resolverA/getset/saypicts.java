package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * One picture of the image viewer: its URL (pict) and its index as text (url).
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class saypicts implements java.io.Serializable {
    private String pict = "";
    private String url = "";

    public String getPict() { return pict; }
    public String getUrl() { return url; }

    public void setPict(String pict) { this.pict = pict; }

    public void setUrl(String url) { this.url = url; }
}
