/*
 * Turns a list of Msg objects into chat rows for a ListView. Each row becomes a centered
 * paid-content notice, a left (incoming) bubble or a right (outgoing) bubble, and inside a bubble
 * one layout is shown: text, goods info, image, voice, video, call invite or gift. getView reuses
 * rows through ViewHodler, hides every optional panel first, then shows the panel that matches the
 * message type and fills it by splitting the content on "$", "$$", "," or "@!@@". Many taps are
 * posted to the Handler given to the constructor, using fixed what codes with the row position in
 * obj. Voice playback shares isTouch and two frame counters across all rows, and showDate turns
 * each timestamp into a relative label shown before the clock time.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view.CircleImageView;
import com.beldarex.tuiwo.redirect.resolverB.openfire.uiface.ImgPageActivity;
import com.beldarex.tuiwo.redirect.resolverB.uiface.VideoPlayActivity;
import com.beldarex.tuiwo.redirect.resolverB.util.GetPlayInfoResponse;
import com.beldarex.tuiwo.redirect.resolverB.util.VideoPlayInfoManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

@SuppressLint("NewApi")
public class ChatAdapter_service extends BaseAdapter {
	/**
	 * Backing data for getCount, getItem and getView. setList swaps the reference without
	 * notifying, so the caller must call notifyDataSetChanged afterwards.
	 */
	private List<Msg> list;
	private Context mContext;
    private ListView mListView;
    /**
     * Drawing helper used only by getImg, which hands it a non-empty path and a target view.
     */
    private FinalBitmap finalImageLoader;
    private String photoPath;
    private FinalHttp fh;
    /**
     * Host handler that receives all row events. Codes 0–5 are voice animation frames, 50 and 60
     * carry a clip length in seconds, and 2000, 2001, 3001, 4000 and 4001 carry the tapped row
     * position.
     */
    private Handler mHandler;
    /**
     * Whole seconds of the most recently bound voice row on each side. Every bind overwrites them,
     * so click handlers recompute their own length from the message and do not read these.
     */
    private int Timing_left=0,Timing_right=0;
    private ItemOnClickListener mItemOnClickListener;
    private Activity activity;
    private DisplayImageOptions options;
    /**
     * Static, so every showDate call on every adapter shares this one Calendar and resets its time
     * before reading it.
     */
    private static Calendar cal = Calendar.getInstance();
    /**
     * logo is the avatar URL for incoming rows, and the value "000000" skips loading it.
     * headpicture is the avatar for outgoing rows and stays empty unless the shared profile
     * picture contains "http".
     */
    private String logo,headpicture = "";
    private ImageDownloader mDownloader;
    private String username;
    /**
     * Static map from file path to a soft-referenced bitmap, in the shape that AsyncTaskShowBitmap
     * fills. Soft references let the garbage collector reclaim entries under memory pressure, so a
     * lookup can return a cleared reference.
     */
    private static Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<String, SoftReference<Bitmap>>();
    AnimationDrawable anim;
    String mheadpath;
    boolean ismHeadExsits=false;
    String xgzheadpath;
    boolean isxgzHeadExsits=false;
    /**
     * Parses Msg.getDate() for the time label, so dates must match this pattern exactly or parse
     * throws ParseException.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Text-chat price passed in as a string, defaulting to "0".
     */
    private String wordchat_price = "0";//文字聊天价格
    /**
     * Frame counters for the voice animations. frame_right stays in 0–2 for outgoing clips and
     * frame_left in 3–5 for incoming ones, so the two sides never send the same what. Both are
     * adapter fields, shared by every row.
     */
    private int frame_right=0;
    private int frame_left=3;
    /**
     * Returned by isEnabled for every position, so list-item clicks are off until enableItemChoser
     * runs. A voice click also sets it true and the playback timer's onFinish clears it, and
     * getView disables voice bubbles while it is true.
     */
    private boolean isTouch = false;
    int index = 1;
    /**
     * Called with the tapped voice view just before playback starts. It is invoked without a null
     * check, so setmItemOnClickListener must run before any voice bubble is tapped.
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(View view);
    }
    /**
     * logo and Util.headpic must be non-null because contains is called on both. headpicture stays
     * empty unless headpic contains "http", and outgoing rows trim it.
     */
    public ChatAdapter_service(Context mContext, List<Msg> list, String logo,Activity activity,ListView mListView,Handler mHandler,String wordchat_price) {
    	this.wordchat_price = wordchat_price;
		this.mContext = mContext;
        this.list = list;
        this.mHandler = mHandler;
        this.logo = logo;
        this.activity = activity;
        this.mListView = mListView;
        // Copied once from the shared nickname at construction, so later changes to it are not
        // seen by this adapter.
        this.username = com.beldarex.tuiwo.classroot.util.Util.nickname;
        // Options shared by avatar and gift image loads: memory and disk caching, a default avatar
        // while loading, and RGB_565, which uses 2 bytes per pixel instead of the 4 that ARGB_8888
        // uses.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .showImageOnLoading(R.drawable.nim_avatar_default) // 当加载图片的时候默认图片显示
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        //判断头像是否包含http
        if(com.beldarex.tuiwo.classroot.util.Util.headpic.contains("http")){
        	// Only URLs containing "http" are kept, so any other profile picture leaves
        	// headpicture empty and outgoing avatars load from an empty string.
        	headpicture = com.beldarex.tuiwo.classroot.util.Util.headpic;
        }
        //判断接收的头像是否包含http
        if(logo.contains("http")){
        	this.logo = logo;
        }
	}
   
    public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Only replaces the reference. Rows keep showing old data until notifyDataSetChanged is
	 * called.
	 */
	public void setList(List<Msg> list) {
		this.list = list;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever messages are inserted above a row.
		return position;
	}
	/**
	 * One shared flag decides every row, so rows cannot be enabled one at a time.
	 */
	@Override
	public boolean isEnabled(int position) {
	    return isTouch;
	}

	//禁用所有item的点击功能
	public void disableAllItemChoser() {
		// notifyDataSetChanged rebinds the visible rows, which also reapplies the voice-bubble
		// enabled state from isTouch near the end of getView.
		isTouch = false;
		notifyDataSetChanged();
	}
	//恢复所有item点击功能
	public void enableItemChoser() {
		isTouch = true;
		notifyDataSetChanged();
	}

	/**
	 * Builds or reuses a row, resets all optional panels, then picks one of three branches from
	 * the message type and isComing: the paid-content notice, the left bubble or the right bubble.
	 * Each bubble branch formats the time, shows the panel for the type, fills it from the split
	 * content and sets click handlers. Panels are reset on each call because a reused view may
	 * still show the panels of a different message.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            // With a null parent the root's layout parameters from the XML are not applied, and
            // the row takes the ListView's defaults.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item_kf_01160, null);
            hodler.rl_chat = (RelativeLayout) convertView.findViewById(R.id.rl_chat);
            hodler.sxpay = convertView.findViewById(R.id.sxpay);
          
            /*文字布局*/
            hodler.fromIcon = (CircleImageView) convertView.findViewById(R.id.chatfrom_icon);
            hodler.toIcon = (CircleImageView) convertView.findViewById(R.id.chatto_icon);
            
         // 内容容器
            hodler.fromContainer = (RelativeLayout) convertView.findViewById(R.id.chart_from_container);
            hodler.fromText = (TextView) convertView.findViewById(R.id.chatfrom_content);
            hodler.cost = (TextView) convertView.findViewById(R.id.cost);
            hodler.text_1 = (TextView) convertView.findViewById(R.id.text_1);
            hodler.text_2 = (TextView) convertView.findViewById(R.id.text_2);
            
            hodler.video_left_01201 = (LinearLayout) convertView.findViewById(R.id.video_left_01201);
            hodler.voice_left_01201 = (LinearLayout) convertView.findViewById(R.id.voice_left_01201);
            hodler.video_right_01201 = (LinearLayout) convertView.findViewById(R.id.video_right_01201);
            hodler.voice_right_01201 = (LinearLayout) convertView.findViewById(R.id.voice_right_01201);
            
            hodler.qiulw_left_01201 = (LinearLayout) convertView.findViewById(R.id.qiulw_left_01201);
            hodler.qiulw_img = (ImageView) convertView.findViewById(R.id.qiulw_img);
            hodler.qiulw_name = (TextView) convertView.findViewById(R.id.qiulw_name);
            hodler.qiulw_price = (TextView) convertView.findViewById(R.id.qiulw_price);
            
            hodler.qiulw_right_01201 = (LinearLayout) convertView.findViewById(R.id.qiulw_right_01201);
            hodler.rqiulw_img = (ImageView) convertView.findViewById(R.id.rqiulw_img);
            
            hodler.sendlw_left_01201 = (LinearLayout) convertView.findViewById(R.id.sendlw_left_01201);
            hodler.sendlw_img = (ImageView) convertView.findViewById(R.id.sendlw_img);
            hodler.sendlw_name = (TextView) convertView.findViewById(R.id.sendlw_name);
            hodler.sendlw_price = (TextView) convertView.findViewById(R.id.sendlw_price);
            
            hodler.sendlw_right_01201 = (LinearLayout) convertView.findViewById(R.id.sendlw_right_01201);
            hodler.rsendlw_img = (ImageView) convertView.findViewById(R.id.rsendlw_img);
            hodler.rsendlw_name = (TextView) convertView.findViewById(R.id.rsendlw_name);
            hodler.rsendlw_price = (TextView) convertView.findViewById(R.id.rsendlw_price);
            
            //按住说话布局
            hodler.fromImg = (ImageView) convertView.findViewById(R.id.chatfrom_img);
            hodler.progress_load = (ProgressBar)convertView.findViewById(R.id.progress_load);
            hodler.yuyin1 = (TextView)convertView.findViewById(R.id.yuyin1);
            hodler.toContainer = (RelativeLayout) convertView.findViewById(R.id.chart_to_container);
            hodler.toText = (TextView) convertView.findViewById(R.id.chatto_content);
            hodler.right_img_r=(RelativeLayout)convertView.findViewById(R.id.right_img_r);
            hodler.toImg = (ImageView)convertView.findViewById(R.id.chatto_img);
            hodler.left_img_r = (RelativeLayout) convertView.findViewById(R.id.left_img_r);
            hodler.fromImg = (ImageView) convertView.findViewById(R.id.chatfrom_img);
            hodler.img_price = (TextView) convertView.findViewById(R.id.img_price);
            hodler.time = (TextView)convertView.findViewById(R.id.chat_time);
            hodler.yuyin = (TextView)convertView.findViewById(R.id.yuyin);
            hodler.right_video_r = (RelativeLayout) convertView.findViewById(R.id.right_video_r);
            hodler.right_video_img = (ImageView)convertView.findViewById(R.id.right_video_img);
            hodler.left_video_r = (RelativeLayout) convertView.findViewById(R.id.left_video_r);
            hodler.left_video_img = (ImageView)convertView.findViewById(R.id.left_video_img);
            hodler.video_price  = (TextView)convertView.findViewById(R.id.video_price);
            hodler.video_time  = (TextView)convertView.findViewById(R.id.video_time);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // A reused row may have shown any of these panels for its previous message, so all are
        // hidden before the matching one is shown again.
        hodler.cost.setVisibility(View.GONE);

        hodler.video_left_01201.setVisibility(View.GONE);
        hodler.voice_left_01201.setVisibility(View.GONE);
        hodler.video_right_01201.setVisibility(View.GONE);
        hodler.voice_right_01201.setVisibility(View.GONE);
        hodler.qiulw_left_01201.setVisibility(View.GONE);
        hodler.qiulw_right_01201.setVisibility(View.GONE);
        hodler.sendlw_left_01201.setVisibility(View.GONE);
        hodler.sendlw_right_01201.setVisibility(View.GONE);
        
        hodler.right_video_r.setVisibility(View.GONE);
        hodler.right_img_r.setVisibility(View.GONE);
        hodler.left_video_r.setVisibility(View.GONE);
        hodler.left_img_r.setVisibility(View.GONE);

        // Final so the anonymous click listeners below can capture it. The getType().equals calls
        // that follow require a non-null type.
        final Msg msg = list.get(position);

        // A paid-content notice replaces the whole chat bubble with one line. The content is the
        // amount, so content "20" on an incoming row reads "对方查看私密内容， + 20呼币".
        if(msg.getType().equals("msg_sxpay_text")){
            hodler.rl_chat.setVisibility(View.GONE);
            hodler.sxpay.setVisibility(View.VISIBLE);

            if(msg.getIsComing() == 0){ //左侧
                hodler.sxpay.setText("对方查看私密内容，" + " + "+msg.getContent()+"呼币");
            }else{
                hodler.sxpay.setText("查看对方私密内容，" + " - "+msg.getContent()+"呼币");
            }

            // The label from showDate goes before the HH:mm part of the date. For a date whose
            // time part is 14:05:33, substring(0, 5) gives "14:05". An empty label shows only the
            // date part before the space instead.
            String t = null;
            try {
                t = showDate(sdf.parse(msg.getDate()), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (t.isEmpty()) {
                hodler.time.setText(msg.getDate().split("\\s+")[0]);
            } else {
                hodler.time.setText(t + "  " + msg.getDate().split("\\s+")[1].substring(0, 5));
            }

        }else{
            hodler.rl_chat.setVisibility(View.VISIBLE);
            hodler.sxpay.setVisibility(View.GONE);

            // isComing 0 is an incoming message, drawn on the left with the other user's avatar.
            if(msg.getIsComing() == 0){ //左侧
                hodler.toContainer.setVisibility(View.GONE);
                hodler.fromContainer.setVisibility(View.VISIBLE);

                String t = null;
                try {
                    t = showDate(sdf.parse(msg.getDate()), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (t.isEmpty()) {
                    hodler.time.setText(msg.getDate().split("\\s+")[0]);
                } else {
                    hodler.time.setText(t + "  " + msg.getDate().split("\\s+")[1].substring(0, 5));
                }

                Log.v("TT", "msg_type: "+msg.getType());
                // Greetings are drawn exactly like plain text, but only on the incoming side.
                if (msg.getType().equals("chat_text") || msg.getType().equals("msg_type_dazhaohu")) {//文字                             文字聊天
                    hodler.yuyin1.setVisibility(View.GONE);
                    hodler.left_video_r.setVisibility(View.GONE);
                    hodler.fromText.setVisibility(View.VISIBLE);
                    hodler.left_img_r.setVisibility(View.GONE);
                    hodler.progress_load.setVisibility(View.GONE);
                    
                    hodler.video_left_01201.setVisibility(View.GONE);
                    hodler.voice_left_01201.setVisibility(View.GONE);
                    
                    //判断接收的文字聊天是否带@!@@,带则在文字前添加通话图标
                    if(msg.getContent().contains("@!@@")){
                    	// split drops trailing empty strings, so the content must have text after
                    	// the marker, or mess[1] is out of range. For "abc@!@@视频" mess is ["abc",
                    	// "视频"], the shown text is "icon abc", and its first 4 characters are
                    	// drawn as the video icon; any other second part gets the call icon.
                    	String[] mess = msg.getContent().split("@!@@");
                    	Bitmap b;
                    	if(mess[1].equals("视频")){
                    		b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.message_icon_video_line);
                    	}else{
                    		b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.message_icon_call_line);
                    	}
                    	ImageSpan imgSpan = new ImageSpan(mContext, b);  
                        SpannableString spanString = new SpannableString("icon " + mess[0]);  
                        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                        hodler.fromText.setText(spanString);
                    }else{
                    	SpannableStringBuilder sb = ExpressionUtil.parse(mContext, hodler.fromText, msg.getContent());
                        hodler.fromText.setText(sb);
                    }
                }else if(msg.getType().equals("msg_type_goodsInformation")){//商品信息
                	hodler.yuyin1.setVisibility(View.GONE);
                    hodler.left_video_r.setVisibility(View.GONE);
                    hodler.fromText.setVisibility(View.VISIBLE);
                    hodler.left_img_r.setVisibility(View.GONE);
                    
                    hodler.video_left_01201.setVisibility(View.GONE);
                    hodler.voice_left_01201.setVisibility(View.GONE);
                    
                    // "$" is escaped because split takes a regex. The content needs at least three
                    // fields, and for "a$b$c" the bubble shows "c".
                    String[] a = msg.getContent().split("\\$");
                    hodler.fromText.setText(a[2]);
                }else if (msg.getType().equals("msg_type_imgUrl")) {//图片
                    hodler.yuyin1.setVisibility(View.GONE);
                    hodler.left_video_r.setVisibility(View.GONE);
                    hodler.fromText.setVisibility(View.GONE);
                    hodler.left_img_r.setVisibility(View.VISIBLE);
                    hodler.progress_load.setVisibility(View.GONE);
                    
                    hodler.video_left_01201.setVisibility(View.GONE);
                    hodler.voice_left_01201.setVisibility(View.GONE);
                    
                    // Content is "url$$price". The first part is loaded with a blur of radius 25
                    // at sampling 4, and DiskCacheStrategy.RESULT caches the blurred result rather
                    // than the source. For "u$$10" the image from u is blurred and the label reads
                    // "收费10呼币".
                    Glide.with(mContext)
                            .load(msg.getContent().split("\\$\\$")[0])
                            .placeholder(R.drawable.holder)
                            .error(R.drawable.holder)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .bitmapTransform(new BlurTransformation(mContext, 25, 4))
                            .into(hodler.fromImg);

                    hodler.img_price.setText("收费"+msg.getContent().split("\\$\\$")[1]+"呼币");
                } else if(msg.getType().equals("msg_type_voice")){//语音                             语音聊天
                    hodler.fromText.setVisibility(View.GONE);
                    hodler.left_video_r.setVisibility(View.GONE);
                    hodler.yuyin1.setVisibility(View.VISIBLE);
                    
                    hodler.video_left_01201.setVisibility(View.GONE);
                    hodler.voice_left_01201.setVisibility(View.GONE);
                    
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.audio_3);
                    drawable1.setBounds(0, 0, 50, 50);
                    hodler.yuyin1.setCompoundDrawables(drawable1, null, null, null);//设置左边图片添加到文本框  
                    hodler.left_img_r.setVisibility(View.GONE);
                    hodler.progress_load.setVisibility(View.GONE);
                    final SpannableStringBuilder sb = ExpressionUtil.parse(mContext, hodler.yuyin1, msg.getContent());
                    Timing_left = Integer.parseInt(sb.toString().split(":")[1])/1000;
                    LogDetect.send(LogDetect.DataType.specialType, "01160 Timing 接收:",(sb.toString().split(":")[1]));
                    StringBuffer sf = new StringBuffer();
                    // Adds Timing_left + 1 spaces, so a longer clip makes a wider bubble. Four
                    // seconds gives five spaces followed by "4'' ".
                    for (int i = 0; i <= Timing_left; i++) {
    	            	sf.append(" ");
            		}
                    hodler.yuyin1.setText(sf + String.valueOf(Timing_left) + "'' ");
                    // The tap sets the shared playback flag, blanks the label, reports the length
                    // to the host with code 60, notifies the item listener, starts the frame timer
                    // and finally plays the file.
                    hodler.yuyin1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                        	isTouch = true;  //语音播放时禁止点击所有item
                        	hodler.yuyin1.setText("");
                        	
                        	int time_left = Integer.parseInt(sb.toString().split(":")[1])/1000;
                        	// obtainMessage puts the boxed seconds in obj, so the host reads the
                        	// clip length there.
                        	mHandler.sendMessage(mHandler.obtainMessage(60, time_left));
                            mItemOnClickListener.itemOnClickListener(view);
                            // Ticks once per second for the clip length. Each tick sends the next
                            // frame index in what, cycling 4, 5, 3, 4… from the starting value 3.
                            // onFinish clears isTouch, resets frame_left to 3 and sends 5. A clip
                            // under one second gives a zero-length timer.
                            new CountDownTimer(time_left*1000, 1000) {
        						@Override
        						public void onTick(long millisUntilFinished) {
        							frame_left++;
        							if(frame_left>=6){
        								frame_left=3;
        							}
        							Message msg = new Message();
        							msg.what = frame_left;
        							mHandler.sendMessage(msg);
        						}
        						@Override
        						public void onFinish() {

                                    isTouch = false;
        							frame_left = 3;
        							Message msg = new Message();
        							msg.what = 5;
        							mHandler.sendMessage(msg);
        						}
        					}.start();
                            // Only the part before the first colon is played, so a path that
                            // itself contains a colon would be cut short.
                            AudioRecoderUtils.playMusicFile(sb.toString().split(":")[0]);
                        }
                    });
                }else if(msg.getType().equals("msg_type_video")){//视频
                    hodler.fromText.setVisibility(View.GONE);
                    hodler.left_video_r.setVisibility(View.VISIBLE);
                    hodler.yuyin1.setVisibility(View.GONE);
                    hodler.left_img_r.setVisibility(View.GONE);
                    hodler.progress_load.setVisibility(View.GONE);
                    
                    hodler.video_left_01201.setVisibility(View.GONE);
                    hodler.voice_left_01201.setVisibility(View.GONE);
                    
                    Glide.with(mContext)
                            .load(msg.getContent().split("\\$\\$")[1])
                            .placeholder(R.drawable.holder)
                            .error(R.drawable.holder)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .bitmapTransform(new BlurTransformation(mContext, 25, 4))
                            .into(hodler.left_video_img);

                    hodler.video_price.setText("收费"+msg.getContent().split("\\$\\$")[2]+"呼币");
                    hodler.video_time.setText(msg.getContent().split("\\$\\$")[3]);
                }else if(msg.getType().equals("reward_anchor")){                             //打赏主播_视频邀请   左侧
                	// Content equal to either invite phrase shows the video-call invite. Any other
                	// reward_anchor content shows the voice-call invite panel.
                	if("发出一个视频邀请".equals(msg.getContent()) || "发来一个视频邀请".equals(msg.getContent())){
                		hodler.fromText.setVisibility(View.GONE);
                        hodler.yuyin1.setVisibility(View.GONE);
                        hodler.left_img_r.setVisibility(View.GONE);
                        hodler.progress_load.setVisibility(View.GONE);
                        
                        hodler.video_left_01201.setVisibility(View.VISIBLE);
                        
                        // Bak1 "0" marks an unanswered invite that stays tappable and posts 2000
                        // with the row position. Any other value shows the grey answered label.
                        if(msg.getBak1().equals("0")){ //未读
                        	hodler.text_1.setText("立即通话");
                        	hodler.text_1.setTextColor(mContext.getResources().getColor(R.color.colorblue));
                        	
                        	hodler.video_left_01201.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								Message message = new Message();
    		                        message.what = 2000;
    		                        message.obj = position;
    		                        mHandler.sendMessage(message);
    							}
    						});
                        }else{                         //已读
                        	hodler.text_1.setText("已通话");
                        	hodler.text_1.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                        	// The listener is cleared because a reused view may still carry the
                        	// tap handler from an earlier unanswered row.
                        	hodler.video_left_01201.setOnClickListener(null);
                        }
                        
                        hodler.voice_left_01201.setVisibility(View.GONE);
                        
                	}else{
                		hodler.fromText.setVisibility(View.GONE);
                        hodler.yuyin1.setVisibility(View.GONE);
                        hodler.left_img_r.setVisibility(View.GONE);
                        hodler.progress_load.setVisibility(View.GONE);
                        
                        hodler.video_left_01201.setVisibility(View.GONE);
                        hodler.voice_left_01201.setVisibility(View.VISIBLE);
                        
                        // Voice-call invite, following the same Bak1 rule as the video invite but
                        // posting 2001 instead.
                        if(msg.getBak1().equals("0")){ //未读
                        	hodler.text_2.setText("立即通话");
                        	hodler.text_2.setTextColor(mContext.getResources().getColor(R.color.colorblue));
                        	
                        	hodler.voice_left_01201.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								Message message = new Message();
    		                        message.what = 2001;
    		                        message.obj = position;
    		                        mHandler.sendMessage(message);
    							}
    						});
                        }else{                         //已读
                        	hodler.text_2.setText("已通话");
                        	hodler.text_2.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                        	hodler.voice_left_01201.setOnClickListener(null);
                        }
                		
                	}
                	
                }else if(msg.getType().equals("msg_apply_gift")){
                	hodler.fromText.setVisibility(View.GONE);
                    hodler.yuyin1.setVisibility(View.GONE);
                    hodler.progress_load.setVisibility(View.GONE);
                    
                    hodler.qiulw_left_01201.setVisibility(View.VISIBLE);
                    
                    ImageLoader.getInstance().displayImage(msg.getContent().split(",")[3], hodler.qiulw_img, options);
                    
                    if(msg.getBak1().equals("0")){ //未读
                    	hodler.qiulw_price.setText("立即打赏，满足我的小心脏");
                    	hodler.qiulw_price.setTextColor(mContext.getResources().getColor(R.color.colorblue));
                    	
                    	hodler.qiulw_left_01201.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Message message = new Message();
		                        message.what = 3001;
		                        message.obj = position;
		                        mHandler.sendMessage(message);
							}
						});
                    }else{                         //已读
                    	hodler.qiulw_price.setText("已打赏");
                    	hodler.qiulw_price.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                    	hodler.qiulw_left_01201.setOnClickListener(null);
                    }
                }else if(msg.getType().equals("msg_send_gift")){
                	hodler.fromText.setVisibility(View.GONE);
                    hodler.yuyin1.setVisibility(View.GONE);
                    hodler.progress_load.setVisibility(View.GONE);
                    
                    hodler.sendlw_left_01201.setVisibility(View.VISIBLE);
                    
                    // A received gift reads name from index 1, price from index 2 and image from
                    // index 3. For "x,rose,9,img" the labels are "收到:rose" and "价值9呼币".
                    ImageLoader.getInstance().displayImage(msg.getContent().split(",")[3], hodler.sendlw_img, options);
                    hodler.sendlw_name.setText("收到:"+msg.getContent().split(",")[1]);
                    hodler.sendlw_price.setText("价值"+msg.getContent().split(",")[2]+"呼币");
                }

                // "000000" skips both the avatar load and the profile click-through. Otherwise
                // tapping the avatar opens the profile screen with the sender id as "user_id".
                if(!logo.equals("000000")){
                	ImageLoader.getInstance().displayImage(logo.trim(), hodler.fromIcon, options);
                	Log.v("TT", "headpic: "+logo);
                	hodler.fromIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("user_id", msg.getFromUser());
							intent.setClass(mContext, Personal_details_01198.class);
							mContext.startActivity(intent);
						}
					});
                }

            }else{ //右侧
                hodler.toContainer.setVisibility(View.VISIBLE);
                hodler.fromContainer.setVisibility(View.GONE);

                String t = null;
                try {
                    t = showDate(sdf.parse(msg.getDate()), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (t.isEmpty()) {
                    hodler.time.setText(msg.getDate().split("\\s+")[0]);
                } else {
                    hodler.time.setText(t + "  " + msg.getDate().split("\\s+")[1].substring(0, 5));
                }

                // Only chat_text is handled here; an outgoing greeting falls through every branch
                // and shows no content panel.
                if (msg.getType().equals("chat_text")) {
                    hodler.right_video_r.setVisibility(View.GONE);
                    hodler.yuyin.setVisibility(View.GONE);
                    hodler.toText.setVisibility(View.VISIBLE);
                    hodler.right_img_r.setVisibility(View.GONE);
                    
                    hodler.video_right_01201.setVisibility(View.GONE);
                    hodler.voice_right_01201.setVisibility(View.GONE);
                    
                    //判断文字聊天是否带@!@@,带则在文字后添加通话取消图标
                    if(msg.getContent().contains("@!@@")){
                    	// Mirrors the incoming case but appends the cancel icon: "abc@!@@视频"
                    	// becomes "abc icon", and its last 4 characters become the video-cancel
                    	// icon.
                    	String[] mess = msg.getContent().split("@!@@");
                    	Bitmap b;
                    	if(mess[1].equals("视频")){
                    		b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.message_icon_video_line_left_cancel);
                    	}else{
                    		b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.message_icon_call_line_left_cancel);
                    	}
                    	ImageSpan imgSpan = new ImageSpan(mContext, b);  
                        SpannableString spanString = new SpannableString(mess[0] + " icon");  
                        spanString.setSpan(imgSpan, spanString.length()-4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                        hodler.toText.setText(spanString);
                    }else{
                    	SpannableStringBuilder sb = ExpressionUtil.parse(mContext, hodler.toText, msg.getContent());
                        hodler.toText.setText(sb);
                    }
                } else if (msg.getType().equals("msg_type_goodsInformation")) {//商品信息
                    hodler.toText.setVisibility(View.VISIBLE);
                    hodler.right_video_r.setVisibility(View.GONE);
                    hodler.right_img_r.setVisibility(View.GONE);
                    
                    hodler.video_right_01201.setVisibility(View.GONE);
                    hodler.voice_right_01201.setVisibility(View.GONE);
                    hodler.yuyin.setVisibility(View.GONE);
                    
                    String[] a = msg.getContent().split("\\$");
                    hodler.toText.setText(a[2]);
                } else if (msg.getType().equals("msg_type_imgUrl")) {
                    hodler.toText.setVisibility(View.GONE);
                    hodler.right_video_r.setVisibility(View.GONE);
                    hodler.right_img_r.setVisibility(View.VISIBLE);
                    hodler.yuyin.setVisibility(View.GONE);
                    
                    hodler.video_right_01201.setVisibility(View.GONE);
                    hodler.voice_right_01201.setVisibility(View.GONE);
                    
                    Glide.with(mContext)
                            .load(msg.getContent())
                            .placeholder(R.drawable.holder)
                            .error(R.drawable.holder)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .bitmapTransform(new BlurTransformation(mContext, 25, 4))
                            .into(hodler.toImg);
                } else if(msg.getType().equals("msg_type_voice")){//语音                  语音聊天
                    hodler.toText.setVisibility(View.GONE);
                    hodler.right_img_r.setVisibility(View.GONE);
                	hodler.right_video_r.setVisibility(View.GONE);
                    hodler.yuyin.setVisibility(View.VISIBLE);
                    
                    hodler.video_right_01201.setVisibility(View.GONE);
                    hodler.voice_right_01201.setVisibility(View.GONE);
                   
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.yuyin);
                    drawable1.setBounds(0, 0, 50, 50);
                    hodler.yuyin.setCompoundDrawables(null,null,drawable1,null);
                    // Same "path:milliseconds" format and seconds rule as incoming voice.
                    final SpannableStringBuilder sb = ExpressionUtil.parse(mContext, hodler.yuyin, msg.getContent());
                    Timing_right = Integer.parseInt(sb.toString().split(":")[1])/1000;
                    LogDetect.send(LogDetect.DataType.specialType, "01160 Timing 发送:",(sb.toString().split(":")[1]));
                    StringBuffer sf = new StringBuffer();
            		// insert(0, " ") builds a run of Timing_right + 1 spaces. Here the spaces
            		// follow the seconds text, so the padding sits on the side away from the icon,
            		// which is drawn on the right.
            		for (int i = 0; i <= Timing_right; i++) {
    	            	sf.insert(0, " ");
            		}
                    hodler.yuyin.setText(String.valueOf(Timing_right) + "'' "+sf);
                    hodler.yuyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                        	isTouch = true;
                        	hodler.yuyin.setText("");
                        	
                        	int time_right = Integer.parseInt(sb.toString().split(":")[1])/1000;
                        	// Code 50 tells the host an outgoing clip of this many seconds is
                        	// starting, alongside code 60 for incoming clips.
                        	mHandler.sendMessage(mHandler.obtainMessage(50, time_right));
		                    LogDetect.send(LogDetect.DataType.nonbasicType, "01160 timing handler", time_right);
                            mItemOnClickListener.itemOnClickListener(view);
                            // Outgoing counterpart: frame_right cycles 1, 2, 0, 1…, and onFinish
                            // resets it to 0 and sends 2.
                            new CountDownTimer(time_right*1000, 1000) {
        						@Override
        						public void onTick(long millisUntilFinished) {
        							frame_right++;
        							if(frame_right>=3){
        								frame_right=0;
        							}
        							Message message = new Message();
        							message.what = frame_right;
        							mHandler.sendMessage(message);
        							}
        						@Override
        						public void onFinish() {
        							frame_right = 0;
                                    isTouch = false;
        							Message msg = new Message();
        							msg.what = 2;
        							mHandler.sendMessage(msg);
        							}
        					}.start();
                          
                            AudioRecoderUtils.playMusicFile(sb.toString().split(":")[0]);
                        }
                    });
                }else if(msg.getType().equals("msg_type_video")){//视频
                    hodler.right_video_r.setVisibility(View.VISIBLE);
                    hodler.yuyin.setVisibility(View.GONE);
                    hodler.toText.setVisibility(View.GONE);
                    hodler.right_img_r.setVisibility(View.GONE);
                    
                    hodler.video_right_01201.setVisibility(View.GONE);
                    hodler.voice_right_01201.setVisibility(View.GONE);
                    
                    // Only the blurred cover at index 1 is shown for outgoing videos; price and
                    // duration are not displayed on this side.
                    Glide.with(mContext)
                            .load(msg.getContent().split("\\$\\$")[1])
                            .placeholder(R.drawable.holder)
                            .error(R.drawable.holder)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .bitmapTransform(new BlurTransformation(mContext, 25, 4))
                            .into(hodler.right_video_img);
                }else if("reward_anchor".equals(msg.getType())){
                	// Outgoing invites pick the video or voice panel with the same content test as
                	// incoming ones but get no tap handler.
                	if("发出一个视频邀请".equals(msg.getContent()) || "发来一个视频邀请".equals(msg.getContent())){
                		hodler.right_video_r.setVisibility(View.GONE);
                        hodler.yuyin.setVisibility(View.GONE);
                        hodler.toText.setVisibility(View.GONE);
                        hodler.right_img_r.setVisibility(View.GONE);
                        
                        hodler.video_right_01201.setVisibility(View.VISIBLE);
                        hodler.voice_right_01201.setVisibility(View.GONE);
                	}else{
                		hodler.right_video_r.setVisibility(View.GONE);
                        hodler.yuyin.setVisibility(View.GONE);
                        hodler.toText.setVisibility(View.GONE);
                        hodler.right_img_r.setVisibility(View.GONE);
                        
                        hodler.video_right_01201.setVisibility(View.GONE);
                        hodler.voice_right_01201.setVisibility(View.VISIBLE);
                	}
                	
                }else if(msg.getType().equals("msg_apply_gift")){
                    hodler.yuyin.setVisibility(View.GONE);
                    hodler.toText.setVisibility(View.GONE);
                    
                    hodler.qiulw_right_01201.setVisibility(View.VISIBLE);
                    
                    // Outgoing gift request shows only the image at content index 3.
                    ImageLoader.getInstance().displayImage(msg.getContent().split(",")[3], hodler.rqiulw_img, options);
                }else if(msg.getType().equals("msg_send_gift")){
                	hodler.yuyin.setVisibility(View.GONE);
                    hodler.toText.setVisibility(View.GONE);
                    
                    hodler.sendlw_right_01201.setVisibility(View.VISIBLE);

                    // Same comma layout as a received gift, labelled "送出:" for the gift name.
                    ImageLoader.getInstance().displayImage(msg.getContent().split(",")[3], hodler.rsendlw_img, options);
                    
                    hodler.rsendlw_name.setText("送出:"+msg.getContent().split(",")[1]);
                    hodler.rsendlw_price.setText("价值"+msg.getContent().split(",")[2]+"呼币");
                }

                // The user's own avatar. Tapping it opens the profile screen with the message's
                // receiver as "user_id".
                ImageLoader.getInstance().displayImage(headpicture.trim(), hodler.toIcon, options);
                hodler.toIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("user_id", msg.getToUser());
						intent.setClass(mContext, Personal_details_01198.class);
						mContext.startActivity(intent);
					}
				});
            }
            // While a clip is playing, rows bound or rebound get disabled voice bubbles, so their
            // click listeners do not fire until playback ends and the rows are rebound.
            if(isTouch){
            	hodler.yuyin1.setEnabled(false);
            	hodler.yuyin.setEnabled(false);
            }else{
            	hodler.yuyin1.setEnabled(true);
            	hodler.yuyin.setEnabled(true);
            }

            // Side code 0 is outgoing and 1 is incoming. These handlers are attached to every
            // bubble row whatever its type, and onClick itself checks the message type.
            hodler.right_video_r.setOnClickListener(new onClick(position,msg,0));
            hodler.left_video_r.setOnClickListener(new onClick(position,msg,1));

            hodler.right_img_r.setOnClickListener(new onClick(position,msg,0));
            hodler.left_img_r.setOnClickListener(new onClick(position,msg,1));
        }
        return convertView;
    }
    
	/**
	 * Returns true, which tells Android the long press was consumed, so no further long-click
	 * handling runs for that view.
	 */
	class onLongClick implements View.OnLongClickListener{
        int position;

        public onLongClick(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }
    
    /**
     * Captures the position, message and side code (0 outgoing, 1 incoming) at bind time, and acts
     * on the message type when an image or video area is tapped.
     */
    class onClick implements View.OnClickListener{
        int position;
        Msg msg;
        int type;
        public onClick(int position, Msg msg, int type) {
            this.position = position;
            this.msg = msg;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
			String content = msg.getContent();
			// For images and videos, Bak1 "1" means already viewed and destroyed, and on either
			// side this shows only a toast.
			if(msg.getType().equals("msg_type_imgUrl")){
				// An outgoing image opens full screen using the part before any "$$", or the whole
				// content when there is none.
				if (type == 0) {
					if(msg.getBak1().equals("1"))
						Toast.makeText(mContext,"查阅后已销毁", Toast.LENGTH_SHORT).show();
					else{
						Intent intentImg = new Intent(mContext, ImgPageActivity.class);
						intentImg.putExtra("url", content.split("\\$\\$")[0]);
						mContext.startActivity(intentImg);
					}
				} else {
					if(msg.getBak1().equals("1"))
						Toast.makeText(mContext,"查阅后已销毁", Toast.LENGTH_SHORT).show();
					else{
						// An unviewed incoming image is not opened here. Code 4000 with the
						// position goes to the host instead.
						Message message = new Message();
						message.what = 4000;
						message.obj = position;
						mHandler.sendMessage(message);
					}
				}
			}else if(msg.getType().equals("msg_type_video")){
				if (type == 0) {
					if(msg.getBak1().equals("1"))
						Toast.makeText(mContext,"查阅后已销毁", Toast.LENGTH_SHORT).show();
					else{
						// An outgoing video plays by the id at content index 0.
						String[] videoInfo = msg.getContent().split("\\$\\$");
			            String aliVideoID = videoInfo[0];
			            // The failure callback is posted through runOnUiThread before showing a
			            // toast, and the cast requires mContext to be an Activity. Success needs
			            // no action here.
			            VideoPlayActivity.startPlayVideo(mContext, aliVideoID, new VideoPlayInfoManager.VideoPlayInfoListener() {
							@Override
							public void onSuccess(GetPlayInfoResponse response) {

							}

							@Override
							public void onFail(int code, String reason) {
								((Activity)mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(mContext, "播放视频失败: "+reason, Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
					}
				} else {
					if(msg.getBak1().equals("1"))
						Toast.makeText(mContext,"查阅后已销毁", Toast.LENGTH_SHORT).show();
					else{
						// An unviewed incoming video goes to the host as code 4001 with the
						// position, matching 4000 for images.
						Message message = new Message();
						message.what = 4001;
						message.obj = position;
						mHandler.sendMessage(message);
					}
				}
			}else if(msg.getType().equals("reward_anchor")){                             //打赏主播_视频邀请
				if (!"发来一个视频邀请".equals(msg.getContent()) && "发来一个视频邀请".equals(msg.getContent()) ){
                	
                }
			}

        }
        
    }

    
    
    /**
     * Returning false makes ListView ask isEnabled for each position instead of treating every row
     * as enabled.
     */
    @Override
	public boolean areAllItemsEnabled() {
		return false;
    }
    
    void getImg(ImageView iv,String path){
    	// TextUtils.isEmpty is true for null as well as "", and either case falls back to the
    	// launcher icon.
    	if(!TextUtils.isEmpty(path)){
    		finalImageLoader.display(iv, path);
    	}else{
    		iv.setImageResource(R.drawable.ic_launcher);
    	}
    }

    /**
     * Holds the looked-up child views of one row. getView stores it as the row's tag, so reused
     * rows skip findViewById.
     */
    class ViewHodler {
        TextView sxpay;
        RelativeLayout rl_chat;
          RelativeLayout toContainer;
          RelativeLayout fromContainer;
    	  TextView fromText;
    	  TextView toText;
    	  TextView video_price,video_time;
    	  CircleImageView fromIcon;
    	  CircleImageView toIcon;
          
    	  RelativeLayout left_img_r,right_img_r;
    	  ImageView fromImg,toImg;
    	  ImageView right_video_img,left_video_img;
    	  RelativeLayout right_video_r,left_video_r;
    	  ImageView right_play,left_play;

          LinearLayout video_left_01201,voice_left_01201,video_right_01201,voice_right_01201;
          LinearLayout qiulw_left_01201,qiulw_right_01201;
          ImageView qiulw_img;
          TextView qiulw_name,qiulw_price;
          ImageView rqiulw_img;
          LinearLayout sendlw_left_01201,sendlw_right_01201;
          ImageView sendlw_img;
          TextView sendlw_name,sendlw_price;
          ImageView rsendlw_img;
          TextView rsendlw_name,rsendlw_price;
          TextView text_1, text_2;

          TextView cost;
    	  TextView img_price;
    	  TextView yuyin,yuyin1;
	      ProgressBar progress_load;
          TextView time;
    }
    
    /**异步加载图片
     * @param filePath 图片存放地址
     * @param iv 图片ImageView
     * @param imgCache 图片缓存
     * @param callback 加载完成后的回调
     */
    class AsyncTaskShowBitmap extends AsyncTask<String, Void, Bitmap>{
    	private ImageView iView;
    	private String filePath;
    	private Map<String,SoftReference<Bitmap>> imgCache;
    	private AsyncTaskCallback callbackFunc;
    	
		public AsyncTaskShowBitmap(String filePath,ImageView iv,Map<String,SoftReference<Bitmap>> imgCache,AsyncTaskCallback callback){
			this.filePath = filePath;
			this.iView = iv;
			this.imgCache = imgCache;
			this.callbackFunc = callback;
		}
		//后台执行和耗时方法
		@Override
		protected Bitmap doInBackground(String... params) {//主要的业务方法
			try {
				Bitmap bmp;
				FileInputStream fis = new FileInputStream(filePath);          //文件输入流
				bmp = BitmapFactory.decodeStream(fis);                        //图片解码
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				int width = bmp.getWidth();
				int height = bmp.getHeight();
				bmp = Bitmap.createScaledBitmap(bmp, width, height, true);     //构造指定宽，高的位图
				
				if(bmp != null){//放入缓存
					imgCache.put(filePath, new SoftReference<Bitmap>(Bitmap.createScaledBitmap(bmp, width, height, true)));
				}
				
				return bmp;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}
		//后台执行完后返回的方法
		@Override
		protected void onPostExecute(Bitmap result) {
			// The callback is optional; without one the decoded bitmap is only cached and is not
			// shown.
			if(callbackFunc != null){
				callbackFunc.setBitmap(iView, result);//设置图片
			}
			super.onPostExecute(result);
		}
		//		子线程与主线程之间的交互
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
    	
    	
    }

	/**
	 * Receives the target view and the decoded bitmap, which is null when the file was not found.
	 */
	interface AsyncTaskCallback{
		public void setBitmap(ImageView iv,Bitmap bmp);
	}
	/**
     * 判断是不是今天,是不是昨天
     * @param d
     * @return
     */
    public static String showDate(Date d, String fomatter) {
        String timefomatter = format(d, fomatter);
        String year = timefomatter.substring(0, 4);
        Long nowyear = Long.valueOf(Long.parseLong(year));
        Integer nowmouth = Integer.parseInt(timefomatter.substring(5, 7));
        int msgDay = Integer.parseInt(timefomatter.substring(8, 10));
        // cal is set to the message time, so this is the hour of the message.
        cal.setTime(d);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        long n = d.getTime();// 消息时间
        // nowDay comes from formatting the current time with the same pattern, so msgDay and
        // nowDay compare calendar days rather than elapsed time.
        long now = System.currentTimeMillis();// 当前时间
        Date now1 = new Date(now);
        String timenow = format(now1, fomatter);
        int nowDay = Integer.parseInt(timenow.substring(8, 10));
        String date = "";
        long elapsed = (now - n);
        // 86,400,000 ms per day fits in an int, and the division by the long elapsed value is done
        // in long arithmetic.
        long days = elapsed / (60 * 60 * 1000 * 24);

        // Hours left after whole days are removed. For 26 hours elapsed, days is 1 and hours is 2.
        long hours = (now - n) / (60 * 60 * 1000)
                - (days * 24);

        long min = ((now - n) / (60 * 1000) - days * 24 * 60 - (hours * 60));
        long s = (now - n) / 1000 - days * 24 * 60 * 60 - (hours * 60 * 60)
                - (min * 60);

        // One whole day elapsed gives "前天", and two or more give an empty label.
        if (days > 0) {

            if (days > 0 && days < 2) {
                date = "前天";
            } else {
                date = "";
            }

        } else {
            // Under a day but at least an hour old, the label is empty on the same calendar day
            // and "昨天" otherwise. For a message at 23:30 read at 01:30, hours is 2 and the days
            // differ, so the label is "昨天".
            if (hours > 0) {
                if (msgDay == nowDay) {
                    date = "";
                } else {
                    date = "昨天";
                }
            } else {
                // Under one hour old, the label depends on the hour of the message. Hours 6–10,
                // 11–12, 13–17 and 18–23 each map to a fixed word, so only hours 0–5 reach the
                // minute and second labels.
                if (hour >= 6 && hour < 11) {
                    date = "上午";
                } else if (hour >= 11 && hour < 13) {
                    date = "中午";
                } else if (hour >= 13 && hour < 18) {
                    date = "下午";
                } else if (hour >= 18 && hour > 6) {
                    date = "夜晚";
                } else {
                    // Between 1 and 14 minutes gives "刚刚", 15 or more gives the count, so 30 gives
                    // "30分 前". Under a minute shows seconds, so 40 seconds gives "40秒 前".
                    if (min > 0) {
                        if (min > 0 && min < 15) {
                            date = "刚刚";
                        } else {
                            date = min + "分 前";
                        }
                    } else {
                        date = s + "秒 前";
                    }
                }
            }

        }

        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String format(Date date, String pattern) {
        // A new formatter is created on each call, so no formatter state is shared between calls
        // or threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);

    }

    /**
     * 设置点击事件
     * @param mItemOnClickListener
     */
    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        // Must be set before any voice bubble is tapped, because the voice click handlers call
        // this listener without a null check.
        this.mItemOnClickListener = mItemOnClickListener;
    }

}
