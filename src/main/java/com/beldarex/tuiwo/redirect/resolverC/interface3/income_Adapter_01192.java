/*
 * Backs a list of income rows, where each row is bound from one Member_aipeng_01192 and shows its
 * time, a built message line and its amount. getCount, getItem and getItemId all read the same
 * list by position. getView inflates income_listitem_01192 on every call and caches its three text
 * views in a HolderView stored as the row's tag.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
* 收入明细
*/
public class income_Adapter_01192 extends BaseAdapter {
	private Context context;
	/**
	 * The caller owns this list and the adapter keeps the same reference, so edits to it show
	 * after the list view is told to refresh.
	 */
	private ArrayList<Member_aipeng_01192> list;
	private HolderView holderView;
	private Handler handler;
	private DisplayImageOptions options;
	
	public income_Adapter_01192(ArrayList<Member_aipeng_01192> list,Context context,Handler requesthandler){
		this.list = list;
		this.context = context;
		this.handler = requesthandler;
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
		// The row id is the position, so ids shift whenever rows are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, so a recycled convertView passed in is
		// replaced rather than reused.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.income_listitem_01192, null);
		LogDetect.send(LogDetect.DataType.specialType, "加载页面call_listitem_01192", convertView);
		
		if (null == convertView) {
			holderView = new HolderView();
			holderView.time = (TextView) convertView.findViewById(R.id.time);
			holderView.msg = (TextView) convertView.findViewById(R.id.msg);
			holderView.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holderView);
			
		} else {
			// Reuses the cached holder when the tag already holds one; otherwise it looks up the
			// three text views once and tags the row with them.
			if (convertView.getTag() instanceof HolderView) {
				holderView = (HolderView) convertView.getTag();
			} else {
				holderView = new HolderView();
				holderView.time = (TextView) convertView.findViewById(R.id.time);
				holderView.msg = (TextView) convertView.findViewById(R.id.msg);
				holderView.money = (TextView) convertView.findViewById(R.id.money);
				convertView.setTag(holderView);
			}
			
			LogDetect.send(LogDetect.DataType.specialType, "columnitem_01192", "适配器c");

			holderView.time.setText(list.get(position).getTime());
			// Joins 接收, the nickname, the type, "+", the money and 呼币; for example, nickname A,
			// type 礼物 and money 10 give 接收A礼物+10呼币.
			holderView.msg.setText("接收" + list.get(position).getNickname() + list.get(position).getType() + "+" + list.get(position).getMoney() + "呼币");
			holderView.money.setText(list.get(position).getMoney());
		}
		return convertView;
	}
	
	public class HolderView {
		private TextView time, msg, money;
	}
}
