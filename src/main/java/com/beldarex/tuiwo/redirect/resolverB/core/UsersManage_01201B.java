/*
 * Sends mB01201 requests through one shared OkHttp. post builds the URL from an operation and a
 * request name and logs the reply. members parses search replies into Member_01201 rows, while the
 * add, mod and single-answer searches return the reply text through toText for the caller to read.
 * Each call waits for the server's answer before returning.
 */
package com.beldarex.tuiwo.redirect.resolverB.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of servlet mB01201: chat prices and balances, paid messages, follows, blacklist,
 * call records, ledgers and week lists. JSON texts carry "success" or "status".
 */
public class UsersManage_01201B {
    /**
     * One client per instance, reused by all its requests.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // Here the keys are mode and mode0, so add_guanzhu posts to
        // mB01201?mode=A-user-add&mode0=add_guanzhu.
        String json = okhttp.requestPostBySyn("mB01201?mode=A-user-" + op + "&mode0=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    /**
     * Every list request is a search parsed into rows keyed by field name.
     */
    private ArrayList<Member_01201> members(String name, String[] params) {
        return toList(post("search", name, params), Member_01201.class);
    }

    // 周榜: 收入 / 消费
    public ArrayList<Member_01201> week_list1_search(String[] p) { return members("week_list1_search", p); }
    /**
     * The spending counterpart of week_list1_search, on the same search path.
     */
    public ArrayList<Member_01201> week_list2_search(String[] p) { return members("week_list2_search", p); }
    // 收支明细: {我, "0" 消费 / "1" 收入}
    public ArrayList<Member_01201> pay_details_search(String[] p) { return members("pay_details_search", p); }
    // 提现明细
    public ArrayList<Member_01201> cash_details_search(String[] p) { return members("cash_details_search", p); }
    // 举报
    public String report_record_add(String[] p) { return toText(post("add", "report_record_add", p)); }
    // 对方聊天价格
    public ArrayList<Member_01201> search_chat_price_details(String[] p) { return members("search_chat_price_details", p); }
    /**
     * Following is sent as an add, and quxiao_guanzhu below sends unfollowing as a mod; both
     * return the reply text.
     */
    public String add_guanzhu(String[] p) { return toText(post("add", "add_guanzhu", p)); }
    public String quxiao_guanzhu(String[] p) { return toText(post("mod", "quxiao_guanzhu", p)); }
    // 拉黑 / 移出黑名单
    public String blacklist_add(String[] p) { return toText(post("mod", "blacklist_add", p)); }
    /**
     * Returns the reply text as is; the caller reads the follow state from it.
     */
    public String search_is_attention(String[] p) { return toText(post("search", "search_is_attention", p)); }
    // {"status":"1"} = param0 已拉黑 param1
    public String blacklist_search(String[] p) { return toText(post("search", "blacklist_search", p)); }
    /**
     * Also a mod request on the blacklist, returning the reply text.
     */
    public String blacklist_add1(String[] p) { return toText(post("mod", "blacklist_add1", p)); }
    // 我的余额, 对方是否拉黑我 (status), 对方状态 (is_online)
    public ArrayList<Member_01201> search_balance_status(String[] p) { return members("search_balance_status", p); }
    /**
     * The numbered variants share the search path and row type with search_balance_status and
     * differ only in the request name the server receives.
     */
    public ArrayList<Member_01201> search_balance_status1(String[] p) { return members("search_balance_status1", p); }
    public ArrayList<Member_01201> search_balance_status2(String[] p) { return members("search_balance_status2", p); }
    public ArrayList<Member_01201> search_balance_status3(String[] p) { return members("search_balance_status3", p); }
    public ArrayList<Member_01201> search_balance_status4(String[] p) { return members("search_balance_status4", p); }
    // 通话每分钟记录
    public String call_record_per_minute(String[] p) { return toText(post("mod", "call_record_per_minute", p)); }
    // 未接通话记录
    public String call_detail_record_add(String[] p) { return toText(post("add", "call_detail_record_add", p)); }
    // 付费消息: "1" 已付, "-1" 被拉黑, "0" 余额不足
    public String message_one_pay(String[] p) { return toText(post("mod", "message_one_pay", p)); }
}
