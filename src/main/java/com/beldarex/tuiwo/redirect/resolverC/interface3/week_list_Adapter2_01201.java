/*
 * Backs a second weekly ranking list, where each Member_01201 row is drawn with the
 * rich_item_01178 layout and shows rank, nickname, weekly amount and photo. Numbering starts at 4
 * and only positions 0 to 6 are filled, giving ranks 4 through 10. A tap on a row starts
 * Personal_details_01198 with the row's id in the "user_id" extra. Each row view keeps its
 * HolderView in its tag, so reused rows skip the view lookups.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 周榜
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class week_list_Adapter2_01201 extends BaseAdapter {

	private Context context;
	private ArrayList<Member_01201> list;
	private HolderView holderView = null;
	private DisplayImageOptions options;
	/**
	 * Built fresh inside each click handler and then started, so nothing carries over between
	 * clicks.
	 */
	private Intent intent;
	
	public week_list_Adapter2_01201 (ArrayList<Member_01201> list, Context context) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// New rows are inflated and their views looked up once; recycled rows bring their holder
		// back through the tag.
		if (null == convertView) {
			holderView = new HolderView(); 
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rich_item_01178, null);
			holderView.linear_haoyouitem_click=(LinearLayout)convertView.findViewById(R.id.linear_haoyouitem_click);
			holderView.nickname=(TextView) convertView.findViewById(R.id.nickname);
			holderView.paiming=(TextView) convertView.findViewById(R.id.paiming);
			holderView.touxiang=(ImageView)convertView.findViewById(R.id.touxiang);
			holderView.week_inout = (TextView)convertView.findViewById(R.id.week_inout);
			convertView.setTag(holderView);
		} else {
			if (convertView.getTag() instanceof HolderView){
				holderView = (HolderView) convertView.getTag();
			}
		}

		// Binding stops after position 6; the shown rank is 4 + position, so position 2 reads 6.
		if(position < 7){
			holderView.paiming.setText((4 + position) + "");
			holderView.nickname.setText(list.get(position).getNickname());
			holderView.week_inout.setText(list.get(position).getWeekinout());
			// The photo is used as a full address when it contains "http"; otherwise the value is
			// added to the fixed image base path.
			if(list.get(position).getUser_photo().contains("http")){
				ImageLoader.getInstance().displayImage(list.get(position).getUser_photo(), holderView.touxiang,options);
			}else{
				ImageLoader.getInstance().displayImage("http://img.example/img/imgheadpic/"+list.get(position).getUser_photo(), holderView.touxiang,options);
			}
		}
		
        //点击监听
        holderView.linear_haoyouitem_click.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intent=new Intent();
				// Passes the row's getId value as "user_id" so Personal_details_01198 can load
				// that user.
				intent.putExtra("user_id", list.get(position).getId());
				intent.setClass(context, Personal_details_01198.class); 
				LogDetect.send(LogDetect.DataType.specialType, "user_id----: ", list.get(position).getId());
				context.startActivity(intent); 
			}
			 
		 });
		return convertView;
	}

	/**
	 * Holds the five views of one row so rebinding a recycled row avoids repeated findViewById
	 * calls.
	 */
	class HolderView { 
		private LinearLayout linear_haoyouitem_click;
		private ImageView touxiang;
		private TextView nickname,paiming,week_inout;
		 
	}
}
