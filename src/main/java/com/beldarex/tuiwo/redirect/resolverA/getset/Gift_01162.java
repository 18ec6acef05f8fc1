/*
 * Plain data row of the gift lists. The values from the server have only getters, and the
 * selection flag is the only thing the app sets.
 */
package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * A gift of the catalogue, with how many of it a member sent or received (gift_num).
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Gift_01162 {
    private String id = "";
    private String gift_photo = "";
    private String gift_name = "";
    private String gift_price = "";
    private String gift_num = "";
    /** Chosen in the gift panel; not sent by the server. */
    private boolean isselect;

    public String getId() { return id; }
    public String getGift_photo() { return gift_photo; }
    public String getGift_name() { return gift_name; }
    public String getGift_price() { return gift_price; }
    public String getGift_num() { return gift_num; }
    public boolean isselect() { return isselect; }

    /**
     * The only setter, so a panel's choice is kept on the row without touching the data that came
     * from the server.
     */
    public void setIsselect(boolean isselect) { this.isselect = isselect; }
}
