/*
 * Backs the spending-detail list, where each Member_01201 row shows its time, a message built from
 * its type, nickname and num, and num with a minus sign. The list is held by reference and read by
 * position in getCount, getItem and getView. getView inflates pay_list_01201 only when no view is
 * passed in and caches its three text views in a HolderView tag. Every field is written on each
 * call, so recycled rows never show an earlier row's values.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(16)
public class pay_details_Adapter_01201 extends BaseAdapter {

	private Context context;
	/**
	 * Rows in display order; the caller keeps ownership, and a change needs notifyDataSetChanged
	 * before the list reflects it.
	 */
	private ArrayList<Member_01201> list;
	/**
	 * One field reused for every bind; getView points it at the current row's holder before any
	 * setText call.
	 */
	private HolderView holderView = null;
	private DisplayImageOptions options;

	public pay_details_Adapter_01201(ArrayList<Member_01201> list, Context context) {
		this.context = context;
		this.list = list;

		//图片加载配置
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Logs the list size once at construction; later size changes are picked up by getCount,
		// not by this log.
		LogDetect.send(LogDetect.DataType.basicType, "支出明细——list", list.size());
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
		// Position serves as the id, so ids are not stable across inserts or removals.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only a missing view is inflated and looked up; a recycled one reuses the holder stored
		// in its tag, saving the three findViewById calls.
		if (null == convertView) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_list_01201, null);
			holderView.msg=(TextView) convertView.findViewById(R.id.msg);
			holderView.time=(TextView) convertView.findViewById(R.id.time);
			holderView.money=(TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holderView);
		} else {
			if (convertView.getTag() instanceof HolderView){
				holderView = (HolderView) convertView.getTag();
			}
		}
		
		// Only these eight type strings set msg. Any other type empties msg, so a recycled row does
		// not keep its text. Calls read 和<nickname>, messages and gifts read 给<nickname>, and views read
		// 查看<nickname>. For example, type 查看微信, nickname A and num 3 give 查看A微信 -3呼币.
		if("视频通话".equals(list.get(position).getType())){
			holderView.msg.setText("和"+list.get(position).getNickname()+"视频通话 -"+list.get(position).getNum()+"呼币");
		}else if("语音通话".equals(list.get(position).getType())){
			holderView.msg.setText("和"+list.get(position).getNickname()+"语音通话 -"+list.get(position).getNum()+"呼币");
		}else if("发送消息".equals(list.get(position).getType())){
			holderView.msg.setText("给"+list.get(position).getNickname()+"发送消息 -"+list.get(position).getNum()+"呼币");
		}else if("礼物打赏".equals(list.get(position).getType())){
			holderView.msg.setText("给"+list.get(position).getNickname()+"礼物打赏 -"+list.get(position).getNum()+"呼币");
		}else if("查看手机".equals(list.get(position).getType())){
			holderView.msg.setText("查看"+list.get(position).getNickname()+"手机 -"+list.get(position).getNum()+"呼币");
		}else if("查看微信".equals(list.get(position).getType())){
			holderView.msg.setText("查看"+list.get(position).getNickname()+"微信 -"+list.get(position).getNum()+"呼币");
		}else if("查看qq".equals(list.get(position).getType())){
			holderView.msg.setText("查看"+list.get(position).getNickname()+"qq -"+list.get(position).getNum()+"呼币");
		}else if("查看私密消息".equals(list.get(position).getType())){
			holderView.msg.setText("查看"+list.get(position).getNickname()+"私密消息 -"+list.get(position).getNum()+"呼币");
		}else{
			holderView.msg.setText("");
		}
		// Time and amount are written for every type, including unmatched ones, so they always
		// match the current row.
		holderView.time.setText(list.get(position).getTime());
		// The amount column carries just a minus sign and the number; for example, num 3 gives -3,
		// while msg holds the full sentence.
		holderView.money.setText("-"+list.get(position).getNum());
		// Logs each bound position, once per getView call.
		LogDetect.send(LogDetect.DataType.basicType, "pay_details_Adapter_01201加载数据", position);
		return convertView;
	}

	class HolderView {
		private TextView time,money,msg;
	}
}
