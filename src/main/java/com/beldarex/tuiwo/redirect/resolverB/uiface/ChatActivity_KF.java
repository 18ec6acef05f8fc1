/*
 * Runs a one-to-one chat screen with a single target user. It loads stored messages from
 * ChatMsgDao into a pull-to-refresh list and sends text, voice, image and on-demand video messages
 * through ChatModelImpl. It also starts paid voice or video calls and handles gifts and paid
 * private content. Server work runs on background threads, either UsersThread_01201B or OkHttp
 * calls. Every result returns to the main thread as a Message to mHandler, sxmHandler or handler,
 * or through runOnUiThread. A send always follows the same order: a blacklist lookup, then
 * choose(), then for non-female senders a balance check and a charge request, whose result finally
 * sends the message. The shared field state tells each step which kind of message is pending, and
 * offset is kept equal to listMsg.size() so header refresh pages back through older rows.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.AutoMessageByid;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.SXUploadFileTask_01066;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoGukeManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.GukeActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.IMModel.IMModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.core.Utils;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view.DropdownListView;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.AudioRecoderUtils;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.AudioRecoderUtils.RecordInfo;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.ChatAdapter_KF;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.ExpressionUtil;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.FaceVPAdapter;
import com.beldarex.tuiwo.redirect.resolverB.openfire.uiface.ImgPageActivity;
import com.beldarex.tuiwo.redirect.resolverB.util.FileUploadListener;
import com.beldarex.tuiwo.redirect.resolverB.util.GetPlayInfoResponse;
import com.beldarex.tuiwo.redirect.resolverB.util.PermissionListener;
import com.beldarex.tuiwo.redirect.resolverB.util.PermissionManager;
import com.beldarex.tuiwo.redirect.resolverB.util.VODUploadManager;
import com.beldarex.tuiwo.redirect.resolverB.util.VideoPlayInfoManager;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity per conversation. It is its own click listener for every button wired with
 * setOnClickListener(this) and the header-refresh listener of the message list, so onClick
 * dispatches purely on view id.
 */
@SuppressLint("SimpleDateFormat")
public class ChatActivity_KF extends Activity implements OnClickListener,DropdownListView.OnRefreshListenerHeader {

      /**
       * Duration in seconds of the voice message being played, set from msg.obj in case 50
       * (Timing) and case 60 (Timing1). Cases 70 and 80 stop their tick timers once sj or jishu
       * reaches these values, then reset both to 0.
       */
      private int Timing = 0, Timing1= 0;
	private TimerTask task;
	private TimerTask task1;
	/**
	 * Padding strings of Timing+1 or Timing1+1 spaces, added to the playing voice bubble's text so
	 * its width grows with the duration.
	 */
	private StringBuffer st, st1;
	private TextView yuyin, yuyin1;
	/**
	 * Frame icons switched by mHandler cases 0 to 5: the fs_ set is drawn to the right of yuyin,
	 * the js_ set to the left of yuyin1. onCreate gives each 50x50 bounds because
	 * setCompoundDrawables draws a drawable at the bounds it already has.
	 */
	private Drawable fs_up, fs_up1, fs_up2, js_up, js_up1, js_up2;
	
	private LinearLayout l1;
	private LinearLayout back;
	private DropdownListView mListView;  // 列表
	private RelativeLayout chat_main;
	private LinearLayout gift, bottom;
	private ImageView share;
	private TextView tv_title;
    private TextView cost;
    /**
     * Prices are kept as strings and parsed with Integer.parseInt at each comparison, so they must
     * hold plain integers. Case 201 fills them and uses "0" when the server list comes back empty.
     */
    private String wordchat_price,voicechat_price,videochat_price;  //  文字、语音、视频通话的价格
	private String userId;
	private String username;
	private String headpicture;
	private String iGender;
	/**
	 * Id of the other party, from the intent extra "id". It appears in every server request and is
	 * the filter MsgReciver applies to incoming messages.
	 */
	private String targetId;
	private String name;
	private String logo;
	/**
	 * Optional intent extra; any non-null value makes onCreate click the gift button once setup is
	 * done.
	 */
	private String type;
	
	private SessionDao sessionDao;
	/**
	 * Label strings rather than flags: attention holds the text the follow item of the more menu
	 * shows, and black the text of the blacklist item. Both are compared literally elsewhere. When
	 * black equals "移出黑名单", this user has blocked the target, and every send, gift and call button
	 * refuses locally with a toast.
	 */
	private String attention = "";
	private String black = "";
	
	/**
	 * Seconds shown so far for an outgoing voice playback; case 70 increments it on each tick
	 * until it equals Timing.
	 */
	private int sj = 0;
	/**
	 * Tick timer for outgoing playback. Case 70 cancels and nulls it, and case 50 then creates a
	 * new one, because a cancelled java.util.Timer cannot schedule again.
	 */
	private Timer timer = new Timer();
	/**
	 * Counterpart of sj for incoming voice playback, driven by case 80.
	 */
	private int jishu = 0;
	private Timer timer1 = new Timer();
	/****************************************聊天**************************************/
	private LayoutInflater inflater;
	private EditText input;
	private TextView send;
	private LinearLayout chat_face_container;
	private ImageView image_face;
	
	// 表情
	private List<String> staticFacesList;
	private List<View> views = new ArrayList<View>();
	private LinearLayout mDotsLayout;
	/**
	 * Face grid of 6 columns by 4 rows per page; initViewPager passes both to ExpressionUtil to
	 * size and fill the pages.
	 */
	private int columns = 6, rows = 4;
	private ViewPager mViewPager;
	//消息
	private ChatModelImpl chatModel;
	private ChatAdapter_KF mLvAdapter;
	
	/**
	 * Backing list shared with ChatAdapter_KF. initData replaces it, onRefresh prepends older rows
	 * and MsgReciver appends new ones. Handler cases index into it with positions reported by the
	 * adapter.
	 */
	private List<Msg> listMsg;
	private SimpleDateFormat sd;
	/**
	 * Count of rows already loaded, passed to queryMsg as the paging start. Every change to
	 * listMsg resets it to listMsg.size().
	 */
	private int offset;
	private ChatMsgDao msgDao;
	private MsgOperReciver msgOperReciver;
	private MsgReciver msgOperReciver1;

	/*****************************更多**************************************************/
	private List<Member_01201> list = new ArrayList<Member_01201>();

	/**
	 * The one popup handle shared by every dialog. Each show method overwrites it, and every
	 * button dismisses whatever it holds. So a dialog opened from another dialog's button is
	 * created only after the first has been dismissed.
	 */
	private PopupWindow popupWindow;
	private LinearLayout videoInvitation, voiceInvitation;

	/**
	 * Gallery image path returned by upimg; sxmHandler case 101 later overwrites it with the name
	 * the upload reports. cameraFile is the JPEG written from a camera thumbnail.
	 */
	private String photoFile;
	private String cameraFile;
	private Uri photoUri;
	/*******************************图片语音*********************************************/
	private LinearLayout tv_pic,tv_camera;
	private TextView tv_voc,tv_voc1;
	
	/**
	 * Shared by both price dialogs. Its values run from 1 to the array length, so the chosen label
	 * is numbers1[getValue() - 1].
	 */
	private NumberPicker numberPicker1;   // 聊天价格
	
	/**
	 * Call state of the target, taken from the balance replies; "4" is treated as already in a
	 * call.
	 */
	private String is_online = "0";
	private ArrayList<Member_01201> list3 = new ArrayList<Member_01201>();
	
	/**
	 * Label picked in the image or video price dialog, either "免费" or a number string. It travels
	 * with the image or video message.
	 */
	private String photo_charge;       //  照片，图片价格
	private int balance = 0;
	
	/**
	 * Adapter positions carried in msg.obj: pos1 for cases 2000 and 2019, pos2 for 2001 and 2020,
	 * pos3 for gift and private-content requests.
	 */
	private int pos1 = 0;
	private int pos2 = 0;
	private int pos3 = 0;
	
	// 动画
	private AnimationDrawable animationDrawable_left;
	private AnimationDrawable animationDrawable_right;
	
	/**
	 * Kind of send waiting for its checks: 0 text, 1 voice, 2 gallery image, 3 camera photo, 4
	 * on-demand video, 5 video call, 6 voice call. Case 2016, choose() and showPopupspWindow_vip
	 * all branch on it, so it must be set before the check chain starts.
	 */
	private int state = 0;         //    消息类型   0：文字
	
	//************************************************  视频  ************************************************//
	private String video_id = "";     //    点播视频id
	private String cover_Url = "";    //    封面url
	private String video_time = "";      //    视频时长
	
	/*========================语音录制相关代码========================*/
	private Chronometer yy_js;
	private TextView yy_tips;
	private TextView shuohua;
	/**
	 * Touch Y at press and at release of the talk button; a rise of more than 50 pixels cancels
	 * the recording.
	 */
	private float y1 = 0, y2 = 0;
	private int video_voice = 0;
	/**
	 * Passed to showPopupspWindow_not_goddes, which picks its message text from these values.
	 */
	private int operate_style = 0;       // 操作类型 0：发消息 1：视频邀请 2：语音邀请 3：求赏 4：语音消息 5：私密照片 6：私密视频
	
	private TextView shuru;
	
	/**
	 * True only while a recording is in progress. The 20 second timeout and the release handler
	 * both test and clear it, so whichever runs first stops the recorder and the other does
	 * nothing.
	 */
	private boolean recordState = false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Cases 0 to 2 swap the icon frame of the outgoing bubble yuyin; cases 3 to 5 do the
			// same for the incoming bubble yuyin1.
			switch (msg.what) {
			case 0:
				yuyin.setCompoundDrawables(null, null, fs_up, null);
				break;
			case 1:
				yuyin.setCompoundDrawables(null, null, fs_up1, null);
				break;
			case 2:
				yuyin.setCompoundDrawables(null, null, fs_up2, null);
				break;
			case 3:
				yuyin1.setCompoundDrawables(js_up, null, null, null);
				break;
			case 4:
				yuyin1.setCompoundDrawables(js_up1, null, null, null);
				break;
			case 5:
				yuyin1.setCompoundDrawables(js_up2, null, null, null);
				break;
				
			// Outgoing voice playback has started, and msg.obj holds its duration in seconds.
			// Example: time 3 runs the loop for i = 0..3, giving 4 spaces in st. Ticks then post
			// what 70 every second, starting after one second.
			case 50:
				int time = (Integer) msg.obj;
				LogDetect.send(LogDetect.DataType.nonbasicType,"01160 mes time",time);
				Timing  = time;
				StringBuffer sf = new StringBuffer();
				for (int i = 0; i <= Timing ; i++) {
					sf.insert(0," ");	
				}
				st = sf ;				
				//将该条消息状态标记为选中，在播放完毕前不可点击
				mLvAdapter.enableItemChoser();
			// A finished playback nulled timer in case 70, so a fresh Timer is made here.
			if(timer==null)
			{
				timer=new Timer();
			}
			if(task==null)
			{
				// The TimerTask runs on the Timer's own thread, so it only posts what 70 and
				// leaves all view updates to mHandler on the main thread.
				task=new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
		               message.what = 70;
		                mHandler.sendMessage(message);
					}
				};
			}
			if(timer!=null&&task!=null)
			{
				timer.schedule(task, 1000,1000);
			}
				break;
			// Same steps as case 50 for an incoming voice message, using Timing1, st1, timer1 and
			// task1, with ticks posted as what 80.
			case 60:
				Timing1  = (Integer) msg.obj;
				StringBuffer sf1 = new StringBuffer();
				for (int i = 0; i <= Timing1 ; i++) {
					sf1.insert(0," ");	
				}
				st1 = sf1 ;				
				//将该条消息状态标记为选中，在播放完毕前不可点击
				mLvAdapter.enableItemChoser();
			if(timer1==null)
			{
				timer1=new Timer();
			}
			if(task1==null)
			{
				task1=new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
		               message.what = 80;
		                mHandler.sendMessage(message);
					}
				};
			}
			if(timer1!=null&&task1!=null)
			{
				timer1.schedule(task1, 1000,1000);
			}
				break;
			// One playback tick. Until sj equals Timing, the label shows sj seconds and sj grows.
			// On the tick where they match, timer and task are cancelled and nulled, the full
			// duration is shown, both counters return to 0 and the list is refreshed. Example:
			// Timing 2 shows 0, then 1, and the third tick stops.
			case 70:
				// Compares the two ints through their decimal strings, which gives the same result
				// as comparing the numbers.
				if(Integer.toString(Timing).equals(Integer.toString(sj))){
					if(timer!=null)
					{
						timer.cancel();
						timer = null;
					}
					if(task!=null)
					{
						task.cancel();
						task = null;
					}

					// Final outgoing label; for example, Timing 2 gives "2'' " followed by three
					// spaces.
					yuyin.setText(String.valueOf(Timing)+"'' "+String.valueOf(st));		
					mLvAdapter.notifyDataSetChanged();
					sj=0;
					Timing=0;
					//将该条消息状态由选中状态重置为非选中，播放完毕后用户可选中该条消息删除
					mLvAdapter.disableAllItemChoser();
				}else
					yuyin.setText(Integer.toString(sj++)+ "'' "+String.valueOf(st));
				
				break;
			// Incoming counterpart of case 70; the counter goes after the spaces because the
			// incoming icon sits on the left.
			case 80:
				if(Integer.toString(Timing1).equals(Integer.toString(jishu))){
					if(timer1!=null)
					{
						timer1.cancel();
						timer1 = null;
					}
					if(task1!=null)
					{
						task1.cancel();
						task1 = null;
					}
					
					yuyin1.setText(String.valueOf(st1)+Integer.toString(Timing1)+"'' ");		
					jishu=0;
					Timing1=0;
					mLvAdapter.notifyDataSetChanged();
					//将该条消息状态由选中状态重置为非选中，播放完毕后用户可选中该条消息删除
					mLvAdapter.disableAllItemChoser();
				}else
					yuyin1.setText(String.valueOf(st1)+ Integer.toString(jishu++)+"'' ");
				
				break;

			// Price list for the target. Both branches end in initData(), which rebuilds the
			// adapter with the new wordchat_price. A null list changes nothing, and the adapter
			// keeps whatever price it was built with in onResume.
			case 201:
				list = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"主播资费查询",list);
				if (list != null) {
					if (list.size() != 0) {
						LogDetect.send(LogDetect.DataType.specialType,"主播资费查询： ","进入list");
						wordchat_price = list.get(0).getWordchat_price();
						videochat_price = list.get(0).getVideochat_price();
						voicechat_price = list.get(0).getVoicechat_price();
						initData();
					}else{
						wordchat_price = "0";
						videochat_price = "0";
						voicechat_price = "0";
						initData();
					}
				}
				break;
				
			// Request raised from a message item. The position is stored in pos1 (pos2 for 2001)
			// before the balance lookup, because the later call branch marks the item at that
			// position.
			case 2000:
				pos1=(Integer) msg.obj;
				search_balance_status3();
				break;
				
			case 2001:
				pos2=(Integer) msg.obj;
				search_balance_status4();
				break;
				
			// Follow state: success "0" makes the menu offer "关注", and any other value offers
			// "取消关注". A missing key throws JSONException, which is only printed and leaves
			// attention unchanged.
			case 2010:  // 关注状态查询
				String json10=(String) msg.obj;
				JSONObject jsonObject1;
				try {
					jsonObject1 = new JSONObject(json10);
					LogDetect.send(LogDetect.DataType.specialType,"关注：",attention);
					String a10=jsonObject1.getString("success");
						if ("0".equals(a10)) {
							attention = "关注";
							LogDetect.send(LogDetect.DataType.specialType,"关注：",attention);
						} else {
							attention = "取消关注";
							LogDetect.send(LogDetect.DataType.specialType,"关注：",attention);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Result of the follow request. The success flag picks both the toast and the label
			// stored in attention, which the next opening of the more menu shows.
			case 2011:  // 关注
				String json110=(String) msg.obj;
				JSONObject jsonObject11;
				try {
					jsonObject11 = new JSONObject(json110);
					LogDetect.send(LogDetect.DataType.specialType,"jsonObject：",jsonObject11);
					String a10=jsonObject11.getString("success");
						if ("1".equals(a10)) {
							attention = "关注";
							ToastUtil.showToast(ChatActivity_KF.this, "操作成功");
							LogDetect.send(LogDetect.DataType.specialType,"attention：",attention);
						} else {
							attention = "取消关注";
							ToastUtil.showToast(ChatActivity_KF.this, "操作失败");
							LogDetect.send(LogDetect.DataType.specialType,"attention：",attention);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Result of the unfollow request; same pattern with the labels swapped.
			case 2012:  // 取消关注
				String json12=(String) msg.obj;
				JSONObject jsonObject22;
				try {
					jsonObject22 = new JSONObject(json12);
					LogDetect.send(LogDetect.DataType.specialType,"jsonObject：",jsonObject22);
					String a10=jsonObject22.getString("success");
						if ("1".equals(a10)) {
							attention = "取消关注";
							LogDetect.send(LogDetect.DataType.specialType,"attention：",attention);
							ToastUtil.showToast(ChatActivity_KF.this, "操作成功");
						} else {
							attention = "关注";
							ToastUtil.showToast(ChatActivity_KF.this, "操作失败");
							LogDetect.send(LogDetect.DataType.specialType,"attention：",attention);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Result of the add-to-blacklist request. Success "1" stores the removal label in
			// black, which makes the local send, gift and call checks refuse from then on.
			case 2013:  // 加入黑名单
				String json13=(String) msg.obj;
				JSONObject jsonObject33;
				try {
					jsonObject33 = new JSONObject(json13);
					LogDetect.send(LogDetect.DataType.specialType,"jsonObject：",jsonObject33);

					String a10=jsonObject33.getString("success");
						if ("1".equals(a10)) {  
							black = "移出黑名单";
							LogDetect.send(LogDetect.DataType.specialType,"black：",black);
							ToastUtil.showToast(ChatActivity_KF.this, "操作成功");
						} else {
							black = "加入黑名单";
							LogDetect.send(LogDetect.DataType.specialType,"black：",black);
							ToastUtil.showToast(ChatActivity_KF.this, "操作失败");
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Result of the removal request. Success "1" puts the add label back, letting sends
			// pass the local check again.
			case 2014:  // 移出黑名单
				String json14=(String) msg.obj;
				JSONObject jsonObject44;
				try {
					jsonObject44 = new JSONObject(json14);
					LogDetect.send(LogDetect.DataType.specialType,"jsonObject：",jsonObject44);
					String a10=jsonObject44.getString("success");
						if ("1".equals(a10)) {
							black = "加入黑名单";
							LogDetect.send(LogDetect.DataType.specialType,"black：",black);
							ToastUtil.showToast(ChatActivity_KF.this, "操作成功");
						} else {
							black = "移出黑名单";
							LogDetect.send(LogDetect.DataType.specialType,"black：",black);
							ToastUtil.showToast(ChatActivity_KF.this, "操作失败");
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Balance of a non-female sender before a paid message. Text and voice (state 0 or 1)
			// are charged when balance >= wordchat_price; other states also need Util.vip other
			// than "0". Example: balance 8 with price 10 opens the recharge popup. An empty or
			// null list does nothing, so the pending send is dropped.
			case 2015:    //  男号发消息前的余额查询
				list = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"男号呼币余额查询",list);

				if (list != null) {
					if (list.size() != 0) {
						LogDetect.send(LogDetect.DataType.specialType,"男号呼币余额查询： ","进入list");
						balance = Integer.parseInt(list.get(0).getBalance());
						LogDetect.send(LogDetect.DataType.specialType,"男号呼币余额查询： ",balance);
						if(state==0||state==1){     //  先扣费 
                            if(balance>=Integer.parseInt(wordchat_price)){
							    LogDetect.send(LogDetect.DataType.specialType,"男号呼币余额查询bala",balance);
								// message_one_pay charges the sender for this message. mHandler
								// receives the charge result, and only its success sends anything.
								String mode = "message_one_pay";
								String[] paramsMap1 = { userId,targetId};
								UsersThread_01201B b1 = new UsersThread_01201B(mode, paramsMap1,mHandler);
								Thread t1 = new Thread(b1.runnable);
								t1.start();
                            }else{
            					showPopupspWindow_charge(send);
                            }
						}else{  // vip
							// Util.vip "0" means no VIP; the VIP popup shows the text for the
							// current state.
							if("0".equals(Util.vip)){
								showPopupspWindow_vip(send);
							}else{
							    if(balance>=Integer.parseInt(wordchat_price)){
							        LogDetect.send(LogDetect.DataType.specialType,"男号呼币余额查询bala",balance);
							        String mode = "message_one_pay";
							        String[] paramsMap1 = { userId,targetId};
							        UsersThread_01201B b1 = new UsersThread_01201B(mode, paramsMap1,mHandler);
							        Thread t1 = new Thread(b1.runnable);
							        t1.start();
							    }else{
            					        showPopupspWindow_charge(send);
                                 }
							}
						}
					  }
				}
				break;
				
			// Charge result. "1" performs the send chosen by state, "-1" means the target has
			// blocked the sender, and anything else is reported as a server error. The text is
			// read from the input box at this point, so edits made while waiting are what gets
			// sent.
			case 2016:  // 扣费回调    发送消息
				String json=(String) msg.obj;
				try {
					JSONObject jsonObjects=new JSONObject(json);
					String success=jsonObjects.getString("success");
					if ("1".equals(success)) {
						if(state==0){    // 发送文字
							String content = input.getText().toString();
							chatModel.sendMsgText(content);
						}
						else if (state == 1) {    // 发送语音
							// The voice payload is the recorded file path and duration joined by a
							// colon, taken from vocInfo, which was stored on release of the talk
							// button.
							chatModel.sendMsgVoc(vocInfo.filePath + ":"
									+ vocInfo.time);
							
						}
						else if (state == 2) {    // 发送图片
							// Images are uploaded first; sxmHandler case 101 sends the message
							// once the upload reports the file name.
							SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this,sxmHandler);
							uploadFileTask.execute(photoFile, "");
						}else if (state == 3) {    // 发送照相
							SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this,sxmHandler);
							uploadFileTask.execute(cameraFile, "");

						}else if (state == 4) {   //  视频点播
							LogDetect.send(LogDetect.DataType.specialType,"12356", 12356);
							// The video payload joins id and cover URL with "$$", the same
							// separator showPopupspWindow_pay splits on.
							chatModel.sendMsgVideo(video_id+"$$"+cover_Url,photo_charge,video_time);
						}
						// Auto reply for male non-anchor accounts other than user id "40".
						// Util.huifu keeps every target already handled, each followed by a comma,
						// and the lookup wraps targetId in commas so id 3 does not match an entry
						// 34. A target therefore starts AutoMessageByid at most once while huifu
						// holds it.
						if(Util.iszhubo.equals("0")&&!Util.userid.equals("40")&&Util.gender.equals("男")){  //  自动回复  
							if(!Util.huifu.contains(","+targetId+",")){
								Util.huifu = Util.huifu+targetId+",";
								AutoMessageByid.startAutoMessage(ChatActivity_KF.this,targetId);
							}
						}
					} else if("-1".equals(jsonObjects.getString("success"))){
						ToastUtil.showToast(getApplicationContext(),"对方已把您拉入黑名单！");
						
					} else{
						ToastUtil.showToast(getApplicationContext(),"服务器异常！");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			// Video call from the toolbar button, checked in this order: enough balance for
			// videochat_price, target not in a call (is_online "4"), and target has not blocked
			// the user (status "1"). Only then does the call start; a short balance opens the
			// recharge popup.
			case 2017:     //  视频通话 
				list3 = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---Handler",list);
				if (list3 != null) {
					if (list3.size() != 0) {
						balance = Integer.parseInt(list3.get(0).getBalance());
						 String isb=list3.get(0).getStatus();
						LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---balance",balance);
						is_online = list3.get(0).getIs_online();
						LogDetect.send(LogDetect.DataType.specialType,"is_online---状态",is_online);
						if (balance >= Integer
								.parseInt(videochat_price)) {
							if ("4".equals(is_online)) {
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"对方正在通话中!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								if(isb.equals("1")){
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"您已被对方拉入黑名单", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else{
									LogDetect.send(LogDetect.DataType.specialType,"1对1----------","1对1视频-----------");
								    // The room id is the current time in milliseconds, as a
								    // string.
								    String roomid = new Date().getTime()+"";
								    // ZhuboInfo gets 1, 1 and the video price here; the voice
								    // branches pass 1, 2 and voicechat_price.
								    GukeActivity.startCallZhubo(ChatActivity_KF.this,
								            new ZhuboInfo(targetId, name, logo,
								                    roomid, 1, 1, videochat_price), new VideoGukeManager(ChatActivity_KF.this));
								}
							}
						} else {
							showPopupspWindow_charge(videoInvitation);
						}
					}
				}
				break;
				
			// Voice-call version of case 2017, compared against voicechat_price and started with
			// 1, 2.
			case 2018:     //  语音通话 
				list3 = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---Handler",list);
				if (list3 != null) {
					if (list3.size() != 0) {
						balance = Integer.parseInt(list3.get(0).getBalance());
						 String isb=list3.get(0).getStatus();
						LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---balance",balance);
						is_online = list3.get(0).getIs_online();
						LogDetect.send(LogDetect.DataType.specialType,"is_online---状态",is_online);
						if (balance >= Integer
								.parseInt(voicechat_price)) {
							if ("4".equals(is_online)) {
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"对方正在通话中!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								if(isb.equals("1")){
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"您已被对方拉入黑名单", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else{
									LogDetect.send(LogDetect.DataType.specialType,"1对1----------","1对1语音-----------");
									String roomid = new Date().getTime()+"";
									GukeActivity.startCallZhubo(ChatActivity_KF.this,
											new ZhuboInfo(targetId, name, logo,
													roomid, 1, 2, voicechat_price), new VideoGukeManager(ChatActivity_KF.this));
								}
							}
						} else {
							showPopupspWindow_charge(videoInvitation);
						}
					}
				}
				break;
				
			// Video call started from a message item at pos1; only male users go further. Before
			// calling, the item is marked through msgDao.tobeback and setBak1("1") so the adapter
			// redraws it as handled.
			case 2019:     //  视频通话（消息列表中发起）
				list3 = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---Handler",list);
				if (list3 != null) {
					if (list3.size() != 0) {
						balance = Integer.parseInt(list3.get(0).getBalance());
						LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---balance",balance);
						is_online = list3.get(0).getIs_online();
						 String isb=list3.get(0).getStatus();
						LogDetect.send(LogDetect.DataType.specialType,"is_online---状态",is_online);
						if("男".equals(Util.gender)){  
							if (balance >= Integer
									.parseInt(videochat_price)) {
								if ("4".equals(is_online)) {
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"对方正在通话中!", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									if(isb.equals("1")){
										Toast toast = Toast.makeText(
												getApplicationContext(),
												"您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										LogDetect.send(LogDetect.DataType.specialType,"1对1----------","1对1视频-----------");
										msgDao.tobeback(listMsg.get(pos1)
												.getMsgId() + "");
										listMsg.get(pos1).setBak1("1");
										mLvAdapter.notifyDataSetChanged();
										String roomid = new Date().getTime()+"";
										GukeActivity.startCallZhubo(ChatActivity_KF.this,
										        new ZhuboInfo(targetId,name, logo,
										                roomid, 1, 1, videochat_price), new VideoGukeManager(ChatActivity_KF.this));

									}
								}
							} else {
								showPopupspWindow_charge(videoInvitation);
							}
						}
					}
				}
				break;
				
			// Voice version of case 2019, using pos2 and voicechat_price; a short balance anchors
			// the recharge popup on voiceInvitation.
			case 2020:     //  语音通话（消息列表中发起）
				list3 = (ArrayList<Member_01201>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---Handler",list);
				if (list3 != null) {
					if (list3.size() != 0) {
						balance = Integer.parseInt(list3.get(0).getBalance());
						LogDetect.send(LogDetect.DataType.specialType,"呼币余额666---balance",balance);
						is_online = list3.get(0).getIs_online();
						 String isb=list3.get(0).getStatus();
						LogDetect.send(LogDetect.DataType.specialType,"is_online---状态",is_online);
						if("男".equals(Util.gender)){  
							if (balance >= Integer
									.parseInt(voicechat_price)) {
								if ("4".equals(is_online)) {
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"对方正在通话中!", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									if(isb.equals("1")){
										Toast toast = Toast.makeText(
												getApplicationContext(),
												"您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										msgDao.tobeback(listMsg.get(pos2)
												.getMsgId() + "");
										listMsg.get(pos2).setBak1("1");
										mLvAdapter.notifyDataSetChanged();
										LogDetect.send(LogDetect.DataType.specialType,"1对1----------","1对1语音-----------");
										String roomid = new Date().getTime()+"";
										GukeActivity.startCallZhubo(ChatActivity_KF.this,
												new ZhuboInfo(targetId, name, logo,
														roomid, 1, 2, voicechat_price), new VideoGukeManager(ChatActivity_KF.this));

									}
								}
							} else {
								showPopupspWindow_charge(voiceInvitation);
							}
						}
					}
				}
				break;
			
			// Gift request from a message item. pos3 is stored before the popup because its OK
			// button and handler case 9 both read listMsg.get(pos3).
			case 3001:   //  赠送礼物
				pos3=(Integer) msg.obj;
				showPopupspWindow_dashang(send);
				break;
				
			// Private image (4000) or video (4001) at pos3; showPopupspWindow_pay takes the price
			// from the message content.
			case 4000:   //  查看私密图片   
				pos3=(Integer) msg.obj;
				showPopupspWindow_pay(send,0,pos3);
				break;
				
			case 4001:   //  查看私密视频
				pos3=(Integer) msg.obj;
				showPopupspWindow_pay(send,1,pos3);
				break;

			// Blacklist state read from the "status" key: "1" means this user has blocked the
			// target, and the removal label is stored in black.
			case 20100:
				String jsons = (String) msg.obj;
				JSONObject jsonObjectall;
				try {
					jsonObjectall = new JSONObject(jsons);
					LogDetect.send(LogDetect.DataType.specialType,"black：",black);

					String a = jsonObjectall.getString("status");
					if ("1".equals(a)) {
						black = "移出黑名单";
						LogDetect.send(LogDetect.DataType.specialType,"黑名单：",black);
					} else {
						black = "加入黑名单";
						LogDetect.send(LogDetect.DataType.specialType,"黑名单：",black);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	/*=======================录音相关代码======================*/
	private AudioRecoderUtils recorder = new AudioRecoderUtils();
	private AudioRecoderUtils.RecordInfo vocInfo;
	/**
	 * Posted 20000 ms after the press. If recording is still on, it stops the recorder and hides
	 * the overlay, discarding the clip because neither vocInfo nor state is set. Every release
	 * path removes this task first.
	 */
	Runnable recordTimeoutTask = new Runnable() {
		@Override
		public void run() {
			if (recordState) {
				recordState = false;
				l1.setVisibility(View.GONE);
				Toast.makeText(ChatActivity_KF.this, "录音时间过长", Toast.LENGTH_SHORT)
						.show();
				recorder.stopRecord();
			}
		}
	};
	/*=======================================================*/
	@SuppressLint("HandlerLeak")
	private Handler sxmHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 101:  // 图片上传完成后发送图片消息
				photoFile = (String) msg.obj;
				chatModel.sendMsgImg(Util.url+"/img/sximg/"+photoFile, photo_charge);
				break;
			}
		};
	};
	
	
	/****************************************更多**************************************/
	 private NumberPicker.OnValueChangeListener priceChangedListener = new NumberPicker.OnValueChangeListener() {
	        @Override
	        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			}
		};

	// 赠送礼物结果
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				String reqJson = (String) msg.obj;
				LogDetect.send("01205", " 赠送礼物反馈消息 " + reqJson);
				try {
					String ecode = new JSONObject(reqJson).getString("success");
					if ("0".equals(ecode)) {          // 余额不足
						showPopupspWindow_charge(send);
					} else if ("1".equals(ecode)) {   // 赠送成功
						// Marks the request item handled, then forwards the gift built from the
						// first four comma fields of the item content (id, name, price, image
						// address). The content must therefore have at least four fields.
						msgDao.tobeback(listMsg.get(pos3).getMsgId() + "");
						listMsg.get(pos3).setBak1("1");
						String[] giftInfo = listMsg.get(pos3).getContent().split(",");
						chatModel.sendGiftM(giftInfo[0] + "," + giftInfo[1] + "," + giftInfo[2] + "," + giftInfo[3], "msg_send_gift");
						Toast.makeText(ChatActivity_KF.this, "赠送成功！", Toast.LENGTH_LONG).show();
					} else if ("2".equals(ecode)) {
						Toast.makeText(ChatActivity_KF.this, "赠送异常！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
		
		/**
		 * Confirmation dialog before paying to view the private content at pos. The content is
		 * split on "$$": field 1 is the image price and field 2 the video price, so "url$$5" with
		 * type 0 asks 5. Confirm posts sximgvideopay with payer, target and price. Depending on
		 * the reply, it asks for recharge or opens the content, rewrites the stored content
		 * through tobeback1 and sends a pay notice carrying the price.
		 */
		public void showPopupspWindow_pay(View parent,int type,int pos) {  // type：0：私密图片 1：私密视频
			View layout = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.showpopupspwindow_pay_01201, null);
			TextView cancel = (TextView) layout.findViewById(R.id.cancel);
			TextView look = (TextView) layout.findViewById(R.id.look);
			TextView tt=(TextView) layout.findViewById(R.id.tt);
			TextView ttt=(TextView) layout.findViewById(R.id.ttt);
			final String price;
			if(type==0){
				price=listMsg.get(pos).getContent().split("\\$\\$")[1];
				tt.setText("查看私密图片消耗"+price+"呼币");
			}else{
				price=listMsg.get(pos).getContent().split("\\$\\$")[2];
				tt.setText("查看私密视频消耗"+price+"呼币");
			}
			ttt.setText("（私密信息，阅后即焚）");
			// 取消按钮
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

			// 确定按钮
			look.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Parameters go in the query string with an empty form body. The callback runs
					// on an OkHttp worker thread, so all view and list access is wrapped in
					// runOnUiThread.
					OkHttpClient client=new OkHttpClient();
					RequestBody body=new FormBody.Builder().build();
					Request request=new Request
							.Builder()
							.url(Util.url+"/uiface/mB01201?mode=A-user-mod" +
									"&mode0=sximgvideopay"+"&payid="+userId+"&targetid="+targetId+"&price="+price)
							.post(body)
							.build();
					Call call=client.newCall(request);
					call.enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							// A network failure is only logged, and the dialog stays open.
							Log.v("GG","onFailure");
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException {
							String json=response.body().string();
							Log.v("GG","json: "+json);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									popupWindow.dismiss();
									if(json.contains("0")){
										showPopupspWindow_charge(send);
									}else if(json.contains("1")){
										if(type==0){
											String contents=listMsg.get(pos).getContent();
											String[] videoInfo=contents.split("\\$\\$");
											// replace removes every "jpg" in the content;
											// tobeback1 receives both the old and the rewritten
											// text.
											String content3 =listMsg.get(pos).getContent().replace("jpg","");
											msgDao.tobeback1(contents+"",content3);
											Intent intentImg=new Intent(ChatActivity_KF.this,ImgPageActivity.class);
											intentImg.putExtra("url",videoInfo[0]);
											startActivity(intentImg);
										}else{
											String contents=listMsg.get(pos).getContent();
											String[] videoInfo=listMsg.get(pos).getContent().split("\\$\\$");
											String content4 = listMsg.get(pos).getContent().replace("jpg","");
											msgDao.tobeback1(contents+"",content4);
											// Field 0 is handed to VideoPlayActivity. The failure
											// callback may arrive off the main thread, hence the
											// runOnUiThread around the toast.
											VideoPlayActivity.startPlayVideo(ChatActivity_KF.this,videoInfo[0],new VideoPlayInfoManager.VideoPlayInfoListener() {
												@Override
												public void onSuccess(GetPlayInfoResponse response) {
												}
												@Override
												public void onFail(int code, String reason) {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(ChatActivity_KF.this, "播放视频失败: " + reason, Toast.LENGTH_SHORT).show();
														}
													});
												}
											});
										}
										// Runs for both image and video once the content has been
										// opened.
										chatModel.sendsxpayText(price);
									}
								}
							});
						}
					});
				}
			});

			// 显示窗口
			popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			// Window alpha is lowered to 0.4 while the dialog shows and restored to 1 in the
			// dismiss listener; the other dimming popups in this activity follow the same pairing.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0,0);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(lp);
				}
			});
		}
	
	/**
	 * Order matters here. Identity and target are read before the three server queries, which
	 * start at 0, 500 and 800 ms. Receivers are registered before init_Data broadcasts. View setup
	 * depends on logo, which must be non-null by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_chat_01160_kf);
		
        // Bounds are set because setCompoundDrawables draws at the drawable's current bounds;
        // without them the icons would not show.
        fs_up = getResources().getDrawable(R.drawable.r_audio_1);
		fs_up.setBounds(0, 0, 50, 50);
        fs_up1 = getResources().getDrawable(R.drawable.r_audio_2);
       	fs_up1.setBounds(0, 0, 50, 50);
        fs_up2 = getResources().getDrawable(R.drawable.yuyin);
       	fs_up2.setBounds(0, 0, 50, 50);
    	js_up = getResources().getDrawable(R.drawable.audio_1);
       	js_up.setBounds(0, 0, 50, 50);
    	js_up1 = getResources().getDrawable(R.drawable.audio_2);
       	js_up1.setBounds(0, 0, 50, 50);
    	js_up2 = getResources().getDrawable(R.drawable.audio_3);
       	js_up2.setBounds(0, 0, 50, 50);
		
        userId= Util.userid;
        username= Util.nickname;
        headpicture= Util.headpic;
        iGender = Util.gender;
        LogDetect.send(LogDetect.DataType.basicType,"userid:",userId);
        LogDetect.send(LogDetect.DataType.basicType,"username:",username);
        LogDetect.send(LogDetect.DataType.basicType,"headpicture:",headpicture);

        targetId=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("nickname");
        logo=getIntent().getStringExtra("photo");
        type = getIntent().getStringExtra("type");
        // A missing photo extra falls back to a fixed image on the server, which also keeps the
        // later logo.equals calls from failing on null.
        if(logo==null){
        	logo=Util.url + "/img/qrcodeimg/10000228.jpg";
        }
        LogDetect.send(LogDetect.DataType.basicType,"OpenInstall:",targetId);
        LogDetect.send(LogDetect.DataType.basicType,"OpenInstall:",name);
        LogDetect.send(LogDetect.DataType.basicType,"OpenInstall:",logo);

        //-----------设置对方状态------------
        String mode = "search_is_attention";
		String[] paramsMap1 = { userId,targetId};
		UsersThread_01201B b1 = new UsersThread_01201B(mode, paramsMap1,mHandler);
		Thread t1 = new Thread(b1.runnable);
		t1.start();

        // This Handler is created on the main thread, so the runnable runs there and only starts
        // the worker thread.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String mode = "blacklist_search";
				String[] paramsMap2 = { userId,targetId};
				UsersThread_01201B b2 = new UsersThread_01201B(mode, paramsMap2,mHandler);
				Thread t2 = new Thread(b2.runnable);
				t2.start();
			}
		}, 500);
        
        // The price reply rebuilds the adapter with the fetched wordchat_price.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String mode = "search_chat_price_details";
				String[] paramsMap = { targetId};
				UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap,mHandler);
				Thread t = new Thread(b.runnable);
				t.start();
			}
		}, 800);
		//----------------------------
        
		videoInvitation = (LinearLayout) findViewById(R.id.videoInvitation);
		voiceInvitation = (LinearLayout) findViewById(R.id.voiceInvitation);
		
		// Every message send goes through this ChatModelImpl, bound to target, logo and name.
		chatModel=new ChatModelImpl(this, targetId, logo, name);

		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		share=(ImageView)findViewById(R.id.share);
		share.setOnClickListener(this);
		gift=(LinearLayout)findViewById(R.id.gift);
		gift.setOnClickListener(this);
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(name);
		
		sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// sdName's pattern has no spaces or colons, so its output can be used in file names such
		// as the camera photo.
		sdName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		msgDao=new ChatMsgDao(this);
		sessionDao=new SessionDao(this);
		msgOperReciver = new MsgOperReciver();
		// The three receivers registered here are all unregistered in onDestroy; any added
		// registration must be mirrored there.
		IntentFilter intentFilter = new IntentFilter("com.android.qq.msgoper");
		registerReceiver(msgOperReciver, intentFilter);
		
		msgOperReciver1 = new MsgReciver();
		IntentFilter intentFilter1 = new IntentFilter("com.android.new_msg_notice");
		registerReceiver(msgOperReciver1, intentFilter1);
		
		receiver=new MyReceiver_Home();
		// Home-key detection: MyReceiver_Home checks this broadcast's "reason" extra.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); 
		
		registerReceiver(receiver, homeFilter);
		
		// logo "000000" opens a read-only conversation: only the list and header refresh are set
		// up, and the bottom bar is hidden. initViews and initAdd are skipped, so input, send,
		// chat_face_container and shuohua stay null. onResume, MsgReciver and MyReceiver_Home
		// check for this.
		if(logo.equals("000000")){
			mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
			mListView.setOnRefreshListenerHead(this);
			bottom=(LinearLayout)findViewById(R.id.bottom);
			bottom.setVisibility(View.GONE);
		}else{
			staticFacesList = ExpressionUtil.initStaticFaces(this);
			initViews();
			initViewPager();
			initAdd();
		}
		
        // Marks this conversation as read, then broadcasts the reload action that MsgOperReciver
        // listens for.
        init_Data(targetId, userId);
		
		// Records the open conversation in a shared static; back navigation clears it to "".
		com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom=targetId;
		if(type!=null){
			gift.performClick();
		}
		
		// On Android 6.0 and later, a single missing permission triggers a request for all four
		// with code 321. return leaves the loop after that first request.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			//判断权限
			for (String permission : permissions) {
				int pre= ContextCompat.checkSelfPermission(this,permission);
				if(pre!= PackageManager.PERMISSION_GRANTED){//没有授权
					ActivityCompat.requestPermissions(this,permissions,321);
					return;
				}
			}
		}

	}
	
    /**
     * Balance lookup with sender and target ids before a paid message; the thread posts its result
     * to mHandler.
     */
    private void search_balance_status() {  // 扣费
		String mode = "search_balance_status";
		String[] params = {  userId,targetId };
		UsersThread_01201B b1 = new UsersThread_01201B(mode, params,mHandler);
		Thread thread = new Thread(b1.runnable);
		thread.start();
	}
    
    /**
     * Same lookup under the mode used before a video call.
     */
    private void search_balance_status1() {  // 视频聊天
		String mode = "search_balance_status1";
		String[] params = {  userId,targetId };
		UsersThread_01201B b1 = new UsersThread_01201B(mode, params,mHandler);
		Thread thread = new Thread(b1.runnable);
		thread.start();
	}
    
    /**
     * Same lookup under the mode used before a voice call.
     */
    private void search_balance_status2() {     //  语音聊天
		String mode = "search_balance_status2";
		String[] params = {  userId,targetId };
		UsersThread_01201B b1 = new UsersThread_01201B(mode, params,mHandler);
		Thread thread = new Thread(b1.runnable);
		thread.start();
	}
    
    /**
     * Lookups raised by message items, status3 for video and status4 for voice; pos1 or pos2 must
     * already hold the item position.
     */
    private void search_balance_status3() {
		String mode = "search_balance_status3";
		String[] params = {  userId,targetId };
		UsersThread_01201B b1 = new UsersThread_01201B(mode, params,mHandler);
		Thread thread = new Thread(b1.runnable);
		thread.start();
	}
    
    private void search_balance_status4() {
		String mode = "search_balance_status4";
		String[] params = {  userId,targetId };
		UsersThread_01201B b1 = new UsersThread_01201B(mode, params,mHandler);
		Thread thread = new Thread(b1.runnable);
		thread.start();
	}
    
	/**
	 * from is the target and to is the current user, the same order in which queryMsg receives
	 * them.
	 */
	private void init_Data(final String from, final String to) {
		msgDao.toberead(from, to);
		Intent intent = new Intent("com.android.qq.msgoper");
		sendBroadcast(intent);
	}

	/**
	 * Binds the input bar, face panel and list listeners; runs only for writable conversations.
	 */
	private void initViews() {
		mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
		l1=(LinearLayout)findViewById(R.id.l1);
		yy_js=(Chronometer)findViewById(R.id.yy_js);
		yy_js.setFormat("%s");
		yy_tips=(TextView)findViewById(R.id.yy_tips);
		chat_main=(RelativeLayout)findViewById(R.id.chat_main);
		shuru=(TextView)findViewById(R.id.shuru);
		image_face=(ImageView)findViewById(R.id.image_face);
		chat_face_container=(LinearLayout)findViewById(R.id.chat_face_container);
		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
		input = (EditText) findViewById(R.id.input_sms);
		send = (TextView) findViewById(R.id.send_sms);
		input.setOnClickListener(this);
		input.setSelection(input.getText().length());
		
		//********************************** 更多 **********************************************
		TextView gift_title = (TextView) findViewById(R.id.gift_title);
		gift_title.setText("女".equals(iGender) ? "求赏" : "打赏");

		// These locals shadow the fields of the same name, which onCreate already bound to the
		// same views.
		LinearLayout videoInvitation = (LinearLayout) findViewById(R.id.videoInvitation);
		LinearLayout voiceInvitation = (LinearLayout) findViewById(R.id.voiceInvitation);

		// 视频邀请
		videoInvitation.setOnClickListener(this);
		voiceInvitation.setOnClickListener(this);
		
		input.addTextChangedListener(watcher);
		// Any focus change, gained or lost, closes the face panel.
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				chat_face_container.setVisibility(View.GONE);
			}
		});
		
		image_face.setOnClickListener(this);
		send.setOnClickListener(this);
		
		mListView.setOnRefreshListenerHead(this);
		// A press on the list closes the face panel and keyboard. Returning false lets the list
		// still scroll and handle item clicks.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 if (event.getAction() == MotionEvent.ACTION_DOWN) {
					 if(chat_face_container.getVisibility() == View.VISIBLE)
					 {
						 chat_face_container.setVisibility(View.GONE);
					 }
					 hideSoftInputView();
				 }	
				return false;
			}
		});
	}
	
	/**
	 * Wires the picture, camera and voice/text switch buttons and the press-to-talk button.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void initAdd(){
		tv_pic = (LinearLayout) 
				findViewById(R.id.tv_pic);
		tv_camera = (LinearLayout) 
				findViewById(R.id.tv_camera);
		tv_voc = (TextView) 
				findViewById(R.id.tv_voc);
		tv_voc1 = (TextView) 
				findViewById(R.id.tv_voc1);

	    shuohua = (TextView) findViewById(R.id.shuohua);

	    tv_pic.setOnClickListener(this);
	    tv_camera.setOnClickListener(this);
	    tv_voc.setOnClickListener(this);
	    tv_voc1.setOnClickListener(this);
	    shuohua.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int action = motionEvent.getAction();
				// On press, the overlay l1 appears, the chronometer restarts from now, recording
				// begins and the 20 second timeout is posted.
				if (action == MotionEvent.ACTION_DOWN) {
					y1 = motionEvent.getY();
					shuohua.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiseyuanjiao_01201));
					shuohua.setText("松开 结束");
					recordState = true;
					mHandler.postDelayed(recordTimeoutTask, 20000);
					l1.setVisibility(View.VISIBLE);
					yy_js.setBase(SystemClock.elapsedRealtime());  
					yy_js.start();
					yy_tips.setText("手指上滑，取消发送");
					yy_tips.setBackgroundColor(Color.parseColor("#00000000"));
					recorder.startRecord();
				} else if (action == MotionEvent.ACTION_UP) {
					// The chronometer shows "MM:SS" (format "%s"), so element 1 is the seconds.
					// "00:00" means under one second, and the clip is discarded.
					String time_now=yy_js.getText().toString();
					String[] time_now1=time_now.split(":");
					if(Integer.parseInt(time_now1[1])<1){   //  如果录音时间小于1秒，提示时间过短
						recordState = false;
						mHandler.removeCallbacks(recordTimeoutTask);
						l1.setVisibility(View.GONE);
						yy_js.stop();
						recorder.stopRecord();
						shuohua.setBackgroundDrawable(getResources().getDrawable(R.drawable.baiseyuanjiao_01201));
						shuohua.setText("按住 说话");
						Toast.makeText(ChatActivity_KF.this, "录音时间太短", Toast.LENGTH_SHORT).show();
					}else{
						y2 = motionEvent.getY();
						shuohua.setText("按住 说话");
						shuohua.setBackgroundDrawable(getResources().getDrawable(R.drawable.baiseyuanjiao_01201));
						// Screen Y grows downward, so y1 - y2 > 50 means the finger ended more
						// than 50 pixels above where it pressed; the clip is stopped and not sent.
						if ((y1 - y2) > 50) {
							yy_tips.setText("松开手指，取消发送");
							yy_tips.setBackgroundColor(Color.parseColor("#e0EA3636"));
							recordState = false;
							mHandler.removeCallbacks(recordTimeoutTask);
							l1.setVisibility(View.GONE);
							yy_js.stop();
							recorder.stopRecord();

						}else{
							// False when the timeout already stopped the recording; in that case
							// nothing is sent.
							if(recordState) {
								recordState = false;
								mHandler.removeCallbacks(recordTimeoutTask);
								l1.setVisibility(View.GONE);
								yy_js.stop();
								vocInfo = recorder.stopRecord();  // stopped on release; sent once the checks pass
								// Voice is state 1; choose() then runs the same gender, VIP and
								// payment checks as text.
								state=1;
								choose();

							}
						}	
					}
				}
				return true;
			}
	    });
	}

	/**
	 * Reloads the newest page from the database and builds a new adapter on every call (onResume,
	 * price reply, reload broadcast), so older pages loaded by refresh are dropped each time. The
	 * adapter receives mHandler for playback and item requests, plus wordchat_price.
	 */
	public void initData() {
				offset = 0;
				listMsg = msgDao.queryMsg(targetId, userId, offset);
				offset = listMsg.size();
				mLvAdapter = new ChatAdapter_KF(this, listMsg,logo,this,mListView,mHandler,wordchat_price);
				mListView.setAdapter(mLvAdapter);
				// Selecting position size scrolls to the newest message.
				mListView.setSelection(listMsg.size());	
				mLvAdapter.setmItemOnClickListener(new ChatAdapter_KF.ItemOnClickListener() {
					@Override
					public void itemOnClickListener(View view) {
						// The tapped bubble becomes both yuyin and yuyin1, the view that the frame
						// and tick cases of mHandler update.
						yuyin = (TextView) view;
						yuyin1  = (TextView) view;
					}
				});
	}

	/**
	 * 初始化表情布局
	 */
	private void initViewPager() {
		// Adds one page view and one 16x16 dot per page. The first dot starts selected, which
		// needs at least one page.
		int pagesize = ExpressionUtil.getPagerCount(staticFacesList.size(),columns, rows);
		Log.v("PAOPAO", "pagesize="+pagesize);
		// 左侧点点，有多页，加多少
		for (int i = 0; i < pagesize; i++) {
			views.add(ExpressionUtil.viewPagerItem(this, i, staticFacesList,columns, rows,input));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i), params);
		}
		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		Log.v("PAOPAO","before setSelected-"+mDotsLayout.getChildCount());
		mDotsLayout.getChildAt(0).setSelected(true);
		Log.v("PAOPAO","after setSelected");
	}
	/**
	 * 小点
	 * 
	 * @param position
	 * @return
	 */
	private ImageView dotsItem(int position) {
		// Each dot's id equals its page index.
		View layout = inflater.inflate(R.layout.dot_image_01160, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
		iv.setId(position);
		return iv;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	// 监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.tv_pic:                                             //  发送图片
	    	if(black.equals("移出黑名单")){
	    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
	    		OkHttpClient client4 = new OkHttpClient();
				RequestBody body4 = new FormBody.Builder().build();
				// payid and targetid are swapped relative to the blacklist query in onCreate, so
				// this asks about the other direction.
				Request request4 = new Request.Builder()
						.url(Util.url + "/uiface/mB01201?" +
								"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
						.post(body4)
						.build();
				Call call4 = client4.newCall(request4);
				call4.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.v("GG","onFailure");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						final String json = response.body().string();
						JSONObject jsonObjectall;
						try {
							jsonObjectall = new JSONObject(json);
							final String isblack=jsonObjectall.getString("status");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isblack.equals("1")){
										Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										// The image path opens the price picker; state is set
										// later, in onActivityResult.
										showPopupspWindow(tv_pic);
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	    	}
	    	break;
	    case R.id.tv_camera:                                             //  发送视频
	    	if(black.equals("移出黑名单")){
	    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
	    		OkHttpClient client3 = new OkHttpClient();
				RequestBody body3 = new FormBody.Builder().build();
				Request request3 = new Request.Builder()
						.url(Util.url + "/uiface/mB01201?" +
								"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
						.post(body3)
						.build();
				Call call3 = client3.newCall(request3);
				call3.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.v("GG","onFailure");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						final String json = response.body().string();
						JSONObject jsonObjectall;
						try {
							jsonObjectall = new JSONObject(json);
							final String isblack=jsonObjectall.getString("status");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isblack.equals("1")){
										Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										// State 4 is set before the video price picker so later
										// popups and the charge result treat the send as video.
										state=4;
										showPopupspWindow_video(tv_camera);  // 视频点播
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	    	}

			break;
			
	    case R.id.tv_voc:                                              //  发送语音
	    	
    		// Switches to press-to-talk mode, hiding the keyboard, text box and face panel.
    		hideSoftInputView();
    		tv_voc.setVisibility(View.GONE);
    		input.setVisibility(View.GONE);
    		chat_face_container.setVisibility(View.GONE);
    		tv_voc1.setVisibility(View.VISIBLE);
    		shuohua.setVisibility(View.VISIBLE);

	    	break;

	    case R.id.tv_voc1:                                              // 发送文字
	    	
	    	// Back to text mode; the keyboard is toggled open right after being hidden.
	    	hideSoftInputView();
	    	showSoftInputView(tv_voc1);
	    	tv_voc.setVisibility(View.VISIBLE);
    		input.setVisibility(View.VISIBLE);
    		tv_voc1.setVisibility(View.GONE);
    		shuohua.setVisibility(View.GONE);
    		
	    	break;
	    	
	    case R.id.gift:
	    	if(black.equals("移出黑名单")){
	    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
	    		OkHttpClient client5 = new OkHttpClient();
				RequestBody body5 = new FormBody.Builder().build();
				Request request5 = new Request.Builder()
						.url(Util.url + "/uiface/mB01201?" +
								"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
						.post(body5)
						.build();
				Call call5 = client5.newCall(request5);
				call5.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.v("GG","onFailure");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						final String json = response.body().string();
						JSONObject jsonObjectall;
						try {
							jsonObjectall = new JSONObject(json);
							final String isblack=jsonObjectall.getString("status");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isblack.equals("1")){
										Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{	                          
										// The gift panel is anchored on share; the last argument
										// is false for female users and true otherwise.
										if("女".equals(iGender))
											GiftPannelManager_01205.getInstance().ShowGiftPannel(ChatActivity_KF.this, share, userId,targetId, name, logo,false);
										else 
											GiftPannelManager_01205.getInstance().ShowGiftPannel(ChatActivity_KF.this, share, userId,targetId, name, logo,true);
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	    		
	    	}
			break;
			
	    case R.id.videoInvitation:
	    	if(black.equals("移出黑名单")){
	    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
	    		OkHttpClient client = new OkHttpClient();
				RequestBody body = new FormBody.Builder().build();
				Request request = new Request.Builder()
						.url(Util.url + "/uiface/mB01201?" +
								"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
						.post(body)
						.build();
				Call call = client.newCall(request);
				call.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.v("GG","onFailure");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						final String json = response.body().string();
						JSONObject jsonObjectall;
						try {
							jsonObjectall = new JSONObject(json);
							final String isblack=jsonObjectall.getString("status");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isblack.equals("1")){
										Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										// State 5 is set before the branch so the VIP popup text
										// matches. Female anchors (iszhubo "1") send an invitation
										// directly, female non-anchors see the not-goddess popup,
										// and male users start the balance lookup. Any other
										// gender value does nothing.
										state=5;
										if ("女".equals(Util.gender)) {
											if("1".equals(Util.iszhubo)){          // 女神   视频通话
												IMModelImpl imModel = new IMModelImpl(ChatActivity_KF.this, targetId, logo, name);
												imModel.sendVideoRequest("发出一个视频邀请", "视频");
											}else{         // 非女神
												operate_style=1;
												showPopupspWindow_not_goddes(operate_style,videoInvitation);
											}
										} else if ("男".equals(Util.gender)) {   //  扣费
											search_balance_status1();
										}
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	    	}
	    	break;
	    	
	    case R.id.voiceInvitation:
	    	if(black.equals("移出黑名单")){
	    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
	    		OkHttpClient client1 = new OkHttpClient();
				RequestBody body1 = new FormBody.Builder().build();
				Request request1 = new Request.Builder()
						.url(Util.url + "/uiface/mB01201?" +
								"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
						.post(body1)
						.build();
				Call call1 = client1.newCall(request1);
				call1.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.v("GG","onFailure");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						final String json = response.body().string();
						JSONObject jsonObjectall;
						try {
							jsonObjectall = new JSONObject(json);
							final String isblack=jsonObjectall.getString("status");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isblack.equals("1")){
										Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}else{
										// Voice version with state 6 and operate_style 2.
										state=6;
										if ("女".equals(Util.gender)) {
											if("1".equals(Util.iszhubo)){     // 女神   语音通话
												IMModelImpl imModel = new IMModelImpl(ChatActivity_KF.this,targetId, logo, name);
												imModel.sendVideoRequest("发出一个语音邀请", "语音");
											}else{             // 非女神
												operate_style=2;
												showPopupspWindow_not_goddes(operate_style,voiceInvitation);
											}
										} else if ("男".equals(Util.gender)) {
											search_balance_status2();
										}
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	    	}
			break;
	    	
	    case R.id.image_face:

			// Forces text mode, then toggles the face panel.
			hideSoftInputView();
			tv_voc.setVisibility(View.VISIBLE);
    		input.setVisibility(View.VISIBLE);
    		tv_voc1.setVisibility(View.GONE);
    		shuohua.setVisibility(View.GONE);
			if (chat_face_container.getVisibility() == View.GONE) 
			{
				chat_face_container.setVisibility(View.VISIBLE);
			} else 
			{
				chat_face_container.setVisibility(View.GONE);
			}
		    break;	
	    case R.id.input_sms:
	    	if (chat_face_container.getVisibility() == View.VISIBLE) {
	    		chat_face_container.setVisibility(View.GONE);
	    	}
	    	break;
	    case R.id.send_sms:                              //  发送文字
			String content = input.getText().toString();
	    	Log.v("00000000",content);
			// Blank or whitespace-only text never reaches the network check.
			if (!content.trim().equals("")) {
				if(black.equals("移出黑名单")){
		    		Toast toast = Toast.makeText(ChatActivity_KF.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
		    	}else{
		    		OkHttpClient client4 = new OkHttpClient();
					RequestBody body4 = new FormBody.Builder().build();
					Request request4 = new Request.Builder()
							.url(Util.url + "/uiface/mB01201?" +
									"mode=A-user-search&mode0=blacklist_search&payid="+targetId+"&targetid="+Util.userid)
							.post(body4)
							.build();
					Call call4 = client4.newCall(request4);
					call4.enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							Log.v("GG","onFailure");
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							final String json = response.body().string();
							JSONObject jsonObjectall;
							try {
								jsonObjectall = new JSONObject(json);
								final String isblack=jsonObjectall.getString("status");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(isblack.equals("1")){
											Toast toast = Toast.makeText(ChatActivity_KF.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}else{
											// Text is state 0; choose() decides whether it goes
											// out directly or through the payment checks.
											state=0;
											choose();
										}
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		    	}
			}
			break;
	    	
	    case R.id.share:
	    	// The menu shows the current label strings held in attention and black.
	    	showPopupspWindow_more(share,attention,black);
	    	break;

		case R.id.back:
			// Stops any voice playback and clears the open-conversation marker before finishing.
			AudioRecoderUtils.stopMusic();
			com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = "";
			finish();
			break;

		default:
			break;
		}

	}
 
	/**
	 * Routes a pending send by sender type. Female anchors send directly, female non-anchors get
	 * the not-goddess popup, and everyone else goes through the balance lookup and charge, whose
	 * result performs the send. For the popup, operate_style maps state 0 to 0, 1 to 4, 2 and 3 to
	 * 5, and 4 to 6.
	 */
	private void choose(){
		if ("女".equals(Util.gender)) {
			if("1".equals(Util.iszhubo)){
				if(state==0){    // 发送文字
					String content = input.getText().toString();
					if (!content.trim().equals("")) {
						chatModel.sendMsgText(content);
					}
				}else if (state == 1) {    // 发送语音
					chatModel.sendMsgVoc(vocInfo.filePath + ":"
							+ vocInfo.time);	
				}
				else if (state == 2) {    // 发送图片
					SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this,sxmHandler);
					uploadFileTask.execute(photoFile, "");
				}else if (state == 3) {    // 发送照相
					SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this,sxmHandler);
					uploadFileTask.execute(cameraFile, "");

				}else if (state == 4) {   //  视频点播
					chatModel.sendMsgVideo(video_id,photo_charge,video_time);
				}
			}else{                     // 非女神 操作
				if (state == 0) operate_style = 0;
				if(state==1){
					operate_style = 4;                     // 发语音消息
				}else if(state==2||state==3){
					operate_style = 5;                    // 发私密照片消息
				}else if(state==4){
					operate_style = 6;                    // 发私密视频消息
				}
				showPopupspWindow_not_goddes(operate_style,send);
			}
		} else {
			search_balance_status();

		}
	}
	
	/**
	 * 点击上拉时，刷新消息列表
	 */
	@Override
	public void onRefresh() {
	List<Msg> list=msgDao.queryMsg(targetId, userId, offset);
		if (list.size()<=0) {
			mListView.setSelection(0);
			mListView.onRefreshCompleteHeader();
		}else {
		listMsg.addAll(0,list);
	    offset = listMsg.size();
	    mListView.onRefreshCompleteHeader();
		mLvAdapter.notifyDataSetChanged();
		mListView.setSelection(list.size());
		}
	}

	/**
	 * Posted with zero delay so it runs after the current event. toggleSoftInput opens the
	 * keyboard here only because onClick hid it just before.
	 */
	private void showSoftInputView(final View v) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	// 隐藏软键盘
	public void hideSoftInputView() {
		// Does nothing when the window's soft input state is hidden or no view has focus.
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * The send button is visible only while the box holds at least one character.
	 */
	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (s.length() != 0)
			{
				send.setVisibility(View.VISIBLE);
			}else{
				send.setVisibility(View.GONE);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		public void afterTextChanged(Editable s) {
		}

	};
	
	// 页面切换小点闪动
	class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(position).setSelected(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgOperReciver);
		unregisterReceiver(msgOperReciver1);
		unregisterReceiver(receiver);
		if(timer!=null) timer.cancel();
		if(timer1!=null) timer1.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		// initData runs before this check because read-only conversations still show the list.
		if (input == null) return;  // read-only chat: no input bar
		// Turning focusable off, then on again through setFocusableInTouchMode, clears focus so
		// the keyboard does not reopen by itself; a tap still focuses the box.
		input.setFocusable(false);
		input.setFocusableInTouchMode(true);
		chat_face_container.setVisibility(View.GONE);
	}

	/**
	 * Reloads the whole list on the reload broadcast; showPopupspWindow_more also calls onReceive
	 * directly after clearing.
	 */
	private class MsgOperReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	}
	
	
	/** 更新Activity数据的接收器 */
	private class MsgReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Refresh(intent);
		}

		private void Refresh(Intent intent) {
			Msg msg = (Msg) intent.getExtras().getSerializable("MSG");
			LogDetect.send(LogDetect.DataType.basicType,"msg",msg);
			if (!targetId.equals(msg.getFromUser()) && !targetId.equals(msg.getToUser())) return;
			listMsg.add(msg);
			offset = listMsg.size();
			mLvAdapter.notifyDataSetChanged();
			mListView.setSelection(listMsg.size());
			// input is null in read-only conversations, hence the check.
			if (msg.getIsComing() == 1 && input != null)
	        input.setText("");
		}

	}
   
    // 返回键监听
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {        
         // In writable conversations, the back key first closes an open face panel and finishes
         // only on the next press; read-only conversations finish at once. Both paths stop
         // playback and clear the open-conversation marker.
         boolean result;
         if (keyCode == KeyEvent.KEYCODE_BACK) 
         {
        	 Log.v("PAOPAO", "back key pressed");
    		if(logo.equals("000000")){
    			com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = "";
    			AudioRecoderUtils.stopMusic();
        		finish();
        	}else{
    			//表情面板打开则关闭，否则关闭整个页面
    			hideSoftInputView();
    			if (chat_face_container.getVisibility() == View.VISIBLE) {
    				chat_face_container.setVisibility(View.GONE);
    			}else{
    				AudioRecoderUtils.stopMusic();
    				com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = "";
    				finish();
    			}
        	}
            result=true; 
         }  
         else 
         { 
            result = super.onKeyDown(keyCode, event); 
         } 
         return result; 
    } 
    
	//--------------------------- 图片拍摄与选取 --------------------------------------------------

	/**
	 * 相机拍照
	 */
	protected void xiangji() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 1);
	}

	/**
	 * 相册选择
	 */
	protected void xiangce() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		// 指定开启系统相册的Activity
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {  //  相册
				state=2;
				photoFile = upimg(data);
				// Female non-anchors see the not-goddess popup, female anchors upload at once, and
				// everyone else starts the balance lookup. State 2 was set first so the later
				// steps know the kind of send.
				if ("女".equals(Util.gender)) {
					if("0".equals(Util.iszhubo)){
						operate_style = 0;
						showPopupspWindow_not_goddes(operate_style,tv_pic);
					}else{
						 SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this,sxmHandler);
						 uploadFileTask.execute(photoFile, "");
					}
				} else {
					search_balance_status();
				}
			}else if(requestCode == REQUEST_LOCAL_VIDEO) {   //  视频
					// Resolves the picked video's file path from the MediaStore DATA column before
					// uploading.
					Uri selectedVideo = data.getData();
					String[] filePathColumn = { MediaStore.Video.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String videoPath = cursor.getString(columnIndex);
					cursor.close();
					startUpdateVideoFile(videoPath);
			}else if (requestCode == REQUEST_RECORD_VIDEO) {
				startUpdateVideoFile((data!=null&&data.getData()!=null?data.getData():videoUri).toString().replace("file:",""));
			}else {  //相机
				// Writes the thumbnail as JPEG at quality 100 to the external storage root, named
				// with sdName.
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				cameraFile = Environment.getExternalStorageDirectory()+"/"+ sdName.format(new Date())+".jpg";
				//保存.jpg格式到手机
				BufferedOutputStream bos;
				File myCaptureFile = new File(cameraFile);
				try {
					bos = new BufferedOutputStream(new FileOutputStream(
							myCaptureFile));
					bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// On a write failure the method returns before state changes and without
					// calling super.
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				state=3;
				if ("女".equals(Util.gender)) {
					if("0".equals(Util.iszhubo)){
						operate_style = 0;
						showPopupspWindow_not_goddes(operate_style,tv_pic);
					}else{
						SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_KF.this, sxmHandler);
						uploadFileTask.execute(cameraFile, "");
					}
				} else {
					search_balance_status();
				}
				
				LogDetect.send(LogDetect.DataType.noType,Utils.seller_id+"=phone="+Utils.android,
						"sendCamer: " + cameraFile);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Formats seconds as "MM:SS" with no hours part. Zero or less gives "00:00", 125 gives
	 * "02:05", and 6000 gives "100:00" because minutes are padded only below 10.
	 */
	public static String getTimeStrBySecond(int second) {
		String shour = "";
		String sminute = "";
		String ssec = "";
		shour = "";
		if (second <= 0) {
			sminute = "00";
			ssec = "00";
		} else {
			if (second / 60 > 0) {
				sminute = "" + second / 60;
				// The self-assignments leave values of 10 or more unchanged; values below 10 get a
				// leading zero.
				if (Integer.parseInt(sminute) >= 10)
					sminute = sminute;
				else
					sminute = "0" + sminute;
				second = second - Integer.parseInt(sminute) * 60;
			} else {
				sminute = "00";
			}
			ssec = "" + second;
			if (Integer.parseInt(ssec) >= 10)
				ssec = ssec;
			else
				ssec = "0" + ssec;
		}
		return shour + sminute + ":" + ssec;
	}

	/**
	 * Shows a non-cancelable progress dialog and uploads the video, and the callbacks move their
	 * view updates to the main thread. On success, the duration is formatted, state becomes 4 and
	 * the video id and cover URL are kept for the send. The send then follows the same sender-type
	 * branching as images.
	 */
	private void startUpdateVideoFile(final String videoPath) {
		final View dialogView = View.inflate(this, R.layout.dialog_update_video, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
		dialog.setCancelable(false);
		final TextView txtTip = (TextView) dialogView.findViewById(R.id.txt_tip);

		dialog.show();
		new VODUploadManager(this, videoPath, new FileUploadListener() {
			@Override
			public void onUploadSuccess(String coverUrl, String duration, String videoid) {
				ChatActivity_KF.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						Toast.makeText(ChatActivity_KF.this, "上传成功", Toast.LENGTH_SHORT).show();
					}
				});
				
				// The duration is parsed as a decimal and truncated; for example, "12.7" becomes
				// 12 and then "00:12".
				video_time = getTimeStrBySecond((int) Double.parseDouble(duration));
				state=4;
				video_id = videoid;
				cover_Url = coverUrl;
				if ("女".equals(Util.gender)) {
					if("0".equals(Util.iszhubo)){
						operate_style = 0;
						showPopupspWindow_not_goddes(operate_style,tv_pic);
					}else{
						chatModel.sendMsgVideo(video_id+"$$"+cover_Url,photo_charge,video_time);
					}
				} else {
					search_balance_status();
				}
			}

			@Override
			public void onUploadProgress(final int progress) {
				ChatActivity_KF.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						txtTip.setText(progress+"%");
					}
				});
			}

			@Override
			public void onUploadExt(final String msg) {
				ChatActivity_KF.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						txtTip.setText(msg);
					}
				});
			}

			@Override
			public void onUploadFail(final int code, final String reason) {

				ChatActivity_KF.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogDetect.sendto(LogDetect.DataType.exceptionType, "01107", "onUploadFail: "+reason);
						dialog.dismiss();
						Toast.makeText(ChatActivity_KF.this, "上传失败(" + code + "," + reason + ")", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
	/**
	 * 图片路径
	 */
	@SuppressLint("NewApi")
	protected String upimg(Intent data) {


		String filePath;
		if (data == null) {
			Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
			return "";
		}

		photoUri = data.getData();
		if (photoUri == null) {
			Toast.makeText(this, "选择图片文件时出错", Toast.LENGTH_LONG).show();
			return "";
		}
		String[] proj = {MediaStore.Images.Media.DATA};
		CursorLoader loader = new CursorLoader(this, photoUri, proj, null,
					null, null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		filePath = cursor.getString(column_index);
		cursor.close();
		return filePath;
	}
	//--------------------------- 图片拍摄与选取 end --------------------------------------------------
	
	// 移出黑名单确认
	private void showPopupspWindow_black2(View parent) {
		View contentView = LayoutInflater.from(ChatActivity_KF.this).inflate(
				R.layout.showpopupspwindow_black2_01201, null);

		TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		TextView look = (TextView) contentView.findViewById(R.id.look);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				String mode = "blacklist_add1";
				String[] paramsMap = { userId, targetId };
				UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap,mHandler);
				Thread t = new Thread(b.runnable);
				t.start();
			}
		});
		popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// These two confirmations do not lower the window alpha, but their dismiss listeners
		// restore it to 1 anyway.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
    
    // 加入黑名单确认
    private void showPopupspWindow_black1(View parent) {
		View contentView = LayoutInflater.from(ChatActivity_KF.this).inflate(
				R.layout.showpopupspwindow_black1_01201, null);

		TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		TextView look = (TextView) contentView.findViewById(R.id.look);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				String mode = "blacklist_add";
				String[] paramsMap = { userId, targetId };
				UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap,mHandler);
				Thread t = new Thread(b.runnable);
				t.start();
			}
		});
		popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}

	/****************************************更多**************************************/
	private void showPopupspWindow_more(View parent, String guanzhuText, String heimingdanText) {
		View contentView = LayoutInflater.from(ChatActivity_KF.this).inflate(
				R.layout.poupwindow_more_01201, null);

		final TextView guanzhu = (TextView) contentView.findViewById(R.id.guanzhu);
		TextView jubao = (TextView) contentView.findViewById(R.id.jubao);
		final TextView heimingdan = (TextView) contentView.findViewById(R.id.heimingdan);
		TextView clear = (TextView) contentView.findViewById(R.id.clear);
		TextView gerenzhuye = (TextView) contentView.findViewById(R.id.gerenzhuye);

		guanzhu.setText(guanzhuText);
		heimingdan.setText(heimingdanText);
		guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("关注".equals(guanzhu.getText().toString())) {
					popupWindow.dismiss();
					String mode = "add_guanzhu";
					String[] paramsMap = { userId,targetId };
					UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap,mHandler);
					Thread t = new Thread(b.runnable);
					t.start();
				} else if("取消关注".equals(guanzhu.getText().toString())){
					popupWindow.dismiss();
					String mode = "quxiao_guanzhu";
					String[] paramsMap = { userId, targetId};
					UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap,mHandler);
					Thread t = new Thread(b.runnable);
					t.start();
				}
			}
		});
		jubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				intent.putExtra("others_id", targetId);
				intent.setClass(ChatActivity_KF.this, Report_01201B.class);
				startActivity(intent);

				popupWindow.dismiss();
			}
		});
		heimingdan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("加入黑名单".equals(heimingdan.getText().toString())) {
					popupWindow.dismiss();
					// The menu is dismissed before the confirmation is created because both use
					// the popupWindow field.
					showPopupspWindow_black1(share);
				} else if("移出黑名单".equals(heimingdan.getText().toString())){
					popupWindow.dismiss();
					showPopupspWindow_black2(share);
				}
			}
		});
		// Clears chat data through a new ChatMsgDao, then calls MsgOperReciver.onReceive directly
		// to reload the list. No broadcast is sent, and the intent passed in is not read by
		// onReceive.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				ChatMsgDao chatMsgDao=new ChatMsgDao(ChatActivity_KF.this);
				chatMsgDao.deleteTableData();
				MsgOperReciver msgOperReciver = new MsgOperReciver();
				Intent intent = new Intent("com.android.qq.addfriend");
				msgOperReciver.onReceive(ChatActivity_KF.this, intent);
			}
		});
		gerenzhuye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				Intent intent = new Intent();
				intent.putExtra("user_id", targetId);
				intent.setClass(ChatActivity_KF.this, Personal_details_01198.class);
				startActivity(intent);
			}
		});
		popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
		// A touch anywhere on the menu's own layout dismisses it; returning false lets child
		// clicks still fire.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
	}
	
	/**
	 * Video price picker offering free and 10 to 50. Free goes straight to the video source
	 * chooser, a male non-VIP gets the VIP popup, a female non-anchor gets the not-goddess popup,
	 * and everyone else gets the chooser.
	 */
	private void showPopupspWindow_video(View parent) {  // 视频点播
		View contentView = LayoutInflater.from(this).inflate(R.layout.video_charge_01201, null);

		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		LogDetect.send(LogDetect.DataType.specialType,"Create_running_group_activity_01201——（）：", "时间--------");
		TextView confirm = (TextView) contentView.findViewById(R.id.tv_sure);

		numberPicker1 = (NumberPicker) contentView.findViewById(R.id.charge_wheel);

		// Six labels on a picker ranging 1..6; for example, value 3 picks numbers1[2], "20".
		final String numbers1[] = { "免费", "10" ,"20" ,"30" ,"40" , "50" };
		numberPicker1.setDisplayedValues(numbers1);
		numberPicker1.setMinValue(1);
		numberPicker1.setMaxValue(numbers1.length);
		numberPicker1.setValue(1);
		numberPicker1.setFocusable(true);
		numberPicker1.setFocusableInTouchMode(true);
		numberPicker1.setOnValueChangedListener(priceChangedListener);
		// 不循环滚动
		numberPicker1.setWrapSelectorWheel(false);
		// 不可点击
		numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setNumberPickerDividerColor(numberPicker1,0xFFFFD101);
		setPickerMargin(numberPicker1);
		setNumberPickerDivider(numberPicker1);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				photo_charge = numbers1[numberPicker1.getValue() - 1];
				LogDetect.send(LogDetect.DataType.basicType,"视频收费——photo_charge",photo_charge);
				if("免费".equals(photo_charge)){
					showPopupspWindow_shipin(chat_main);
				}else{
					if ("男".equals(Util.gender)) {   //  扣费
						if("0".equals(Util.vip)){
							showPopupspWindow_vip(chat_main);
						}else{
							showPopupspWindow_shipin(chat_main);
						}
					}else{
						if("0".equals(Util.iszhubo)){
							operate_style = 0;
							showPopupspWindow_not_goddes(operate_style,tv_pic);
						}else{
							showPopupspWindow_shipin(chat_main);
						}
					}
				}
				LogDetect.send(LogDetect.DataType.basicType,"视频收费——photo_charge",photo_charge);
			}
		});

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	// 私密照片价格选取
	private void showPopupspWindow(View parent) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.photo_charge_01201, null);

		TextView tv_cancel = (TextView) contentView
				.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		LogDetect.send(LogDetect.DataType.specialType,"Create_running_group_activity_01201——（）：", "时间--------");
		TextView confirm = (TextView) contentView.findViewById(R.id.tv_sure);

		Log.v("01201","tesldfl");
		numberPicker1 = (NumberPicker) contentView.findViewById(R.id.charge_wheel);

		final String numbers1[] = { "免费", "5" ,"10" ,"15" ,"20" , "25" , "30" };
		numberPicker1.setDisplayedValues(numbers1);
		numberPicker1.setMinValue(1);
		numberPicker1.setMaxValue(numbers1.length);
		numberPicker1.setValue(1);
		numberPicker1.setFocusable(true);
		numberPicker1.setFocusableInTouchMode(true);
		numberPicker1.setOnValueChangedListener(priceChangedListener);
		// 不循环滚动
		numberPicker1.setWrapSelectorWheel(false);
		// 不可点击
		numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setNumberPickerDividerColor(numberPicker1,0xFFFFD101);
		setPickerMargin(numberPicker1);
		setNumberPickerDivider(numberPicker1);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				photo_charge = numbers1[numberPicker1.getValue() - 1];
				LogDetect.send(LogDetect.DataType.basicType,"照片收费——photo_charge",photo_charge);
				if("免费".equals(photo_charge)){   // 照片收费为免费时，可以从相册上传图片
					showPopupspWindow_xiangce(chat_main);
				}else{
					if ("男".equals(Util.gender)) {   //  扣费
						if("0".equals(Util.vip)){
							state = 2;
							showPopupspWindow_vip(chat_main);
						}else{
							showPopupspWindow_xiangce(chat_main);
						}
					}else{
						if("0".equals(Util.iszhubo)){
							operate_style = 0;
							showPopupspWindow_not_goddes(operate_style,tv_pic);
						}else{
							showPopupspWindow_xiangce(chat_main);
						}
					}
				}
				LogDetect.send(LogDetect.DataType.basicType,"照片收费——photo_charge",photo_charge);
			}
		});

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setAnimationStyle(R.style.style);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}


	/**
	 * Reaches NumberPicker's private divider field by reflection. If the field is missing nothing
	 * changes, and an access error is only printed.
	 */
	public static void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field SelectionDividerField : pickerFields) {
			if (SelectionDividerField.getName().equals("mSelectionDivider")) {
				SelectionDividerField.setAccessible(true);
				try {
					SelectionDividerField.set(numberPicker, new ColorDrawable(color));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Expects the picker inside a LinearLayout, since its layout params are cast to
	 * LinearLayout.LayoutParams. Start and end margins are set only on API levels above 17.
	 */
	private void setPickerMargin(NumberPicker picker) {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) picker.getLayoutParams();
		p.setMargins(0, 0, 0, 0);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			p.setMarginStart(0);
			p.setMarginEnd(0);
		}
	}

	/**
	 * Looks up the divider field by name and paints it red. A missing field leaves field null, and
	 * the set is skipped.
	 */
	private void setDividerColor(NumberPicker picker) {
		Field field = null;
		try {
			field = NumberPicker.class.getDeclaredField("mSelectionDivider");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field != null) {
			field.setAccessible(true);
			try {
				field.set(picker, new ColorDrawable(Color.RED));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets the private divider height field to 1 by reflection when that field exists.
	 */
	private void setNumberPickerDivider(NumberPicker picker) {//设置NumberPicker分割线高度
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field f: pickerFields) {
			if (f.getName().equals("mSelectionDividerHeight")) {
				f.setAccessible(true);
				try {
					f.set(picker,1);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Source chooser for images: xuanze opens the gallery and quxiao opens the camera. Unlike most
	 * dialogs, its dismiss restores alpha without touching FLAG_DIM_BEHIND.
	 */
	public void showPopupspWindow_xiangce(View parent) {  // 相册或拍照
		View layout = LayoutInflater.from(this).inflate(
				R.layout.pop_xiangce_01201, null);

		TextView xuanze = (TextView) layout.findViewById(R.id.xuanze);
		xuanze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				xiangce();
				popupWindow.dismiss();
			}
		});
		TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				xiangji();
				popupWindow.dismiss();
			}
		});
		LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mystyle); //设置加载动画
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f; // 设置透明度
		getWindow().setAttributes(lp);
		// 这个必须要加，否则点击窗口外的区域，窗口不会消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
	}
	
	/**
	 * Source chooser for videos. xuanze picks from the gallery with REQUEST_LOCAL_VIDEO. quxiao
	 * records, first asking PermissionManager for camera, microphone and storage, and records only
	 * after all are granted.
	 */
	public void showPopupspWindow_shipin(View parent) {  // 选择视频或录像
		View layout = LayoutInflater.from(this).inflate(
				R.layout.pop_shipin_01201, null);

		TextView xuanze = (TextView) layout.findViewById(R.id.xuanze);
		xuanze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

				// 从系统相册选择视频
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, REQUEST_LOCAL_VIDEO);
			}
		});
		TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

				if (PermissionManager.checkPermissions(ChatActivity_KF.this, permissions2)) {
					//如果有相机和存储的权限，那么直接录制视频
					recordVideo();
				} else {
					/**
					 * 没有相机和存储的权限，那么权限申请管理类，申请权限数组
					 * permissions2（相机和存储权限），请求录像requestCode
					 * RECORD_VIDEO_REQUESTCODE，回调PermissionListener
					 */
					PermissionManager.requestPermissions(ChatActivity_KF.this, permissions2,
							RECORD_VIDEO_REQUESTCODE, new PermissionListener() {
								@Override
								public void onAllPermissionGranted() {

									recordVideo();
								}
							});
				}

			}
		});
		LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f; // 设置透明度
		getWindow().setAttributes(lp);
		// 这个必须要加，否则点击窗口外的区域，窗口不会消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
		
    //************************************************  更多  ************************************************//		
	public void showPopupspWindow_dashang(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popup_want_gift,null);
		TextView giftName = (TextView) view.findViewById(R.id.gift_name);
		TextView giftPrice = (TextView) view.findViewById(R.id.price);
		ImageView gift_type = (ImageView) view.findViewById(R.id.giftImg);
		
		
		View btnOK = view.findViewById(R.id.ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	String mode="give_gift";
				String[] params={userId,targetId,
						listMsg.get(pos3).getContent().split(",")[2],
						listMsg.get(pos3).getContent().split(",")[0]};
				LogDetect.send("01205","赠送礼物， 参数："+params[0]+"   "+params[1]+"   "+params[2]+"    "+params[3]);
				UsersThread_01196 b = new UsersThread_01196(mode, params, handler);
				Thread thread = new Thread(b.runnable);
				thread.start();
	            popupWindow.dismiss();
	        }
	    });
		View btnCancle = view.findViewById(R.id.cancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		DisplayImageOptions options;
		ImageLoader imageLoader;
		imageLoader=ImageLoader.getInstance();
		// The gift image is cached in memory and on disk and decoded as RGB_565, two bytes per
		// pixel instead of four for ARGB_8888.
		options=new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader.displayImage(listMsg.get(pos3).getContent().split(",")[3],gift_type,options);

		//取出礼物信息
		//0---id，1----name,2----price,3----图片地址

		giftName.setText(listMsg.get(pos3).getContent().split(",")[1]);

		giftPrice.setText("赠送该礼物需要"+listMsg.get(pos3).getContent().split(",")[2]+"呼币");

		//创建PopupWindow窗口，并关联布局文件
		popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		popupWindow.setOutsideTouchable(true);


		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Tells the user that only verified accounts may perform the action. operate_style 0 to 6
	 * selects the text; any other value leaves the layout's default. The become button opens
	 * renzheng_nvshen_01182.
	 */
	public void showPopupspWindow_not_goddes(int operate_style, View parent) {
		View layout = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_goddes_01198, null);
		RelativeLayout see_see = (RelativeLayout) layout.findViewById(R.id.see_see);
		RelativeLayout become_goddes = (RelativeLayout) layout.findViewById(R.id.become_goddes);
		TextView info = (TextView) layout.findViewById(R.id.info);
		if(operate_style==0){
			info.setText("你还不是认证女神,仅认证女神能发消息喔");
		}else if(operate_style==1){
			info.setText("你还不是认证女神,仅认证女神能发起视频邀请喔");
		}else if(operate_style==2){
			info.setText("你还不是认证女神,仅认证女神能发起语音邀请喔");
		}else if(operate_style==3){
			info.setText("你还不是认证女神,仅认证女神能求赏喔");
		}else if(operate_style==4){
			info.setText("你还不是认证女神,仅认证女神能发送语音消息喔");
		}else if(operate_style==5){
			info.setText("你还不是认证女神,仅认证女神能发送私密照片噢");
		}else if(operate_style==6){
			info.setText("你还不是认证女神,仅认证女神能发送私密小视频喔");
		}
	
		see_see.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();	
			}
		});
		
		become_goddes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();	
				Intent intent = new Intent();
				intent.setClass(ChatActivity_KF.this, renzheng_nvshen_01182.class);
				startActivity(intent);
			}
		});
		
		popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.setOutsideTouchable(true);


		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Upgrade prompt whose text follows state 0 to 6; the upgrade button opens my_wallet_01182
	 * with style "vip".
	 */
	public void showPopupspWindow_vip(View parent) {
		View layout = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_vip_01198, null);

		TextView look = (TextView) layout.findViewById(R.id.look);
		TextView become_vip = (TextView) layout.findViewById(R.id.become_vip);
		TextView tishi_text = (TextView) layout.findViewById(R.id.tishi_text);
		if(state==0){
			tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送文字信息(如对方收费,仍需消耗呼币)");
		}else if(state==1){
			tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送语音信息(如对方收费,仍需消耗呼币)");
		}else if(state==2||state==3){
			tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送付费私密照片(阅后即焚)");
		}else if(state==4){
			tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送付费私密小视频(阅后即焚)");
		}else if(state==5){
			tishi_text.setText("亲,您还不是VIP,升级VIP后无限制视频通话喔(如对方收费,仍需消耗呼币)");
		}else if(state==6){
			tishi_text.setText("亲,您还不是VIP,升级VIP后无限制语音通话喔(如对方收费,仍需消耗呼币)");
		}

		look.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		become_vip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();	
				Intent intent = new Intent();
				intent.putExtra("style", "vip");
				intent.setClass(ChatActivity_KF.this, my_wallet_01182.class);
				startActivity(intent);
			}
		});

		popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 这个必须要加，否则点击窗口外的区域，窗口不会消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		// 设置特定view弹出时的位置
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Short-balance prompt; the charge button opens Recharge_love_bean_01198 with style "钱包".
	 */
	public void showPopupspWindow_charge(View parent) { // 跳转充值
		View layout = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_balance_01198, null);

		TextView select_cancel = (TextView) layout.findViewById(R.id.select_cancel);
		TextView select_charge = (TextView) layout.findViewById(R.id.select_charge);

		// 取消按钮
		select_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		// 充值按钮
		select_charge.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent();
				intent.putExtra("style", "钱包");
				intent.setClass(ChatActivity_KF.this, Recharge_love_bean_01198.class);
				startActivity(intent);
			}
		});

		// 显示窗口
		popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Request codes for picked and recorded video. They differ from 0 and 1 because
	 * onActivityResult treats any unmatched code as the camera.
	 */
	private int REQUEST_LOCAL_VIDEO = 101;
	private int REQUEST_RECORD_VIDEO = 102;
	private Uri videoUri;  // 录制视频的存储路径 (EXTRA_OUTPUT)

	/**
	 * Closes the face panel when the system-dialog close reason is "homekey". The null check
	 * covers read-only conversations, where the panel was never bound.
	 */
	private class MyReceiver_Home extends BroadcastReceiver 
	{
		private final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) 
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) 
				{
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) && chat_face_container != null) {
						chat_face_container.setVisibility(View.GONE);
					} 
				}

			} 
		}
	 }
	private MyReceiver_Home receiver;

	private SimpleDateFormat sdName;
	
	/**
	 * Checked in onCreate; any missing entry triggers a request with code 321.
	 */
	private String[] permissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO
	};
	private String[] permissions2 = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};  // 录像权限
	/**
	 * Request code handed to PermissionManager for video recording.
	 */
	private int RECORD_VIDEO_REQUESTCODE = 203;

	/**
	 * Saves the target URI in videoUri for onActivityResult's fallback, limits recording to 20
	 * seconds, and asks for quality 1, the high setting.
	 */
	private void recordVideo(){
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
		Uri fileUri = null;
		try {
			fileUri = Uri.fromFile(createMediaFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
		videoUri = fileUri;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  // 视频清晰度
		startActivityForResult(intent, REQUEST_RECORD_VIDEO);
	}

	/**
	 * Builds a path VID_yyyyMMdd_HHmmss.mp4 in a "Quyuan" folder under the public Movies
	 * directory. Only the folder is created on disk, and null is returned if creating it fails.
	 */
	private File createMediaFile() throws IOException {
		//创建存储视频的目录
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MOVIES), "Quyuan");
		//如果目录不存在，那么创建目录
		if (!mediaStorageDir.exists()) {
			//创建目录失败
			if (!mediaStorageDir.mkdirs()){
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String videoFileName = "VID_" + timeStamp;
		String suffix = ".mp4";
		File mediaFile = new File(mediaStorageDir + File.separator + videoFileName
				+ suffix);
		return mediaFile;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {
				// 如果请求被取消，那么得到的授权结果数组为空
				if(grantResults.length >0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
					LogDetect.send(LogDetect.DataType.noType,"01160","再次权限");
				}else
					Toast.makeText(this, "您已关闭麦克风访问权限", Toast.LENGTH_SHORT).show();
				break;
			}
			case 321: {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					//授予了权限
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
					} else {
						LogDetect.send(LogDetect.DataType.noType, "01160", "再次权限");

					}
				}
				break;
			}}
	}
}
