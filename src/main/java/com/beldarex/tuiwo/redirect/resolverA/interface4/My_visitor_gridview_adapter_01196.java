/*
 * Grid adapter that turns a list of User_01196 entries into cells showing the access time and a
 * round avatar loaded with Glide. Each call to getView reuses a recycled cell through the
 * HolderView stored in its tag, or inflates a new one. It then reads the entry at that position
 * and picks the avatar style from static Util fields: blurred and circle-cropped, or only
 * circle-cropped. A photo value without "http" is treated as a file name and appended to a fixed
 * base path.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class My_visitor_gridview_adapter_01196 extends BaseAdapter {

	private Context context;
	private GridView gridView;
	private List<User_01196> articles;
	/**
	 * Shared by all getView calls and reassigned on each one, so it only points at the current
	 * cell's holder while that call runs.
	 */
	private HolderView holderView = null;
	private DisplayImageOptions options;
	private Handler requestHandler;
	private Activity activity;
	private String target_id;
	private Intent intent;

	/**
	 * Keeps the caller's list reference itself, so the caller's later changes to that list are
	 * what getCount and getView read.
	 */
	public My_visitor_gridview_adapter_01196(Context context, GridView mlistview,	ArrayList<User_01196> articles, Handler handler) {
		super();
		this.context = context;
		this.gridView = mlistview;
		this.articles = articles;
		this.requestHandler = handler;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	public int getCount() {
		return articles.size();
	}

	public Object getItem(int position) {
		return articles.get(position);
	}

	/**
	 * The id is just the position, so it does not follow an entry when the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LogDetect.send(LogDetect.DataType.specialType, "技能应邀订单_01196A","适配器开始++++++++++");
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.a_my_visitor_gridview_01196, null);
			holderView.target_access_time = (TextView) convertView.findViewById(R.id.target_access_time);
			holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
			holderView.uid = (LinearLayout) convertView.findViewById(R.id.uid);
			
			convertView.setTag(holderView);
		} else {
			// A recycled view whose tag is not a HolderView is dropped, and a fresh layout is
			// inflated exactly as in the null case.
			if(convertView.getTag() instanceof  HolderView) {
				holderView = (HolderView) convertView.getTag();
			} else {
				holderView = new HolderView();
				convertView = LayoutInflater.from(context).inflate(R.layout.a_my_visitor_gridview_01196, null);
				holderView.target_access_time = (TextView) convertView.findViewById(R.id.target_access_time);
				holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
				holderView.uid = (LinearLayout) convertView.findViewById(R.id.uid);
				
				convertView.setTag(holderView);
			}
		}
		LogDetect.send(LogDetect.DataType.specialType, "Skill_manage_adapter","适配器++++++++++");
		holderView.target_access_time.setText(articles.get(position).getTarget_access_time());

		LogDetect.send(LogDetect.DataType.specialType, "我关注的用户--HelpManager_01196_json:", articles.get(position).getTarget_access_time());
		LogDetect.send(LogDetect.DataType.specialType, "我关注的用户--HelpManager_01196_json:", articles.get(position).getTarget_access_time());
		// Because && binds tighter than ||, this reads as (vip "0" and the first gender value) or
		// (iszhubo "0" and the second gender value). For example, vip "0" with the first gender
		// value takes the blurred branch whatever iszhubo holds.
		if("0".equals(Util.vip)&&"男".equals(Util.gender)||"0".equals(Util.iszhubo)&&"女".equals(Util.gender)){
			// The check passes if "http" appears anywhere in the value. Anything else is treated
			// as a bare name that needs the base path prefix.
			if(articles.get(position).getUser_photo().contains("http")) {
				// Both transformations run in the order given, so the image is blurred first and
				// then cropped to a circle. The placeholder shows while loading and also on error.
				Glide.with(context)
						.load(articles.get(position).getUser_photo())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.bitmapTransform(new BlurTransformation(context,6,4),new CropCircleTransformation(context))
						.into(holderView.user_photo);
			} else {
				Glide.with(context)
						.load("http://img.sample.example/img/imgheadpic/"+articles.get(position).getUser_photo())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.bitmapTransform(new BlurTransformation(context,6,4),new CropCircleTransformation(context))
						.into(holderView.user_photo);
			}
		}else{
			// Same two URL cases as above, but with the circle crop only and no blur.
			if(articles.get(position).getUser_photo().contains("http")) {
				Glide.with(context)
						.load(articles.get(position).getUser_photo())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.bitmapTransform(new CropCircleTransformation(context))
						.into(holderView.user_photo);
			} else {
				Glide.with(context)
						.load("http://img.sample.example/img/imgheadpic/"+articles.get(position).getUser_photo())
						.placeholder(R.drawable.moren)
						.error(R.drawable.moren)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.bitmapTransform(new CropCircleTransformation(context))
						.into(holderView.user_photo);
			}
		}

		return convertView;
	}

	/**
	 * Caches the child views looked up once per inflated cell, so rebinding skips findViewById.
	 */
	class HolderView {
		private TextView target_access_time;
		private ImageView user_photo;
		private LinearLayout uid;

	}
}
