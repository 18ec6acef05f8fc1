/*
 * Receives XMPP chat messages through Smack and turns each one into local storage, broadcasts,
 * sound and vibration. processMessage starts a new thread per message, and MessageTask runs
 * playmessage under one shared lock, so bodies are handled one at a time. playmessage tests the
 * body against fixed markers in a set order. It splits most bodies on "卍" into fields, writes a
 * Msg row and upserts a Session row through the DAOs, then calls Refreshchat, Refresh and
 * playSound. The constructor must run first, because it builds the DAOs and the SoundPool that
 * playSound reads.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.uiface.tuichu;
import com.beldarex.tuiwo.redirect.resolverB.openfire.core.Utils;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import org.jivesoftware.smack.util.Base64;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.MessageListener;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.FileInOut;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 消息接收监听器
 */
public class managerlistener implements MessageListener {

	/**
	 * Context passed in at construction. It backs the DAOs, the SoundPool sample load, every
	 * broadcast and the tuichu activity starts, including calls made from worker threads.
	 */
	Context mContext;
	/**
	 * Built once in the constructor and shared by all worker threads. Each message gets one insert
	 * here, and the row id returned is reused by the gift branches.
	 */
	private ChatMsgDao msgDao;
	/**
	 * Holds one row per from/to pair. Branches call isContent first, then either updateSession or
	 * insertSession, so a repeat sender replaces its preview instead of adding a row.
	 */
	private SessionDao sessionDao;
	/**
	 * Shared by every MessageTask, so only one playmessage runs at a time. The lock is created
	 * without fairness, so when several threads wait, messages are not guaranteed to be processed
	 * in the order they arrived.
	 */
	private ReentrantLock lock = new ReentrantLock();

	/**
	 * Created in InitSound and only read by playSound. It allows up to five sounds to play at
	 * once.
	 */
	SoundPool sp;// 声明一个SoundPool

	/**
	 * Maps the sound key that playSound takes to the sample id that SoundPool.load returns. Only
	 * key 1 (dingding) is ever put.
	 */
	HashMap<Integer, Integer> spMap;

	/**
	 * Sets up storage before sound. The context is stored first because InitSound reads mContext.
	 */
	public managerlistener(Context context) {
		this.mContext = context;
		sessionDao = new SessionDao(context);
		msgDao = new ChatMsgDao(context);
		InitSound();
	}

	/**
	 * SoundPool.load returns the sample id right away while decoding carries on in the background.
	 * Calling InitSound again replaces both sp and spMap.
	 */
	public void InitSound() {

		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		spMap = new HashMap<Integer, Integer>();
		spMap.put(1, sp.load(mContext, R.raw.dingding, 1));// 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

	}

	/**
	 * Smack calls this for each incoming chat message. The work moves to a new thread so database
	 * writes and broadcasts do not hold up the listener's thread.
	 */
	@Override
	public void processMessage(Chat chat, Message message) {
		Log.v("PAOPAO", "收到消息:" + message.getBody());
		new Thread(new MessageTask(message)).start();
	}

	@SuppressLint("CommitPrefEdits")
	public void playmessage(Message message) {
		// A null or empty body skips all handling. Otherwise the marker tests below run in a fixed
		// order, and the first substring match wins the outer chain.
		String msgBody = message.getBody();

		if (!TextUtils.isEmpty(msgBody)) {
			Log.v("TT", "playmessage-: " + msgBody);
			LogDetect.send(LogDetect.DataType.specialType, "playmessage: ", msgBody);
			// Substring tests, not equality: a body holding both "give_gift," and "ask_gift,"
			// takes only the gift branch. The whole body goes out as the extra, and receivers do
			// their own parsing.
			if (msgBody.contains("give_gift,") == true) {
				Intent intent = new Intent("send_liwu");
				Bundle b = new Bundle();
				b.putString("sendliwu", msgBody);
				intent.putExtras(b);
				mContext.sendBroadcast(intent);

			} else {
				if (msgBody.contains("ask_gift,") == true) {
					Intent intent = new Intent("want_gift");
					Bundle b = new Bundle();
					b.putString("askgift", msgBody);
					intent.putExtras(b);
					mContext.sendBroadcast(intent);

				} else {

					// Same forwarding pattern as the gift branches, with a different action and
					// extra key. Nothing is written to the database here.
					if (msgBody.contains("com.android.one.chat卍") == true) {
						Intent intent = new Intent("com.android.one.chat");
						Bundle b = new Bundle();
						b.putString("oneuponechat", msgBody);
						LogDetect.send(LogDetect.DataType.specialType, "01160", msgBody);
						intent.putExtras(b);
						mContext.sendBroadcast(intent);

					} else {

						if (msgBody.contains("com.android.gk.pay卍") == true) {
							Intent intent = new Intent("com.android.gk.pay");
							Bundle b = new Bundle();
							b.putString("chongzhitixing", msgBody);
							intent.putExtras(b);
							mContext.sendBroadcast(intent);

						} else {

							// The typing state is the text before the first "卍". For example,
							// "1卍com.android.one.input" sends shuru "1" and "0卍…" sends shuru "0".
							// Any other first field sends nothing.
							if (msgBody.contains("com.android.one.input")) {
								LogDetect.send(LogDetect.DataType.specialType,
										"01160 广播", msgBody);
								String resultCode = msgBody.split("卍")[0];
								if (resultCode.equals("1")) {

									Intent intent = new Intent(
											"com.android.one.input");
									Bundle b = new Bundle();
									b.putString("shuru", "1");
									intent.putExtras(b);
									LogDetect.send(LogDetect.DataType.specialType,
											"01160 正在输入", msgBody);
									mContext.sendBroadcast(intent);
								} else if (resultCode.equals("0")) {

									Intent intent = new Intent(
											"com.android.one.input");
									Bundle b = new Bundle();
									b.putString("shuru", "0");
									intent.putExtras(b);
									LogDetect.send(LogDetect.DataType.specialType,
											"01160 正在输入", msgBody);
									mContext.sendBroadcast(intent);
								}

							} else {
								// This test has no else. A dongtai_notify body is stored with
								// fromUser "-1" and then still goes on to the system-notice test
								// and, if neither of the next two branches matches, into the
								// general field parser below.
								if (msgBody.contains("dongtai_notify,")) {
									Msg msg = new Msg();
									String to = message.getTo();
									// Keeps only the text before the first "@" of the JID. For
									// example, "123@host/res" gives "123", the id used as toUser.
									String[] tos = to.split("@");
									msg.setToUser(tos[0]);
									msg.setFromUser("-1");
									msg.setIsComing(0);
									msg.setContent(msgBody.split("卍")[0]);
									msg.setIsReaded("0");// 是否阅读
									msg.setType("com.android.action.dtnotify");
									msgDao.insert(msg);
									Intent intent = new Intent("dongtainotify");
									mContext.sendBroadcast(intent);
									// 发出一个通知，提示动态更新消息
								}

								// Notice layout: field 0 is the text and field 2 is the time. A
								// body with fewer than three "卍" fields throws
								// ArrayIndexOutOfBoundsException at system[2].
								if (msgBody.contains(
										"com.android.action.system.notice卍")) {
									Session session = null;
									Msg msg = null;
									String from = message.getFrom();
									String froms[] = from.split("@");
									String to = message.getTo();
									String tos[] = to.split("@");
									String system[] = msgBody.split("卍");
									session = new Session();
									session.setFrom(froms[0]);
									session.setTo(tos[0]);
									session.setNotReadCount("");
									session.setTime(system[2]);
									session.setName("系统通知");
									session.setHeadpic(
											com.beldarex.tuiwo.classroot.util.Util.url + "/share/app_logo.png");
									msg = new Msg();
									msg.setToUser(tos[0]);
									msg.setFromUser(froms[0]);
									msg.setIsComing(0);
									msg.setContent(system[0]);
									msg.setDate(system[2]);
									// A message whose sender equals Util.currentfrom is stored as
									// already read ("1"). Every other message is stored unread
									// ("0").
									if (Util.currentfrom.equals(froms[0])) {
										msg.setIsReaded("1");
										Log.v("PAOPAO", "已读");
									} else {
										msg.setIsReaded("0");// 是否阅读
										Log.v("PAOPAO", "未读");
									}
									msg.setType("chat_text");
									msgDao.insert(msg);
									session.setType("chat_text");
									session.setContent(system[0]);
									Log.v("PAOPAO",
											"from:" + froms[0] + ",to:" + tos[0]);
									// Upsert keyed on the from/to pair. An existing row is
									// overwritten with this notice as its latest preview and time.
									if (sessionDao.isContent(froms[0], tos[0])) {
										sessionDao.updateSession(session);
										Log.v("PAOPAO", "update "
												+ session.getFrom() + ","
												+ session.getTo());
									} else {
										sessionDao.insertSession(session);
										Log.v("PAOPAO", "insert");
									}
									playSound(1, 0);
									// One Intent is first broadcast, then reused to start tuichu.
									// FLAG_ACTIVITY_NEW_TASK is required because the start comes
									// from a worker thread through a Context that may not be an
									// Activity. Status "1" is sent for the welcome prefix and "0"
									// for text exactly "封禁"; any other text starts nothing.
									Intent intent = new Intent(
											"com.android.qq.addfriend");
									mContext.sendBroadcast(intent);

									if (system[0].startsWith("欢迎入驻悦色平台")) {
										intent.setFlags(
												Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setClass(
												mContext.getApplicationContext(),
												tuichu.class);
										intent.putExtra("status", "1");// 返回状态1：表示通过
										mContext.startActivity(intent);
									} else {
										if (system[0].equals("封禁")) {
											intent.setFlags(
													Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setClass(
													mContext.getApplicationContext(),
													tuichu.class);
											intent.putExtra("status", "0");// 返回错误
											mContext.startActivity(intent);
										}
									}
								} else if (msgBody
										.equals("AnotherLogin卍over_login") == true) {
									TuichuThread tuichuThread = new TuichuThread();
									tuichuThread.start();
									SimpleDateFormat sd = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Utils.downtime = sd.format(new Date());
								} else {
									Session session = null;
									Msg msg = null;
									Log.e("jj", "收到" + msgBody);
									// 根据传值获取跳转指令
									String from = message.getFrom();
									String froms[] = from.split("@");
									String to = message.getTo();
									String tos[] = to.split("@");

									// General layout: field 0 is the content, 1 is the type, 2 is
									// the time, 3 is the name and 4 is the avatar; image and voice
									// shift name and avatar to fields 4 and 5. A body with no "卍"
									// has one field, so msgs[1] throws; the worker thread ends,
									// and the finally block in MessageTask still releases the
									// lock.
									String msgs[] = msgBody.split("卍");

									String msgtype = msgs[1];
									// The type tests below are separate ifs, but msgtype can equal
									// only one string, so at most one storage branch runs.
									// reward_anchor is the exception: it is stored in one block
									// and broadcast again in a later one.
									if (msgtype.equals("chat_text")) {
										session = new Session();
										session.setFrom(froms[0]);
										session.setTo(tos[0]);
										session.setNotReadCount("");
										session.setTime(msgs[2]);
										session.setName(msgs[3]);
										session.setHeadpic(msgs[4]);
										// Tells the chat screen the sender's name, avatar and kind
										// before the message is stored.
										Refreshchat(msgs[3], msgs[4], "私信");

										msg = new Msg();
										msg.setToUser(tos[0]);
										msg.setFromUser(froms[0]);
										msg.setIsComing(0);
										msg.setContent(msgs[0]);
										msg.setDate(msgs[2]);
										if (Util.currentfrom.equals(froms[0])) {
											msg.setIsReaded("1");
											Log.v("PAOPAO", "已读");
										} else {
											msg.setIsReaded("0");// 是否阅读
											Log.v("PAOPAO", "未读");
										}
										msg.setType(msgtype);
										msgDao.insert(msg);
										session.setType(msgtype);
										// Only the session preview loses everything from "@!@@"
										// onward. msg took the full string earlier, so "hi@!@@x"
										// is stored whole while the preview shows "hi".
										if (msgs[0].contains("@!@@")) {
											msgs[0] = msgs[0].split("@!@@")[0];
										}
										session.setContent(msgs[0]);
										Log.v("PAOPAO", "from:" + froms[0]
												+ ",to:" + tos[0]);
										if (sessionDao.isContent(froms[0],
												tos[0])) {
											sessionDao.updateSession(session);
											Log.v("PAOPAO",
													"update "
															+ session.getFrom()
															+ ","
															+ session
																	.getTo());
										} else {
											sessionDao.insertSession(session);
											Log.v("PAOPAO", "insert");
										}
										// Runs after both database writes, so receivers that
										// reload from the DAOs see the new rows.
										Refresh(msg, session);
										playSound(1, 0);
									}

									// msg_sxpay_text
									if (msgtype.equals("msg_sxpay_text")) {
										session = new Session();
										session.setFrom(froms[0]);
										session.setTo(tos[0]);
										session.setNotReadCount("");
										session.setTime(msgs[2]);
										session.setName(msgs[3]);
										session.setHeadpic(msgs[4]);

										Refreshchat(msgs[3], msgs[4], "私信");

										msg = new Msg();
										msg.setToUser(tos[0]);
										msg.setFromUser(froms[0]);
										msg.setIsComing(0);
										msg.setContent(msgs[0]);
										msg.setDate(msgs[2]);
										if (Util.currentfrom.equals(froms[0])) {
											msg.setIsReaded("1");
											Log.v("PAOPAO", "已读");
										} else {
											msg.setIsReaded("0");// 是否阅读
											Log.v("PAOPAO", "未读");
										}
										msg.setType(msgtype);
										msgDao.insert(msg);
										session.setType("chat_text");

										if (msgs[0].contains("@!@@")) {
											msgs[0] = msgs[0].split("@!@@")[0];
										}
										session.setContent("对方查看私密消息");
										Log.v("PAOPAO", "from:" + froms[0]
												+ ",to:" + tos[0]);
										if (sessionDao.isContent(froms[0],
												tos[0])) {
											sessionDao.updateSession(session);
											Log.v("PAOPAO",
													"update "
															+ session.getFrom()
															+ ","
															+ session
																	.getTo());
										} else {
											sessionDao.insertSession(session);
											Log.v("PAOPAO", "insert");
										}
										Refresh(msg, session);
										playSound(1, 0);
									}

									if (msgtype.equals("msg_apply_gift")) {

										session = new Session();
										session.setFrom(froms[0]);
										session.setTo(tos[0]);
										session.setNotReadCount("");
										session.setTime(msgs[2]);
										session.setName(msgs[3]);
										session.setHeadpic(msgs[4]);

										Refreshchat(msgs[3], msgs[4], "私信");

										msg = new Msg();
										msg.setToUser(tos[0]);
										msg.setFromUser(froms[0]);
										msg.setIsComing(0);
										msg.setContent(msgs[0]);
										msg.setDate(msgs[2]);
										// Bak1 starts at "0" for the gift-request row, as it does
										// for reward_anchor, image and video rows.
										msg.setBak1("0");

										if (Util.currentfrom.equals(froms[0])) {
											msg.setIsReaded("1");
											Log.v("PAOPAO", "已读");
										} else {
											msg.setIsReaded("0");// 是否阅读
											Log.v("PAOPAO", "未读");
										}
										msg.setType(msgtype);
										// The row id is kept so the "qiushang" receiver can refer
										// back to this stored row.
										int id = msgDao.insert(msg);
										session.setType(msgtype);
										session.setContent("[求赏礼物]");
										Log.v("PAOPAO", "from:" + froms[0]
												+ ",to:" + tos[0]);
										if (sessionDao.isContent(froms[0],
												tos[0])) {
											sessionDao.updateSession(session);
											Log.v("PAOPAO",
													"update "
															+ session.getFrom()
															+ ","
															+ session
																	.getTo());
										} else {
											sessionDao.insertSession(session);
											Log.v("PAOPAO", "insert");
										}
										// The content extra is "text,id"; for example, field 0
										// "rose" with id 42 gives "rose,42". LocalBroadcastManager
										// delivers only to receivers registered in this process.
										Intent intent = new Intent("qiushang");
										intent.putExtra("content",
												msgs[0] + "," + id);
										LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
										Refresh(msg, session);
										playSound(1, 0);
									}
									if (msgtype.equals("msg_send_gift")) {

										session = new Session();
										session.setFrom(froms[0]);
										session.setTo(tos[0]);
										session.setNotReadCount("");
										session.setTime(msgs[2]);
										session.setName(msgs[3]);
										session.setHeadpic(msgs[4]);

										Refreshchat(msgs[3], msgs[4], "私信");

										msg = new Msg();
										msg.setToUser(tos[0]);
										msg.setFromUser(froms[0]);
										msg.setIsComing(0);
										msg.setContent(msgs[0]);
										msg.setDate(msgs[2]);
										if (Util.currentfrom.equals(froms[0])) {
											msg.setIsReaded("1");
											Log.v("PAOPAO", "已读");
										} else {
											msg.setIsReaded("0");// 是否阅读
											Log.v("PAOPAO", "未读");
										}
										msg.setType(msgtype);
										int id = msgDao.insert(msg);
										session.setType(msgtype);
										session.setContent("[打赏礼物]");
										Log.v("PAOPAO", "from:" + froms[0]
												+ ",to:" + tos[0]);
										if (sessionDao.isContent(froms[0],
												tos[0])) {
											sessionDao.updateSession(session);
											Log.v("PAOPAO",
													"update "
															+ session.getFrom()
															+ ","
															+ session
																	.getTo());
										} else {
											sessionDao.insertSession(session);
											Log.v("PAOPAO", "insert");
										}
										// Unlike qiushang, the row id travels as a separate int
										// extra "msgid", and the content is not joined with it.
										Intent intent = new Intent("dashang");
										intent.putExtra("content", msgs[0]);
										intent.putExtra("msgid", id);
										LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
										Refresh(msg, session);
										playSound(1, 0);
									}

									// This branch calls no Refreshchat, and it plays the sound
									// before Refresh, not after.
									if (msgtype.equals("msg_type_gift")) {
										session = new Session();
										session.setFrom(froms[0]);
										session.setTo(tos[0]);
										session.setNotReadCount("");
										session.setTime(msgs[2]);
										session.setName(msgs[3]);
										session.setHeadpic(msgs[4]);

										msg = new Msg();
										msg.setToUser(tos[0]);
										msg.setFromUser(froms[0]);
										msg.setIsComing(0);
										msg.setContent(msgs[0]);
										msg.setDate(msgs[2]);


										if (Util.currentfrom.equals(froms[0])) {
											msg.setIsReaded("1");// 是否阅读
										} else {
											msg.setIsReaded("0");// 是否阅读
										}
										msg.setType(msgtype);
										msgDao.insert(msg);
										session.setType(msgtype);
										session.setContent(msgs[0]);
										Log.v("PAOPAO", "from:" + froms[0]
												+ ",to:" + tos[0]);
										if (sessionDao.isContent(froms[0],
												tos[0])) {
											sessionDao.updateSession(session);
										} else {
											sessionDao.insertSession(session);
										}
										playSound(1, 0);
										Refresh(msg, session);
									}

									// Tested on the whole body after the type branches. A
									// certification body whose field 1 matches a stored type is
									// therefore stored twice. It uses the notice layout: text in
									// field 0, time in field 2.
									if (msgBody.contains(
											"com.android.one.dvcertified卍")) {

										Session session1 = null;
										Msg msg1 = null;
										String from1 = message.getFrom();
										String froms1[] = from1.split("@");
										LogDetect.send(LogDetect.DataType.specialType,
												"01160 认证通知:", froms1);
										String to1 = message.getTo();
										String tos1[] = to1.split("@");
										String system[] = msgBody
												.split("卍");
										session1 = new Session();
										session1.setFrom(froms1[0]);
										session1.setTo(tos1[0]);
										session1.setNotReadCount("");
										session1.setTime(system[2]);
										session1.setName("小客服");
										session1.setHeadpic(
												com.beldarex.tuiwo.classroot.util.Util.url + "/share/app_logo.png");
										msg1 = new Msg();
										msg1.setToUser(tos1[0]);
										msg1.setFromUser(froms1[0]);
										msg1.setIsComing(0);
										msg1.setContent(system[0]);
										msg1.setDate(system[2]);
										if (Util.currentfrom.equals(froms[0])) {
											msg1.setIsReaded("1");
										} else {
											msg1.setIsReaded("0");// 是否阅读
										}
										LogDetect.send(LogDetect.DataType.specialType,
												"01160 认证通知 dv id:",
												tos1[0]);
										msg1.setType("chat_text");
										msgDao.insert(msg1);
										session1.setType("chat_text");
										session1.setContent(system[0]);
										if (sessionDao.isContent(froms1[0],
												tos1[0])) {
											sessionDao.updateSession(session1);
										} else {
											sessionDao.insertSession(session1);
										}
										Intent intent = new Intent(
												"com.android.qq.addfriend");
										mContext.sendBroadcast(intent);
										// Follows the same launch rule as the system notice:
										// status "1" for this prefix, "0" for exactly "封禁". The
										// sound plays only when no activity is started.
										if (system[0].startsWith("恭喜您认证主播成功")) {
											intent.setFlags(
													Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setClass(
													mContext.getApplicationContext(),
													tuichu.class);
											intent.putExtra("status", "1");// 返回状态1：表示通过
											mContext.startActivity(intent);
										} else {
											if (system[0].equals("封禁")) {
												intent.setFlags(
														Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.setClass(
														mContext.getApplicationContext(),
														tuichu.class);
												intent.putExtra("status", "0");// 返回错误
												mContext.startActivity(intent);
											} else {
												playSound(1, 0);
											}
										}
									} else {
										// Runs for every body without the certification marker.
										// Each type below has its own if, and several only forward
										// the body without touching storage.
										Session session1 = null;
										Msg msg1 = null;
										if ("reward_anchor".equals(msgtype)) {
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[3]);
											session1.setHeadpic(msgs[4]);

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setContent(msgs[0]);
											msg1.setDate(msgs[2]);
											msg1.setBak1("0");
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
												Log.v("PAOPAO", "已读");
											} else {
												msg1.setIsReaded("0");// 是否阅读
												Log.v("PAOPAO", "未读");
											}
											msg1.setType(msgtype);
											msgDao.insert(msg1);
											session1.setType(msgtype);
											// The preview and chat kind are chosen by exact
											// content: "视频" for the two video-invite texts and
											// "语音" for the two voice-invite texts. Any other text
											// leaves the session content unset and sends no
											// Refreshchat.
											if ("发出一个视频邀请"
													.equals(msg1.getContent())
													|| "发来一个视频邀请"
															.equals(msg1
																	.getContent())) {
												session1.setContent(
														"[视频邀请]");
												Refreshchat(msgs[3], msgs[4],
														"视频");
											} else {
												if ("发出一个语音邀请"
														.equals(msg1
																.getContent())
														|| "发来一个语音邀请"
																.equals(msg1
																		.getContent())) {
													session1.setContent(
															"[语音邀请]");
													Refreshchat(msgs[3],
															msgs[4], "语音");
												}
											}
											Log.v("PAOPAO", "from:" + froms[0]
													+ ",to:" + tos[0]);
											if (sessionDao
													.isContent(froms[0],
															tos[0])) {
												sessionDao.updateSession(
														session1);
												Log.v("PAOPAO",
														"update "
																+ session1
																		.getFrom()
																+ ","
																+ session1
																		.getTo());
											} else {
												sessionDao
														.insertSession(
																session1);
												Log.v("PAOPAO", "insert");
											}
											Refresh(msg1, session1);
											playSound(1, 0);

										}
										// Name and avatar come from fields 4 and 5 here, so an
										// image body needs at least six fields. The session is
										// filed as chat_text with preview "[图片]".
										if (msgtype.equals(
												"msg_type_imgUrl")) {
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[4]);
											session1.setHeadpic(msgs[5]);

											Refreshchat(msgs[4], msgs[5], "私信");

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setDate(msgs[2]);
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
											} else {
												msg1.setIsReaded("0");// 是否阅读
											}
											msg1.setType(msgtype);
											msg1.setBak1("0");
											msg1.setContent(msgs[0]);
											msgDao.insert(msg1);
											session1.setType("chat_text");
											session1.setContent("[图片]");
											if (sessionDao.isContent(froms[0],
													tos[0])) {
												sessionDao
														.updateSession(session1);
											} else {
												sessionDao
														.insertSession(
																session1);
											}
											playSound(1, 0);
											Refresh(msg1, session1);

										}
										// The file name is the part of field 3 before the first
										// ":". If isInExternalStorage rejects it, the whole branch
										// is skipped: no file, no rows, no sound. Field 0 is
										// decoded from Base64 and written to the file.
										if (msgtype.equals(
												"msg_type_voice")
												&& isInExternalStorage(
														msgs[3].split(":")[0])) {
											// 将Base64语音数据写入外部存储
											FileInOut.writeFile(
													Base64.decode(msgs[0]),
													new File(
															Environment
																	.getExternalStorageDirectory()
																	.toString()
																	+ "/"
																	+ msgs[3].split(
																			":")[0]));
											Log.v("TT", "msg_type_voice: "
													+ new File(
															Environment
																	.getExternalStorageDirectory()
																	.toString()
																	+ "/"
																	+ msgs[3])
																			.getAbsolutePath());
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[4]);
											session1.setHeadpic(msgs[5]);

											Refreshchat(msgs[4], msgs[5], "私信");

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setDate(msgs[2]);
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
											} else {
												msg1.setIsReaded("0");// 是否阅读
											}
											msg1.setType(msgtype);
											// 存语音文件路径
											msg1.setContent(
													Environment
															.getExternalStorageDirectory()
															.toString() + "/"
															+ msgs[3]);
											// The stored content is a filesystem path, not the
											// message text. Readers of msg_type_voice rows must
											// treat it as a file location.
											msgDao.insert(msg1);
											session1.setType(
													"msg_type_voice");
											session1.setContent("[语音]");
											if (sessionDao.isContent(froms[0],
													tos[0])) {
												sessionDao
														.updateSession(session1);
											} else {
												sessionDao
														.insertSession(
																session1);
											}
											playSound(1, 0);
											Refresh(msg1, session1);
										}
										// Same shape as chat_text, but the preview is fixed to
										// "[视频]" and bak1 starts at "0".
										if (msgtype.equals(
												"msg_type_video")) {
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[3]);
											session1.setHeadpic(msgs[4]);

											Refreshchat(msgs[3], msgs[4], "私信");

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setContent(msgs[0]);
											msg1.setDate(msgs[2]);
											msg1.setBak1("0");
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
												Log.v("PAOPAO", "已读");
											} else {
												msg1.setIsReaded("0");// 是否阅读
												Log.v("PAOPAO", "未读");
											}
											msg1.setType(msgtype);
											msgDao.insert(msg1);
											session1.setType(msgtype);
											session1.setContent("[视频]");
											Log.v("PAOPAO", "from:" + froms[0]
													+ ",to:" + tos[0]);
											if (sessionDao
													.isContent(froms[0],
															tos[0])) {
												sessionDao.updateSession(
														session1);
												Log.v("PAOPAO",
														"update "
																+ session1
																		.getFrom()
																+ ","
																+ session1
																		.getTo());
											} else {
												sessionDao
														.insertSession(
																session1);
												Log.v("PAOPAO", "insert");
											}
											Refresh(msg1, session1);
											playSound(1, 0);
										}
										if (msgtype.equals(
												"msg_type_location")) {
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[3]);
											session1.setHeadpic(msgs[4]);

											Refreshchat(msgs[3], msgs[4], "私信");

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setContent(msgs[0]);
											msg1.setDate(msgs[2]);
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
											} else {
												msg1.setIsReaded("0");// 是否阅读
											}
											msg1.setType(msgtype);
											msgDao.insert(msg1);
											session1.setType(
													"msg_type_location");
											session1.setContent("[位置]");
											if (sessionDao.isContent(froms[0],
													tos[0])) {
												sessionDao
														.updateSession(session1);
											} else {
												sessionDao
														.insertSession(
																session1);
											}
											playSound(1, 0);
											Refresh(msg1, session1);
										}
										// Stored and upserted with the fixed preview "[视频请求]", but
										// no Refreshchat or Refresh is sent. Only the sound
										// signals it.
										if (msgtype.equals(
												"msg_type_dazhaohu")) {
											session1 = new Session();
											session1.setFrom(froms[0]);
											session1.setTo(tos[0]);
											session1.setNotReadCount("");
											session1.setTime(msgs[2]);
											session1.setName(msgs[3]);
											session1.setHeadpic(msgs[4]);

											msg1 = new Msg();
											msg1.setToUser(tos[0]);
											msg1.setFromUser(froms[0]);
											msg1.setIsComing(0);
											msg1.setContent(msgs[0]);
											msg1.setDate(msgs[2]);
											if (Util.currentfrom.equals(froms[0])) {
												msg1.setIsReaded("1");
											} else {
												msg1.setIsReaded("0");// 是否阅读
											}
											msg1.setType(msgtype);
											msgDao.insert(msg1);
											session1.setType(
													"msg_type_dazhaohu");
											session1.setContent(
													"[视频请求]");
											if (sessionDao
													.isContent(froms[0],
															tos[0])) {
												sessionDao.updateSession(
														session1);
											} else {
												sessionDao
														.insertSession(
																session1);
											}

											playSound(1, 0);
										}
										// The whole raw body is forwarded for the receiver to
										// parse. Nothing is stored and no sound plays.
										if ("ask_for_chat"
												.equals(msgtype)) {
											LogDetect.send(
													LogDetect.DataType.specialType,
													"求聊: ", msgtype);
											Intent intent = new Intent(
													"ask_for_chat");
											intent.putExtra("qiuliaoInfo",
													msgBody);
											mContext.sendBroadcast(intent);
										}
										// Only field 0 reaches CallCmd.receive. The other fields
										// are dropped.
										if ("p2p_cmd".equals(msgtype)) {  // call signalling
											CallCmd.receive(mContext, msgs[0]);
										}
										if ("grab_chat"
												.equals(msgtype)) {
											LogDetect.send(
													LogDetect.DataType.specialType,
													"抢聊 ", msgtype);
											Intent intent = new Intent(
													"grab_chat");
											intent.putExtra("qiangliaoInfo",
													msgBody);
											mContext.sendBroadcast(intent);

										}
										// Runs after the reward_anchor storage block above.
										// Splitting the body again gives the same fields as msgs,
										// so tp[0] equals msgs[0].
										if (msgtype
												.equals("reward_anchor")) {
											String tp[] = msgBody
													.split("卍");
											Intent intent = new Intent(
													"reward_anchor");

											intent.putExtra("reward_num",
													tp[0]);
											mContext.sendBroadcast(intent);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves both the storage root and the candidate to canonical paths, which collapses "..",
	 * ".", and symbolic links, then checks the prefix. For example, "../x" resolves outside the
	 * root and returns false. Adding the trailing separator stops a sibling such as "/sdcard2"
	 * from matching root "/sdcard". An IOException counts as outside.
	 */
	private static boolean isInExternalStorage(String name) {
		File dir = Environment.getExternalStorageDirectory();
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			String path = new File(dir.toString() + "/" + name)
					.getCanonicalPath();
			return path.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Broadcasts the sender's display name, avatar and a kind label ("私信", "视频" or "语音") to
	 * "chatshow" receivers.
	 */
	private void Refreshchat(String name, String photo, String type) {
		Intent intent1 = new Intent("chatshow");
		intent1.putExtra("name", name);
		intent1.putExtra("photo", photo);
		intent1.putExtra("type", type);
		mContext.sendBroadcast(intent1);
	}

	/**
	 * Holds one incoming message until its thread runs. Each instance is used once, by the thread
	 * started in processMessage.
	 */
	class MessageTask implements Runnable {
		Message message;

		public MessageTask(Message message) {
			this.message = message;
		}

		@Override
		public void run() {
			// The lock is taken before try, so unlock only runs once the lock is held. The finally
			// block frees it even when playmessage throws on a malformed body, so later messages
			// are not blocked.
			lock.lock();// 获得锁
			try {
				playmessage(message);
			} finally {
				lock.unlock();// 释放锁
			}
		}

	}

	/**
	 * Starts tuichu with no extras, so it receives no status value, unlike the launches from the
	 * notice branches. It is started on its own thread from the AnotherLogin branch.
	 */
	public class TuichuThread extends Thread {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext.getApplicationContext(), tuichu.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Sends two broadcasts: the stored Msg under key "MSG" for open chat screens, then a bare
	 * "com.android.qq.addfriend" for list refreshes. putSerializable only accepts Serializable
	 * values, so Msg must stay Serializable.
	 */
	private void Refresh(Msg msg, Session session) {
		// 发出一个通知，提示动态更新消息

		Intent mMsgIntent = new Intent("com.android.new_msg_notice");
		Bundle bun = new Bundle();
		bun.putSerializable("MSG", msg);

		mMsgIntent.putExtras(bun);
		mContext.sendBroadcast(mMsgIntent);

		Intent intent = new Intent("com.android.qq.addfriend");
		mContext.sendBroadcast(intent);
	}

	/**
	 * 
	 * @param sound
	 *            声音 id
	 * @param loop
	 *            是否循环，0 不循环， -1 循环
	 */
	public void playSound(int sound, int loop) {
		// 消息提示音关闭时不播放
		if (!com.beldarex.tuiwo.classroot.util.Util.ismsgvoice) {
			// Reached only when Util.ismsgvoice is false. Any key other than 1 gives null from
			// spMap.get, and unboxing that null throws NullPointerException.
			AudioManager am = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音量值
			float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音量值
			// Scales playback to the current music volume. For example, level 6 of a maximum 15
			// gives 0.4 on both channels.
			float volumnRatio = volumnCurrent / audioMaxVolumn;
			// 第一个参数为资源Id，第二个为左声道，第三个为右声道，第四个为优先级，第五个为轮询，第六个为速度
			sp.play(spMap.get(sound), volumnRatio, // 播放音量
					volumnRatio, 1, loop, 1.0F);
			// Vibration is nested inside the sound check. It fires for 500 ms only when ismsgvoice
			// and isnovoice are both false.
			if (!com.beldarex.tuiwo.classroot.util.Util.isnovoice) {
				Vibrator vibrator = (Vibrator) mContext
						.getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(500L);
			}
		}
	}
}
