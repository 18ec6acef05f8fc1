/*
 * Builds a three-page screen: a ViewPager holds three child fragments, and three header tabs (a
 * LinearLayout and its TextView each) plus three indicator views pick and mark the current page.
 * onCreateView inflates the layout and wires click listeners, then calls initData before
 * initViewPager, because onClick and the page listener both rely on the tvS and viewS lists and on
 * mViewPager. A tap on a tab sets the pager item and restyles the headers, and a swipe reaches the
 * same restyling through onPageSelected. Two other buttons open separate activities, and a
 * broadcast with action "nvliaochang" switches to the second page by simulating a tap on its tab.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.MyViewPageAdapter_01178;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class chat_boy_er_01182 extends Fragment implements View.OnClickListener {
	private Intent intent;//意图 用来跳转界面
	private Context context;//上下文
	private TabLayout tabLayout = null;//tabLayout用来生成选项卡
	private ImageView img_cursor;//光标
	private TextView tv_one, tv_two, tv_three;// 页卡标题
	private TextView nvshentang_text, kuailiao_text, personal_center_text;
	/**
	 * Header texts and indicator views in page order 0..2; updataView expects both lists to hold
	 * three entries at matching indexes.
	 */
	private List<TextView> tvS ;
	private List<View> viewS;
	private LinearLayout nvshentang, kuailiao, personal_center;
	private ViewPager viewPager;//区域滑动
	private RelativeLayout become_goddes, hot_push, search_g;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpWidth;// 动画图片宽度
	private int one = 0;// 单位偏移量
	private int two = 0;
	ArrayList<Member_01182> list;//数据集
	private Context mContext;//上下文
	private View mBaseView;//主布局
	private ViewPager mViewPager;//viewpager 显示内容
	/**
	 * Pages handed to the pager adapter; a page's index here is the page number used by onClick
	 * and updataView.
	 */
	private ArrayList<Fragment> fragments;//Fragment集合
	private ArrayList<Fragment> fragmentss;//Fragment集合
	private ArrayList<FragmentActivity> fragementsactivity;//Fragment集合
	private ArrayList<View> listViews;// Tab页面列表
	private ViewPager vpager_four;// 页卡内容
	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.chat_boy_er_01198, null);
		nvshentang = (LinearLayout) mBaseView.findViewById(R.id.nvshentang);
		nvshentang.setOnClickListener(this);
		nvshentang_text = (TextView) mBaseView.findViewById(R.id.nvshentang_text);
		nvshentang_text.setOnClickListener(this);
		kuailiao = (LinearLayout) mBaseView.findViewById(R.id.kuailiao);
		kuailiao.setOnClickListener(this);
		kuailiao_text = (TextView) mBaseView.findViewById(R.id.kuailiao_text);
		kuailiao_text.setOnClickListener(this);
		personal_center = (LinearLayout) mBaseView.findViewById(R.id.personal_center);
		personal_center.setOnClickListener(this);
		personal_center_text = (TextView) mBaseView.findViewById(R.id.personal_center_text);
		personal_center_text.setOnClickListener(this);
		become_goddes = (RelativeLayout) mBaseView.findViewById(R.id.become_goddes);
		become_goddes.setOnClickListener(this);
		search_g = (RelativeLayout) mBaseView.findViewById(R.id.search_g);
		search_g.setOnClickListener(this);
		//viewpager相关的东西-------
		initData();
		initViewPager();
		// A new receiver is registered on the host activity's context each time the view is
		// created, and onDestroyView unregisters it.
		receiver = new Receiver();
		// Only intents carrying this action string reach the receiver.
		IntentFilter filter1 = new IntentFilter("nvliaochang");
		mContext.registerReceiver(receiver, filter1);
		return mBaseView;
	}

	private Receiver receiver;

	@Override
	public void onDestroyView() {
		// Releases the receiver registered on the same context in onCreateView, so it does not
		// outlive this view.
		mContext.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/*
	 *  初始化标签文字和下方指示条
	 */
	private void initData() {
		tvS = new ArrayList<TextView>();
		viewS = new ArrayList<View>();
		// The order of these adds sets each tab's index: 0 for nvshentang, 1 for kuailiao, 2 for
		// personal_center, matching the page order in initViewPager.
		tvS.add((TextView)mBaseView.findViewById(R.id.nvshentang_text));
		tvS.add((TextView)mBaseView.findViewById(R.id.kuailiao_text));
		tvS.add((TextView)mBaseView.findViewById(R.id.personal_center_text));
		viewS.add(mBaseView.findViewById(R.id.choose1));
		viewS.add(mBaseView.findViewById(R.id.choose2));
		viewS.add(mBaseView.findViewById(R.id.choose3));
		for(int i=0;i<3;i++){
			tvS.get(i).setOnClickListener(this);
			viewS.get(i).setOnClickListener(this);
		}
		LogDetect.send(LogDetect.DataType.specialType, "initData----初始化-----", "initData");
	}
	// 高亮选中的标签, 其余恢复默认样式
	private void updataView(int e){
		// Example: updataView(1) gives index 1 the black rounded background and 19dip text, while
		// indexes 0 and 2 get the yellow background and 15dip text; any e outside 0..2 sets all
		// three to the default style.
		for(int i=0;i<3;i++){
			if(e == i){
				viewS.get(i).setBackgroundResource(R.drawable.yuanjiao_black_01182);
				tvS.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			}else{
				viewS.get(i).setBackgroundResource(R.color.yellow);
				tvS.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.nvshentang:
		case R.id.nvshentang_text:
			// The container and its text map to the same page, so a tap on either area acts the
			// same; onPageSelected restyles the headers again when the page actually changes.
			mViewPager.setCurrentItem(0);
			updataView(0);
			break;
		case R.id.kuailiao:
		case R.id.kuailiao_text:
			mViewPager.setCurrentItem(1);
			updataView(1);
			break;
		case R.id.personal_center:
		case R.id.personal_center_text:
			mViewPager.setCurrentItem(2);
			updataView(2);
			break;
		case R.id.become_goddes:
			//申请成为女神操作
			intent = new Intent();
			// Starts the activity through the fragment's own startActivity, while the search case
			// goes through the host context.
			intent.setClass(mContext, renzheng_nvshen_01182.class);
			startActivity(intent);
			break;
		case R.id.search_g:
			// This local variable shadows the intent field, which stays unchanged in this branch.
			Intent intent = new Intent(mContext, Aipeng_search_user_01168.class);//查询好友的搜索界面
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}


	private void initViewPager() {
		LogDetect.send(LogDetect.DataType.specialType, "initViewPager----初始化-----", "initViewPager");
		mViewPager = (ViewPager) mBaseView.findViewById(R.id.vpager_four);
		// 实例化Fragment
		fragments = new ArrayList<Fragment>();
		fragmentss = new ArrayList<Fragment>();
		fragementsactivity = new ArrayList<FragmentActivity>();
		chat_boy_nvshentang_list_01182 mf1 = new chat_boy_nvshentang_list_01182();
		chat_boy_kuailiao_list_01182 mf2 = new chat_boy_kuailiao_list_01182();
		Week_list_01201 mf3 = new Week_list_01201();

		fragments.add(mf1);
		fragments.add(mf2);
		fragments.add(mf3);
		// The child fragment manager ties the page fragments to this fragment's lifecycle, and the
		// adapter gets the list in page order, so indexes 0..2 here line up with tvS and viewS.
		mViewPager.setAdapter(new MyViewPageAdapter_01178(getChildFragmentManager(),fragments));
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the header style in step when the user swipes instead of tapping.
				updataView(arg0);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		}
		// No menu item is handled here, so every selection passes to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The click is posted with runOnUiThread, which runs it at once when the caller is
			// already on the UI thread.
			chat_boy_er_01182.this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// performClick goes through onClick's kuailiao case, so the broadcast selects
					// page 1 and restyles the headers just as a user tap would.
					kuailiao.performClick();
				}
			});
		}
	}
}
