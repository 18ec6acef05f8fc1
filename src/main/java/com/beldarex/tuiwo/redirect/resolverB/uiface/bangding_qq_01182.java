/*
 * QQ variant of the WeChat screen: same request and reply, with field "qq" and type "2".
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

/** Sets my QQ number (women's settings, extra "qqnum"): chang_wechatOrqq {me, "qq", number}, "payinfo" type "2". */
public class bangding_qq_01182 extends bangding_wechat_01182 {
    public bangding_qq_01182() {
        key = "qqnum";
        type = "2";
        title = "填写QQ号";
        // This runs after the parent constructor has set "wechat", so "qq" is what params sends.
        field = "qq";
    }
}
