package com.beldarex.tuiwo.redirect.resolverB.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverB.core.UsersManage_01182;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;

import java.util.ArrayList;

/**
 * 
 * 用户管理对外操作接口
 *
 */
public class UsersManageInOut_01182 {

	/**
	 * Every method below calls this on the caller's thread and only then posts the result, so the
	 * handler gets its message after the call has returned.
	 */
	UsersManage_01182 usersManage = null;
	/**
	 * 构造函数
	 */
	public UsersManageInOut_01182(){
		usersManage = new UsersManage_01182();
	}

	/**
	 * 搜索个人设置
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void se_systemset(String []user,Handler handler){
		ArrayList<Member_01182> list = usersManage.se_systemset(user);
		// The receiver tells results apart by what: 201 to 210 in method order, with obj holding
		// either a list or a String depending on the method, so casts must follow the code.
		handler.sendMessage(handler.obtainMessage(201, list));
	}
	
    /**
     * 开启/ 拒绝
     */ 
	 public void change_status(String []user,Handler handler){ 
		 // handler must not be null; otherwise the call above has already run before the
		 // NullPointerException is thrown.
		 String status = usersManage.change_status(user); 
		 handler.sendMessage(handler.obtainMessage(202, status));
	}

	/**
	 * 查询省市区列表
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void senvsheng(String []user,Handler handler){
		ArrayList<Member_01182> list = usersManage.senvsheng(user);
		handler.sendMessage(handler.obtainMessage(203, list));
	}

	/**
	 * 获取用户消息打开状态
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * 
	 */
	public void get_message_info(String []user,Handler handler){
		String status = usersManage.get_message_info(user);
		handler.sendMessage(handler.obtainMessage(204, status));
	}
	


	/**
	 * 绑定手机号
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 * 
	 */
	public void binding_phone(String []user,Handler handler){
		String result = usersManage.binding_phone(user);
		handler.sendMessage(handler.obtainMessage(205, result));
	}

	
	/**
	 * 绑定微信与qq
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void chang_wechatOrqq(String []user,Handler handler){
		String result = usersManage.chang_wechatOrqq(user);
		handler.sendMessage(handler.obtainMessage(206, result));
	}

	/**
	 * 搜索认证
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void se_renzheng(String []user,Handler handler){
		ArrayList<Member_01182> list = usersManage.se_renzheng(user);
		handler.sendMessage(handler.obtainMessage(207, list));
	}
	
	/**
	 *实名认证提交
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void renzheng_submit(String []user,Handler handler){
		String result = usersManage.renzheng_submit(user);
		handler.sendMessage(handler.obtainMessage(208, result));
	}

	/**
	 * 判断是否认证通过
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void is_renzheng(String []user,Handler handler){
		String result = usersManage.is_renzheng(user);
		handler.sendMessage(handler.obtainMessage(209, result));
	}
	
	
	/**
	 * 查询黑名单   ---进入黑名单界面
	 * 通过Handler回调
	 * @param user String型数组
	 * @param handler 发送webService与main线程的handler
	 */
	public void se_black_list(String []user,Handler handler){
		ArrayList<Member_01182> list = usersManage.se_black_list(user);
		handler.sendMessage(handler.obtainMessage(210, list));
	}
	

/**
 * 增加黑名单 -（搜索用户拉到黑名单）
 * 通过Handler回调
 * @param user String型数组
 * @param handler 发送webService与main线程的handler
 */
		public void blacklist_add(String[] user,Handler handler){
		String result = usersManage.blacklist_add(user);
		// This posts 299, not 211, so a receiver dispatching on what must match 299 for blacklist
		// additions.
		handler.sendMessage(handler.obtainMessage(299, result));
		}

}
