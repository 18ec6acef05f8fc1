package com.beldarex.tuiwo.redirect.resolverB.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.core.UsersManage_01201B;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 用户管理对外操作接口
 *
 */
public class UsersManageInOut_01201B {
	private LogDetect logDbg;
	UsersManage_01201B usersManage = null;
	/**
	 * 构造函数
	 */
	public UsersManageInOut_01201B(){
		// As with the other wrappers, each new instance writes a log entry and creates its own
		// UsersManage_01201B.
		usersManage = new UsersManage_01201B();

		LogDetect.send(LogDetect.DataType.specialType, "01201: ", "UsersManageInOut_01201");
	}
	
	
	
	/**
	 * 周榜--- 搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void week_list1_search(String[] user,final  Handler handler) throws IOException {
		// what 100 is also posted by week_list2_search, pay_details_search and
		// cash_details_search, so a handler receiving more than one of these cannot tell which
		// reply arrived; give each its own handler.
		ArrayList<Member_01201> getdate = usersManage.week_list1_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"week_list1_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(100,getdate));
	}
	
	/**
	 * 周榜--- 搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void week_list2_search(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.week_list2_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"week_list2_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(100,getdate));
	}
	
	
	
	/**
	 * 我的钱包--- 消费明细--- 搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void pay_details_search(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.pay_details_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"cash_details_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(100,getdate));
	}
	
	
	
	/**
	 * 我的钱包---提现明细  搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void cash_details_search(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.cash_details_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"cash_details_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(100,getdate));
	}
	
	
	
	
	/**
	 * 举报---波波举报--添加 
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void report_record_add(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.report_record_add(user);
		LogDetect.send(LogDetect.DataType.specialType,"report_record_add:"+"getdate:" ,getdate);
		// what 0 is also the code of a message obtained without one, so a receiver cannot tell
		// this reply from such a message by what alone.
		handler.sendMessage(handler.obtainMessage(0,getdate));
	}
	
	
	/**
	 * 聊天 --- 设置价格---搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_chat_price_details(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_chat_price_details(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_chat_price_details:"+"getdate:" ,getdate);
		// 201 is also posted by call_record_per_minute, but with a String, while this posts a
		// list; a shared handler must check the obj type before casting.
		handler.sendMessage(handler.obtainMessage(201,getdate));
	}
	
	
	
	
	/**
	 * 追女神  --- 添加关注
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void add_guanzhu(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.add_guanzhu(user);
		LogDetect.send(LogDetect.DataType.specialType,"add_guanzhu:"+"getdate:" ,getdate);
		// Codes 2010 to 2020 belong to this block: 2010 attention check, 2011 cancel, 2012 add,
		// 2013 and 2014 blacklist, 2015 and 2017 to 2020 balance lists, 2016 message_one_pay.
		handler.sendMessage(handler.obtainMessage(2012,getdate));
	}
	
	
	/**
	 * 追女神  --  取消关注---删除
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void quxiao_guanzhu(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.quxiao_guanzhu(user);
		LogDetect.send(LogDetect.DataType.specialType,"quxiao_guanzhu:"+"getdate:" ,getdate);
		// 2011 is also posted by call_detail_record_add, so these two replies must not reach the
		// same handler if it dispatches on what alone.
		handler.sendMessage(handler.obtainMessage(2011,getdate));
	}
	
	
	
	/**
	 * 追女神  --  将用户写入黑名单
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void blacklist_add(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.blacklist_add(user);
		LogDetect.send(LogDetect.DataType.specialType,"blacklist_add:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2013,getdate));
	}

	
	
	/**
	 * 追女神  --- 搜索是否关注
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_is_attention(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.search_is_attention(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_is_attention:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2010,getdate));
	}
	
	
	
	/**
	 * 追女神  --- 黑名单对方
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void blacklist_search(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.blacklist_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"blacklist_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(20100,getdate));
	}
	
	
	
	
	/**
	 * 追女神  --- 自己被对方列入黑名单
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void blacklist_searchzi(String[] user,final  Handler handler) throws IOException {
		// This calls the same blacklist_search as the method above; which side of the block is
		// checked comes only from the contents of user, and only the code 20101 rather than 20100
		// separates the two replies.
		String getdate = usersManage.blacklist_search(user);
		LogDetect.send(LogDetect.DataType.specialType,"blacklist_search:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(20101,getdate));
	}

	/**
	 * 追女神  --- 搜索--- 直接删除对方
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void blacklist_add1(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.blacklist_add1(user);
		LogDetect.send(LogDetect.DataType.specialType,"blacklist_add1:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2014,getdate));
	}
	
	
	
	
	/**
	 * 钱包--- 我的  --- 搜索爱心豆余额
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_balance_status(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_balance_status(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_balance_status:"+"getdate:" ,getdate);
		// Each balance search posts its own code, 2015 here and 2017 to 2020 for the numbered
		// variants, so one handler can tell which screen asked.
		handler.sendMessage(handler.obtainMessage(2015,getdate));
	}
	
	
	
	
	/**
	 * 钱包 --- 我的  --- 搜索爱心豆余额
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_balance_status1(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_balance_status1(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_balance_status1:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2017,getdate));
	}
	
	
	
	/**
	 * 钱包 --- 会员升级  --- 搜索爱心豆余额
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_balance_status2(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_balance_status2(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_balance_status2:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2018,getdate));
	}
	
	
	
	/**
	 * 钱包 --- 金币会员充值  ---搜索爱心豆余额
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_balance_status3(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_balance_status3(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_balance_status3:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2019,getdate));
	}
	
	
	
	
	/**
	 * 钱包 --- 激活金币  --- 搜索爱心豆余额
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_balance_status4(String[] user,final  Handler handler) throws IOException {
		ArrayList<Member_01201> getdate = usersManage.search_balance_status4(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_balance_status4:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2020,getdate));
	}

	
	
	
	/**
	 * 波波视频拨打计时开始 --- 第一次扣钱之后更新
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void call_record_per_minute(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.call_record_per_minute(user);
		LogDetect.send(LogDetect.DataType.specialType,"call_record_per_minute:"+"getdate:" ,getdate);
		// Same code 201 as search_chat_price_details but with a String in obj.
		handler.sendMessage(handler.obtainMessage(201,getdate));
	}
	
	
	
	
	/**
	 * 波波每分钟详细费用 --- 开始时候添加
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void call_detail_record_add(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.call_detail_record_add(user);
		LogDetect.send(LogDetect.DataType.specialType,"call_detail_record_add:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2011,getdate));
	}
	
	
	
	/**
	 * 图片收费模式  --- 添加完图片收费模式信息，从用户扣除费用,此处查询钻石
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void message_one_pay(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.message_one_pay(user);
		LogDetect.send(LogDetect.DataType.specialType,"message_one_pay:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(2016,getdate));
	}

}
