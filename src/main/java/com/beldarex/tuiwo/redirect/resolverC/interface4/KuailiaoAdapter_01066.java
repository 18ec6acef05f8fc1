/*
 * Feeds a RecyclerView with Member_01182 rows, with an optional single header view placed first
 * through setHeaderView. Each row shows the photo, a nickname cut to eight characters, the age, a
 * gender-coloured badge, a bucketed minutes-ago label and action buttons chosen by getLiao_type.
 * Tapping the details area opens Personal_details_01198 with the member's id. Tapping an action
 * button posts message 305 or 301 with the list index to the request Handler given to the
 * constructor. When a header is set, adapter position 0 belongs to it and each member row sits one
 * position after its list index.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.interface4.RoundImageView;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KuailiaoAdapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Member_01182> list1;
    /**
     * getItemViewType returns this for member rows, and onCreateViewHolder compares the view type
     * against it.
     */
    private int normalType = 0; // 第一种ViewType，正常的item

    private int footType = 1; // 第二种ViewType，底部FootView

    private int pos = 0;

    /**
     * Returned only for position 0, and only while a header view is set.
     */
    private int headType = 2; // 头部

    private View mHeaderView = null; // 头部View

    private List<String> datas; // 数据集合

    private boolean hasMore = true; // 变量，是否有更多数据

    /**
     * Read only when a footer row is bound. setFadeTips and isFadeTips expose it.
     */
    private boolean fadeTips = false; // 变量，是否显示底线提示

    private Context context;
    private List<Member_01182> list;
    private DisplayImageOptions options;

    private Handler handler;

    private Handler mHandler= new Handler(Looper.getMainLooper());

    protected boolean isScrolling = false;
    /**
     * members is kept by reference and read on every bind and count, and the image options are
     * built once here for all rows.
     */
    public KuailiaoAdapter_01066(List<String> datas,
                                 Context context, boolean hasMore, List<Member_01182> members, Handler requestHandler) {
        this.datas = datas;
        handler=requestHandler;
        this.context = context;
        this.hasMore = hasMore;
        this.list = members;
        // Caching in memory and on disk lets recycled rows show the same photo without another
        // download. RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    /**
     * getItemCount and getItemViewType read this on every call, so setting it after rows are shown
     * changes the layout only once the adapter is notified.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than normalType gets a HeadHolder around the single mHeaderView, so
        // every header holder wraps that same View.
        return viewType == normalType ? new NormalHolder(LayoutInflater.from(
                context).inflate(R.layout.chat_boy_kuailiao_list_iteam_01198, null)): new HeadHolder(mHeaderView);



    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows are not bound here, because the header View arrives already filled in.
        if (!(holder instanceof HeadHolder)) {
            if (holder instanceof NormalHolder) {
                int pos = position;
                // The header takes position 0, so with a header present, position 3 maps to list
                // index 2. Without a header the two are equal.
                if (mHeaderView != null) {
                    pos = position - 1;
                    LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（11）返回数据 : ", pos);
                } else {
                    pos = position;
                    LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（）返回数据 : ", pos);
                }
                // A photo value containing "http" anywhere is used as a full address. Any other
                // value is appended to a fixed image base path.
                if (list.get(pos).getUser_photo().contains("http")) {
                    ImageLoader.getInstance().displayImage(
                            list.get(pos).getUser_photo(),
                            ((NormalHolder) holder).user_photo, options);
                } else {
                    ImageLoader.getInstance().displayImage("http://img.app-server.example/img/imgheadpic/" + list.get(pos).getUser_photo(),
                            ((NormalHolder) holder).user_photo, options);
                }
                String nick = list.get(pos).getNickname().toString();
                LogDetect.send(LogDetect.DataType.specialType, "totlePage----01215-----", nick);
                // A name longer than eight characters keeps its first eight and gains "...". A
                // ten-character name shows eight characters plus the dots, and an eight-character
                // name shows unchanged.
                if (nick.length() > 8) {
                    nick = nick.substring(0, 8);
                    ((NormalHolder) holder).nickname.setText(nick + "...");
                } else {
                    String text = list.get(pos).getNickname();
                    ((NormalHolder) holder).nickname.setText(text);
                }
                ((NormalHolder) holder).age.setText(list.get(pos).getAge());
                // Only the exact female marker string selects the girl badge and icon. Any other
                // value, including an empty one, gets the boy styling.
                if (list.get(pos).getGender().equals("女")) {
                    ((NormalHolder) holder).genderl.setBackgroundResource(R.drawable.girlfangjiao_01198);
                    ((NormalHolder) holder).gender
                            .setBackgroundResource(R.mipmap.ic_gender_girl_white);
                } else {
                    ((NormalHolder) holder).genderl.setBackgroundResource(R.drawable.boyfangjiao_01198);
                    ((NormalHolder) holder).gender
                            .setBackgroundResource(R.mipmap.ic_gender_man_white);
                }
                String t = list.get(pos).getTime().toString();
                // Values 0 through 5 get exact labels here. For example, "0" shows 刚刚 and "3"
                // shows 3分钟.
                if ("0".equals(t)) {
                    ((NormalHolder) holder).time.setText("刚刚");
                } else if ("1".equals(t)) {
                    ((NormalHolder) holder).time.setText("1分钟");
                } else if ("2".equals(t)) {
                    ((NormalHolder) holder).time.setText("2分钟");
                } else if ("3".equals(t)) {
                    ((NormalHolder) holder).time.setText("3分钟");
                } else if ("4".equals(t)) {
                    ((NormalHolder) holder).time.setText("4分钟");
                } else if ("5".equals(t)) {
                    ((NormalHolder) holder).time.setText("5分钟");
                }
                // Non-numeric text throws NumberFormatException here. The values 0 to 5 fall in
                // none of the ranges below, so they keep the label set above. Each range includes
                // its upper end. For example, 10 shows "10分钟前", 20 "30分钟前" and 200 "4小时前".
                int j = Integer.parseInt(t);
                // A negative value matches neither the exact labels nor any range, so the row
                // keeps whatever time text its recycled holder last showed.
                if (j > 5 && j <= 10) {
                    ((NormalHolder) holder).time.setText("10分钟前");
                } else if (j > 10 && j <= 30) {
                    ((NormalHolder) holder).time.setText("30分钟前");
                } else if (j > 30 && j <= 60) {
                    ((NormalHolder) holder).time.setText("1小时前");
                } else if (j > 60 && j <= 120) {
                    ((NormalHolder) holder).time.setText("2小时前");
                } else if (j > 120 && j <= 180) {
                    ((NormalHolder) holder).time.setText("3小时前");
                } else if (j > 180) {
                    ((NormalHolder) holder).time.setText("4小时前");
                }

                // The listeners below need a final copy. It is the list index, not the adapter
                // position, so the header offset is already removed.
                final int index=pos;
                ((NormalHolder) holder).personal_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        // getId is passed as returned, with no string conversion, and list.get
                        // runs at click time.
                        intent.putExtra("user_id",list.get(index).getId());
                        intent.setClass(context, Personal_details_01198.class);
                        LogDetect.send(LogDetect.DataType.specialType, "xuqiuguanli_Adapter_01182_id: ",list.get(index).getId());
                        context.startActivity(intent);


                    }
                });
                // A liao_type of 1 shows the price and grab buttons and hides the greeting button.
                // A value of 0 shows the greeting button with the recommend icon. Any other value
                // shows the greeting button and makes qiuorrecom invisible, which still keeps its
                // space in the layout.
                if(list.get(pos).getLiao_type()==1){
                    ((NormalHolder) holder).dazhaohu.setVisibility(View.GONE);
                    ((NormalHolder) holder).shangprice.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).qiangdan.setVisibility(View.VISIBLE);
                    // Only a qiu_type of 0 selects the video icon, and every other value selects
                    // the call icon.
                    if(list.get(pos).getQiu_type()==0){//视频
                        ((NormalHolder) holder).qiutype.setImageResource(R.mipmap.news_icon_video);
                    }else {//语音
                        ((NormalHolder) holder).qiutype.setImageResource(R.mipmap.news_icon_call);
                    }
                    ((NormalHolder) holder).qiuprice.setText(list.get(pos).getPrice()+"呼币/分");
                    ((NormalHolder) holder).qiangdan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            // Posts what 305 with obj set to the boxed list index, so the handler
                            // gets the member's index in the list rather than the adapter
                            // position.
                            handler.sendMessage(handler.obtainMessage(305, index));
                        }
                    });
                    ((NormalHolder) holder).qiuorrecom.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).qiuorrecom.setImageResource(R.drawable.home_icon_chat);
                }else if(list.get(pos).getLiao_type()==0){
                    ((NormalHolder) holder).dazhaohu.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).shangprice.setVisibility(View.GONE);
                    ((NormalHolder) holder).qiangdan.setVisibility(View.GONE);
                    ((NormalHolder) holder).dazhaohu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            // The greeting button posts what 301 with the boxed list index, the
                            // same message the fallback branch below sends.
                            handler.sendMessage(handler.obtainMessage(301, index));
                        }
                    });
                    ((NormalHolder) holder).qiuorrecom.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).qiuorrecom.setImageResource(R.drawable.home_icon_recommend);
                }else{
                    ((NormalHolder) holder).dazhaohu.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).shangprice.setVisibility(View.GONE);
                    ((NormalHolder) holder).qiangdan.setVisibility(View.GONE);
                    ((NormalHolder) holder).dazhaohu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            LogDetect.send(LogDetect.DataType.specialType, "kuailiaoadapter_82", index);
                            handler.sendMessage(handler.obtainMessage(301, index));
                        }
                    });
                    ((NormalHolder) holder).qiuorrecom.setVisibility(View.INVISIBLE);
                }

            } else {
                    ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
                // The tips view is made visible first. Its text is replaced only while fadeTips is
                // true, and otherwise it keeps whatever text it already held.
                if (fadeTips) {
                        ((FootHolder) holder).tips.setText("——我也是有底线的——");
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so they shift by one when a header is added or removed.
        return position;
    }

    @Override
    public int getItemCount() {

        // With a header, five members give six positions: the header at 0 and the members at 1 to
        // 5.
        return (mHeaderView == null) ? list.size() : list.size() + 1;
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    public void setFadeTips(boolean fadeTips) {
        this.fadeTips = fadeTips;
    }

    @Override
    public int getItemViewType(int position) {

        if (mHeaderView == null) {
            // Without a header, every position is a normal row.
            return normalType;
        }
        // Only position 0 is the header, and every later position maps to a member.
        if (position == 0) {
            return headType;
        }
        return normalType;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The lookups run once per inflated row, and binding then touches only these cached fields.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        private ImageView gender, qiutype,qiuorrecom;
        private TextView mileage, nickname, age,time,qiuprice;
        private RelativeLayout dazhaohu,qiangdan,shangprice,personal_details;
        private RoundImageView user_photo;
        private ImageView chat, hi;
        private TextView signature;
        private LinearLayout genderl;

        public NormalHolder(View convertView) {
            super(convertView);
            personal_details=(RelativeLayout)convertView.findViewById(R.id.personal_details);
            user_photo = (RoundImageView) convertView.findViewById(R.id.user_photo);
            gender = (ImageView) convertView.findViewById(R.id.gender);
            nickname = (TextView) convertView.findViewById(R.id.nickname);
            age = (TextView) convertView.findViewById(R.id.age);
            genderl = (LinearLayout) convertView.findViewById(R.id.genderl);
            dazhaohu=(RelativeLayout)convertView.findViewById(R.id.dazhaohu);
            qiangdan=(RelativeLayout)convertView.findViewById(R.id.qiangdan);
            shangprice=(RelativeLayout)convertView.findViewById(R.id.shangprice);
            time=(TextView)convertView.findViewById(R.id.time);
            qiutype=(ImageView)convertView.findViewById(R.id.qiutype);
            qiuorrecom=(ImageView)convertView.findViewById(R.id.qiuorrecom);
            qiuprice=(TextView)convertView.findViewById(R.id.qiuprice);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);

        }
    }

}
