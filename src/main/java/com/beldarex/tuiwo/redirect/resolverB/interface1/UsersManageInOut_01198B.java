package com.beldarex.tuiwo.redirect.resolverB.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.core.UsersManage_01198B;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 
 * 用户管理对外操作接口
 *
 */
public class UsersManageInOut_01198B {
	private LogDetect logDbg;
	UsersManage_01198B usersManage = null;
	/**
	 * 构造函数
	 */
	public UsersManageInOut_01198B(){
		// A log entry is written for every new instance, not once per process.
		usersManage = new UsersManage_01198B();

		LogDetect.send(LogDetect.DataType.specialType, "wode_01198: ", "UsersManageInOut_01198B");
	}
	
	
	
	/**
	 * 我的钱包---基本资料  搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_basic_personal_details(String[] user,final  Handler handler) throws IOException {
		// Codes in this class are 100, 101, 110, 120, 140, 150 and 160; the receiver casts obj to
		// a list or a String by that code.
		ArrayList<User_01198B> getdate = usersManage.search_basic_personal_details(user);
		// Logging comes before sending, so the result is logged even when sendMessage returns
		// false because the handler's looper has quit and the message is dropped.
		LogDetect.send(LogDetect.DataType.specialType,"search_basic_personal_details_01198:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(100,getdate));//钱包基本资料搜索
	}
	
	
	/**
	 * 钱包提现--- 搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void cashdraw_dou(String[] user,final  Handler handler) throws IOException {
		ArrayList<User_01198B> getdate = usersManage.cashdraw_dou(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_basic_personal_details_01198:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(101,getdate));//搜索钻石数量，实际可提现金额，公式计算，余额
	}
	
	
	/**
	 * 爱心豆明细--- 搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_love_bean_details(String[] user,final  Handler handler) throws IOException {
		ArrayList<User_01198B> getdate = usersManage.search_love_bean_details(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_love_bean_details_01198:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(110,getdate));//搜索爱心豆明细返回值
	}
	
	
	/**
	 * 充值记录 ---  搜索
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void search_recharge_record(String[] user,final  Handler handler) throws IOException {
		ArrayList<User_01198B> getdate = usersManage.search_recharge_record(user);
		LogDetect.send(LogDetect.DataType.specialType,"search_recharge_record_01198:"+"getdate:" ,getdate);
		handler.sendMessage(handler.obtainMessage(120,getdate));//搜索充值记录返回值
	}

	
	
	/**
	 * 压入点对点视频列表 
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void pushp2pvideo(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.pushp2pvideo(user);
		LogDetect.send(LogDetect.DataType.specialType,"pushp2pvideo:"+"getdate:" ,getdate);
		 
	}
	
	
	
	/**
	 * 删除点对点视频列表 
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * @throws IOException 
	 */
	public void removep2pvideo(String[] user,final  Handler handler) throws IOException {
		String getdate = usersManage.removep2pvideo(user);
		LogDetect.send(LogDetect.DataType.specialType,"removep2pvideo:"+"getdate:" ,getdate);
		// 140 is also the code of UsersManageInOut_01198A.cancel_attention, so the call pages hand
		// this request a handler of its own.
		handler.sendMessage(handler.obtainMessage(140,getdate));
	}
	

/**
 * 聊天推送消息存储 
 * @param user String型数组
 * @param handler 发送webService与main线程的handler
 * @throws IOException 
 */
public void pushcmdmsg(String[] user,final  Handler handler) throws IOException {
	String getdate = usersManage.pushcmdmsg(user);
	LogDetect.send(LogDetect.DataType.specialType,"pushcmdmsg:"+"getdate:" ,getdate);
	handler.sendMessage(handler.obtainMessage(150,getdate));
	}
	
	
public void checkroominfo(String[] user,final  Handler handler) throws IOException {
	String getdate = usersManage.checkroominfo(user);
	LogDetect.send(LogDetect.DataType.specialType,"checkroominfo:"+"getdate:" ,getdate);
	handler.sendMessage(handler.obtainMessage(160,getdate));
}
	 

}
