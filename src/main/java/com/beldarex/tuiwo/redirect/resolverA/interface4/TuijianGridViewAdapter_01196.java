/*
 * Grid adapter that shows Gift_01162 entries as cells with the gift image and a selection mark.
 * The image comes through Universal Image Loader's singleton. The mark's background is picked from
 * each item's isselect() on every bind. The cell count is fixed rather than taken from the list,
 * so the list must hold at least that many entries.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TuijianGridViewAdapter_01196 extends BaseAdapter {

	Context context;
	HolderView holderView = null;
	private DisplayImageOptions options;
	List<Gift_01162> list = new ArrayList<Gift_01162>();
	private int pageSize = 8;
	private int i = 0;
			
	public TuijianGridViewAdapter_01196(Context _context, List<Gift_01162> list) {
		super();
		this.list = list;
		context = _context;
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
	}

	@Override
	public int getCount() {
		// The count is fixed at 9 whatever the list size. With fewer than 9 items, getItem throws
		// IndexOutOfBoundsException when the grid binds the missing positions.
		return 9;
	}

	@Override
	public Gift_01162 getItem(int position) {
		return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			holderView = new HolderView();
			convertView  = layoutInflater.inflate(R.layout.tuijian_item, null);
			holderView.meigui = (YuanJiaoImageView) convertView.findViewById(R.id.img);
			holderView.isseecttj = (ImageView) convertView.findViewById(R.id.isseecttj);
			convertView.setTag(holderView);
		} else {
			// Assumes every recycled view came from this adapter and carries a HolderView tag.
			holderView = (HolderView) convertView.getTag();
		}

		Gift_01162 shang_01160 = getItem(position);
		// Both branches set a background, because a recycled cell keeps the mark from the item it
		// showed before.
		if(shang_01160.isselect()){
			holderView.isseecttj.setBackgroundResource(R.drawable.content_icon_gouxuan);
		}else{
			holderView.isseecttj.setBackgroundResource(R.drawable.content_icon_moren);
		}

		// ImageLoader.getInstance() must have been initialized with a configuration elsewhere, or
		// displayImage throws.
		ImageLoader.getInstance().displayImage(shang_01160.getGift_photo(), holderView.meigui, options);
		return convertView;
	}

	class HolderView {
		private YuanJiaoImageView meigui;
		private TextView mingzi,jiage;
		private RelativeLayout heimage;
		private ImageView isseecttj;
		
	}

	
}
