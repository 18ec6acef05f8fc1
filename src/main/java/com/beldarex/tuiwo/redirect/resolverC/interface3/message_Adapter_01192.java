/*
 * Backs a message list, where each Member_aipeng_01192 row shows nickname, content, time and a
 * head photo loaded through the shared ImageLoader. getView inflates msg_listitem_01192 on every
 * call, caches its four views in a HolderView tag and then binds the row at that position. A head
 * photo value that contains "http" is loaded as given; any other non-empty value is appended to a
 * fixed image base path.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
* 消息
*/
public class message_Adapter_01192 extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; getCount, getItem and getView all index into it by the position the list
	 * view passes.
	 */
	private ArrayList<Member_aipeng_01192> list;
	private HolderView holderView;
	private Handler handler;
	private DisplayImageOptions options;
	
	public message_Adapter_01192(ArrayList<Member_aipeng_01192> list,Context context,Handler requesthandler){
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
		// Position is used as the id, so it changes when earlier rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row view is built on every call, so the convertView supplied by the list view is
		// not reused.
		convertView = View.inflate(context, R.layout.msg_listitem_01192,
				null);
		
		if (null == convertView) {
			holderView = new HolderView();
			holderView.headphoto = (ImageView) convertView.findViewById(R.id.headphoto);
			holderView.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holderView.msg = (TextView) convertView.findViewById(R.id.msg);
			holderView.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holderView);
			
		} else {
			// Takes the cached holder when the tag holds one; otherwise it finds the four views
			// and tags the row with a new holder.
			if (convertView.getTag() instanceof HolderView) {
				holderView = (HolderView) convertView.getTag();
			} else {
				holderView = new HolderView();
				holderView.headphoto = (ImageView) convertView.findViewById(R.id.headphoto);
				holderView.nickname = (TextView) convertView.findViewById(R.id.nickname);
				holderView.msg = (TextView) convertView.findViewById(R.id.msg);
				holderView.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holderView);
			}
			
			LogDetect.send(LogDetect.DataType.specialType, "columnitem_01192", "适配器c");

			holderView.nickname.setText(list.get(position).getNickname());
			holderView.msg.setText(list.get(position).getContent());
			holderView.time.setText(list.get(position).getTime());
			
			// An empty head photo skips loading, so the image view keeps whatever the freshly
			// inflated layout shows.
			if (!"".equals(list.get(position).getHead_photo())) {
				// The check is a substring match, so a value with "http" anywhere is used whole,
				// while a bare name such as abc.jpg gets the base path in front.
				if(list.get(position).getHead_photo().contains("http")){
					ImageLoader.getInstance().displayImage(list.get(position).getHead_photo(),
							holderView.headphoto, options);
				}else{
					ImageLoader.getInstance().displayImage(
							"http://img.example/img/imgheadpic/" + list.get(position).getHead_photo(), holderView.headphoto,
							options);
				}
			}
		}
		return convertView;
	}
	
	public class HolderView {
		private ImageView headphoto;
		private TextView nickname, msg, time;
	}
}
