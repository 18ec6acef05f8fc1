/*
 * Backs a weekly ranking list whose Member_01201 rows show rank, nickname, weekly amount and photo
 * in the goddessitem_01178 layout. Ranks start at 4, so position 0 shows 4, and only positions
 * below 7 are filled, covering ranks 4 to 10. Tapping a row opens Personal_details_01198 with that
 * row's id as the "user_id" extra. View holders are cached in each row's tag so recycled rows skip
 * the lookups.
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
public class week_list_Adapter1_01201 extends BaseAdapter {

	private Context context;
	private ArrayList<Member_01201> list;
	private HolderView holderView = null;
	private DisplayImageOptions options;
	/**
	 * Replaced by a new Intent on each click and then started; it carries no state between clicks.
	 */
	private Intent intent;
	
	public week_list_Adapter1_01201 (ArrayList<Member_01201> list, Context context) {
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

		// Views are inflated and looked up only when nothing is recycled; otherwise the holder
		// comes from the tag.
		if (null == convertView) {
			holderView = new HolderView(); 
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goddessitem_01178, null);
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

		// Only the first seven positions are bound; paiming is 4 + position, so position 0 reads 4
		// and position 6 reads 10.
		if(position < 7){
			holderView.paiming.setText((4 + position) + "");
			holderView.nickname.setText(list.get(position).getNickname());
			holderView.week_inout.setText(list.get(position).getWeekinout());
			// A photo value containing "http" is loaded as given; any other value is prefixed with
			// the fixed image base path.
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
				// The row's getId value is passed under the key "user_id" for the details screen
				// to read.
				intent.putExtra("user_id", list.get(position).getId());
				intent.setClass(context, Personal_details_01198.class);
				LogDetect.send(LogDetect.DataType.specialType, "user_id----: ", list.get(position).getId());
				// The details screen is started from the Context handed to the constructor.
				context.startActivity(intent);
			}
			 
		 });
		return convertView;
	}

	/**
	 * Caches the five looked-up views of one row so binding skips findViewById on reuse.
	 */
	class HolderView { 
		private LinearLayout linear_haoyouitem_click;
		private ImageView touxiang;
		private TextView nickname,paiming,week_inout;
		 
	}
}
