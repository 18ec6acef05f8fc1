/*
 * WeChat variant of the phone screen: it sends chang_wechatOrqq, expects reply 206, and its params
 * puts field between the user and the number.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import com.beldarex.tuiwo.classroot.util.Util;

/** Sets my WeChat number (women's settings, extra "wechatnum"): chang_wechatOrqq {me, "wechat", number}, "payinfo" type "1". */
public class bangding_wechat_01182 extends bangding_phone_01182 {
    /**
     * Initialised before this constructor body runs, so a subclass constructor can still replace
     * it.
     */
    protected String field = "wechat";

    public bangding_wechat_01182() {
        key = "wechatnum";
        type = "1";
        title = "填写微信号";
        mode = "chang_wechatOrqq";
        what = 206;
    }

    @Override
    protected String[] params(String value) {
        return new String[]{Util.userid, field, value};
    }
}
