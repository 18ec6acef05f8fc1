/*
 * Shows a list of Member_01182 entries as blacklist rows. getView inflates or reuses a row, fills
 * in the name, age, address and photo, and switches the background and badges by gender. Tapping
 * the jiechu area briefly shows MyDialog_01198 and sends the member's id to the constructor's
 * handler as message 2011. Tapping the row opens Personal_details_01198 for that id. The list
 * reference is kept, not copied, so getCount and getView read the caller's later changes to it.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.interface4.RoundImageView;
import com.beldarex.tuiwo.redirect.resolverA.core.MyDialog_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.blacklist_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 黑名单列表
 */
public class blacklist__Adapter_01182 extends BaseAdapter {

	/**
	 * Holds a row's child views so a recycled row can skip findViewById; it is stored as the row's
	 * tag.
	 */
	public class HolderView{
		private LinearLayout lin_user,jiechu,lin_bck;
		private RoundImageView user_photo;
		private ImageView gender_boy,gender_girl;
		private TextView nickname,age,mileage;
		private RoundImageView guan,vip_img;
	}

	private Context context;

	private List<Member_01182> list;

	/**
	 * Set by getView before each row is bound, then used for that binding.
	 */
	private HolderView holderView = null;

	private blacklist_01182 articles;

	private ListView listview;
	protected Handler requesthandler;

	private DisplayImageOptions options;

	private Activity activity;

	/**
	 * Gets the unblock requests as message 2011; it is the handler passed to the constructor.
	 */
	private Handler handler;

	Resources resources;
	
	/**
	 * Keeps the given list and handler. Images are cached on disc only, not in memory, and decoded
	 * as RGB_565, which uses 2 bytes per pixel and has no alpha.
	 */
	public blacklist__Adapter_01182(List<Member_01182> list, Context context, final Handler requesthandler) {
		
		this.list = list;
		this.context = context;
		this.handler = requesthandler;

		this.resources=this.context.getResources();

		//显示图片的配置
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * Binds one row. Both click listeners capture the position and read list.get(position) when
	 * clicked, not when the row is bound.
	 */
	@SuppressWarnings("all")
	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		// A new row is inflated without a parent, and its views are looked up once into a fresh
		// HolderView.
		if(converView==null){
			holderView = new HolderView();

			converView = LayoutInflater.from(context).inflate(R.layout.blacklist_item_01182, null);

			LogDetect.send(LogDetect.DataType.specialType, "xuqiuguanli_Adapter_01182:ddddddd ", converView );

			holderView.lin_user = (LinearLayout) converView.findViewById(R.id.lin_user);
			holderView.jiechu = (LinearLayout) converView.findViewById(R.id.jiechu);

			holderView.user_photo = (RoundImageView) converView.findViewById(R.id.user_photo);
			holderView.gender_boy = (ImageView) converView.findViewById(R.id.gender_boy);
			holderView.gender_girl = (ImageView) converView.findViewById(R.id.gender_girl);
			holderView.age = (TextView) converView.findViewById(R.id.age);
			holderView.mileage = (TextView) converView.findViewById(R.id.mileage);

			holderView.nickname = (TextView) converView.findViewById(R.id.nickname);
			holderView.lin_bck = (LinearLayout) converView.findViewById(R.id.lin_bck);

			holderView.guan = (RoundImageView)converView.findViewById(R.id.guan);
			holderView.vip_img = (RoundImageView)converView.findViewById(R.id.vip_img);

			LogDetect.send(LogDetect.DataType.specialType, "xuqiuguanli_Adapter_01182: ", "linerout" );
			
			converView.setTag(holderView);
		}
		else {
			if(converView.getTag() instanceof HolderView){
				holderView = (HolderView) converView.getTag();
			}
		}
		
		// Nickname, photo, gender, age and address are all read through toString(), so each must
		// be non-null for the row to bind.
		holderView.nickname.setText(list.get(position).getNickname().toString());
		LogDetect.send(LogDetect.DataType.specialType, "xuqiuguanli_Adapter_01182: ", "linerout" );

		//显示头像
		if(list.get(position).getUser_photo().toString().contains("http")){
			// Any value that contains "http" anywhere, such as a full http or https URL, is loaded
			// unchanged.
			ImageLoader.getInstance().displayImage(list.get(position).getUser_photo().toString(), holderView.user_photo, options);
		}else{
			// A photo value without "http" is taken as a file name and appended to the fixed
			// image path.
			ImageLoader.getInstance().displayImage("http://www1.imghost.example/img/imgheadpic/"+list.get(position).getUser_photo().toString(), holderView.user_photo, options);
		}

		// background, gender icon and badge depend on the gender
		if("男".equals(list.get(position).getGender().toString())){
			// The two gender checks are separate ifs. A gender equal to neither value leaves the
			// background, icons and badges as the layout or this row's previous binding set them.
			holderView.lin_bck.setBackgroundResource(R.drawable.yuanjiao_blue_01182);
			holderView.gender_boy.setVisibility(View.VISIBLE);
			holderView.gender_girl.setVisibility(View.GONE);
			holderView.guan.setVisibility(View.GONE);

			// vip_img shows only for a "男" member whose is_member is exactly "1"; any other value
			// hides it with GONE.
			if("1".equals(list.get(position).getIs_member().toString())){
				holderView.vip_img.setVisibility(View.VISIBLE);
			}else{
				holderView.vip_img.setVisibility(View.GONE);
			}
		}

		if("女".equals(list.get(position).getGender().toString())){
			holderView.lin_bck.setBackgroundResource(R.drawable.yuanjiao_red_blacklist_01182);
			holderView.gender_boy.setVisibility(View.GONE);
			holderView.gender_girl.setVisibility(View.VISIBLE);
			holderView.vip_img.setVisibility(View.GONE);

			// guan shows when is_goddess is "1". Otherwise INVISIBLE keeps its space in the row,
			// unlike the GONE used in the "男" case.
			if("1".equals(list.get(position).getIs_goddess().toString())){
				holderView.guan.setVisibility(View.VISIBLE);
			}else{
				holderView.guan.setVisibility(View.INVISIBLE);
			}
		}

		holderView.age.setText(list.get(position).getAge().toString());
		holderView.mileage.setText(list.get(position).getAddress().toString());
		
		
		//解除黑名单
		holderView.jiechu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String friends_id = list.get(position).getId().toString();
				LogDetect.send(LogDetect.DataType.specialType, "好友id:", friends_id);
				// The dialog closes itself 800 ms later through a new Handler on the current
				// thread. The request below is sent at once, without waiting for it.
				final MyDialog_01198 dialog = new MyDialog_01198(context);
				dialog.show();
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						dialog.dismiss();
					}
				}, 800);

				// Sends message what 2011 with the id string as obj. The adapter does not remove
				// the entry from the list itself.
				handler.sendMessage(handler.obtainMessage(2011, friends_id));
			}
		});


		holderView.lin_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(context,  Personal_details_01198.class);
				// getId() is passed as is, not through toString(), so the extra's type follows the
				// getter's return type.
				intent.putExtra("user_id",list.get(position).getId());
                context.startActivity(intent);
			}
		});
		
		return converView;
	}
}
