/*
 * Lists User_01196 entries in rows built from a_my_ilike_list_01196. Each row shows the nickname,
 * age, signature (with a default text when it is empty), the avatar, and a gender-dependent
 * background, gender icon and badge. Rows are recycled through a HolderView stored in the view
 * tag. A tapped row opens Personal_details_01198 with that user's target id in the "user_id"
 * extra. Relative avatar names are resolved against a fixed host base.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//我的关注列表
public class My_follow_list_adapter_01196 extends BaseAdapter {
    private Context context;
    private ListView listview;
    private List<User_01196> articles;
    private Handler requestHandler;

    private Activity activity;

    private Intent intent;
    private DisplayImageOptions options;
    String target_id;

    /**
     * Shared across calls and reassigned on each bind; the holder that belongs to a row is the one
     * in its tag.
     */
    private HolderView holderView=null;

    public My_follow_list_adapter_01196(Context context, ListView mlistview, ArrayList<User_01196> articles, Handler handler) {
        this.context = context;
        this.listview = mlistview;
        this.articles=articles;
        this.requestHandler = handler;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Logs once per bound row, so scrolling produces one entry for each row that becomes
        // visible.
        LogDetect.send(LogDetect.DataType.specialType,"技能应邀订单_01196A","适配器开始++++++++++");
        if (convertView == null) {
            holderView = new HolderView();
            LayoutInflater lif = LayoutInflater.from(context);
            convertView = lif.inflate(R.layout.a_my_ilike_list_01196, null);
            holderView.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holderView.gender = (ImageView) convertView.findViewById(R.id.gender);
            holderView.biaozhi = (ImageView) convertView.findViewById(R.id.biaozhi);
            holderView.sexyl = (LinearLayout) convertView.findViewById(R.id.sexyl);
            holderView.age = (TextView) convertView.findViewById(R.id.age);
            holderView.signature = (TextView) convertView.findViewById(R.id.signature);
            holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
            holderView.user = (LinearLayout) convertView.findViewById(R.id.user);
            convertView.setTag(holderView);
        } else {

            // A recycled view whose tag is not a HolderView is discarded and a fresh row is
            // inflated, instead of casting and throwing ClassCastException.
            if (convertView.getTag() instanceof HolderView)
            {


                holderView = (HolderView) convertView.getTag();
            } else
            {

                holderView = new HolderView();
                LayoutInflater lif = LayoutInflater.from(context);
                convertView = lif.inflate(R.layout.a_my_ilike_list_01196, null);
                holderView.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holderView.gender = (ImageView) convertView.findViewById(R.id.gender);
                holderView.biaozhi = (ImageView) convertView.findViewById(R.id.biaozhi);
                holderView.sexyl = (LinearLayout) convertView.findViewById(R.id.sexyl);
                holderView.age = (TextView) convertView.findViewById(R.id.age);
                holderView.signature = (TextView) convertView.findViewById(R.id.signature);
                holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
                convertView.setTag(holderView);
            }
        }

        // Only the exact value "男" gets the boy background, male icon and vip badge. Any other
        // value, including an empty one, gets the red background, female icon and crown. All three
        // views are reset on every bind because recycled rows keep the old images.
        if (articles.get(position).getGender().equals("男")){
            holderView.sexyl.setBackgroundResource(R.drawable.boyfangjiao_01198);
            holderView.gender.setImageResource(R.mipmap.icon_male);
            holderView.biaozhi.setImageResource(R.mipmap.vip);
        }else {
            holderView.sexyl.setBackgroundResource(R.drawable.a_redback_01196);
            holderView.gender.setImageResource(R.mipmap.icon_female);
            holderView.biaozhi.setImageResource(R.mipmap.crown);
        }

        LogDetect.send(LogDetect.DataType.specialType,"Skill_manage_adapter","适配器++++++++++");
        holderView.nickname.setText(articles.get(position).getNickname());
        holderView.age.setText(articles.get(position).getAge());
        // An empty signature shows the fixed placeholder sentence. The else branch is needed so a
        // recycled row does not keep the previous user's text.
        if (articles.get(position).getSignature().isEmpty()){
            holderView.signature.setText("本宝宝暂时没有想到个性的签名！~");
        }else {
            holderView.signature.setText(articles.get(position).getSignature());
        }

        // Same rule as elsewhere: a value containing "http" is loaded as is; otherwise it is
        // appended to the fixed /img/imgheadpic/ base.
        if (articles.get(position).getUser_photo().contains("http")){
            ImageLoader.getInstance().displayImage(articles.get(position).getUser_photo(),holderView.user_photo,options);
        }else{
            ImageLoader.getInstance().displayImage("http://www1.app.example/img/imgheadpic/" + articles.get(position).getUser_photo(),holderView.user_photo,options);

        }

        // The listener is replaced on every bind, so a recycled row opens the user now shown in it
        // rather than the one it held before. The final position is captured by the closure.
        holderView.user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent();
                // The profile screen receives the target id, not the list position.
                intent.putExtra("user_id", articles.get(position).getTarget_id());

                intent.setClass(context, Personal_details_01198.class);
                LogDetect.send(LogDetect.DataType.specialType,"user_id----: ", articles.get(position).getTarget_id());
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the constructor is
                // expected to be an Activity.
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class HolderView {
        private TextView nickname;
        private TextView age;
        private TextView signature;
        private ImageView user_photo;
        private LinearLayout user;
        private LinearLayout sexyl;
        private ImageView gender;
        private ImageView biaozhi;
    }
}
