/*
 * Hosts two pages in a ViewPager, my_aidou_01182 and vip_center_01182, under a pair of tab labels.
 * Each page has an indicator view that is restyled to mark the selected page. onCreate first
 * collects the labels and indicators in initData and then builds the pager in initViewPager. Only
 * after that does it pick the starting page from the "style" intent extra, since updataView needs
 * both the lists and the pager. Later page changes reach updataView either from a tab tap in
 * onClick or from the pager's onPageSelected callback, so the indicators follow swipes as well as
 * taps.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.MyViewPageAdapter_01178;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class my_wallet_01182 extends FragmentActivity implements View.OnClickListener{
    private Context mContext;
    private TabLayout tabLayout = null;
    private LinearLayout personal_center,nvshentang,return_linear;
    private View cos1,cos2;
    private Context context;
    private Intent intent;
    private View mBaseView;
    private TextView tv_one, tv_two, tv_three;
    private ViewPager vpager_four;
    private ArrayList<FragmentActivity> fragementsactivity;
    private ArrayList<Fragment> fragements,fragmentss;
    private ArrayList<View> listViews;
    private List<TextView> tvS;
    private List<View> viewS;

    private int bmpWidth;
    private int offset = 0;
    private int currIndex = 0;

    private String value,styles;
    private int one = 0;
    private int two = 0;
    private ViewPager viewPager;
    ArrayList<Member_01182> list;
    private ImageView img_cursor;
    private ViewPager mViewPager;

    private Handler requestHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 200:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.my_wallet_01182);
        LogDetect.send(LogDetect.DataType.specialType, "initData----" + "初始化-----", "initData");
        return_linear = (LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        personal_center = (LinearLayout) findViewById(R.id.personal_center);
        nvshentang = (LinearLayout) findViewById(R.id.nvshentang);
        return_linear.setOnClickListener(this);
        cos1 = findViewById(R.id.cos1);
        cos2 = findViewById(R.id.cos2);
        // initData has to run before updataView because updataView indexes viewS, and
        // initViewPager before setCurrentItem because it assigns mViewPager.
        initData();
        initViewPager();
        // The "style" extra picks the start page: exactly "钱包" opens page 0, and anything else, a
        // missing extra (null) included, opens page 1.
        styles = getIntent().getStringExtra("style");
        if("钱包".equals(styles)) {
            mViewPager.setCurrentItem(0);
            // ViewPager reports no page change when set to the page it already shows, so for page
            // 0 onPageSelected does not fire and the indicator is updated directly here.
            updataView(0);
        }else{
            mViewPager.setCurrentItem(1);
            updataView(1);
        }
    }

    /**
     * Builds two parallel lists in which index i of tvS and of viewS belong to page i: the
     * my_aidou label and cos1 at 0, the vip_center label and cos2 at 1; the loop bound 2 matches
     * both sizes.
     */
    private void initData(){
        tvS = new ArrayList<TextView>();
        viewS = new ArrayList<View>();
        tvS.add((TextView)findViewById(R.id.my_aidou));
        tvS.add((TextView)findViewById(R.id.vip_center));
        viewS.add(findViewById(R.id.cos1));
        viewS.add(findViewById(R.id.cos2));
        for (int i = 0; i < 2; i++) {
            tvS.get(i).setOnClickListener(this);
            // The indicator views get this listener too, but onClick has no case for their ids, so
            // tapping them does nothing.
            viewS.get(i).setOnClickListener(this);
        }
    }
    /**
     * Marks page e: its indicator gets the yuanjiao_black_01182 drawable and is made visible, and
     * the other gets the yellow colour as background without any change to its visibility; an e
     * outside 0..1 leaves both yellow.
     */
    private void updataView(int e){
        for(int i=0;i<2;i++){
            if(e==i){
                viewS.get(i).setBackgroundResource(R.drawable.yuanjiao_black_01182);
                viewS.get(i).setVisibility(View.VISIBLE);
            }else{
                viewS.get(i).setBackgroundResource(R.color.yellow);
            }
        }
    }


    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch(id){
            // A tab tap moves the pager and restyles at once; if the page really changes,
            // onPageSelected calls updataView again with the same result.
            case R.id.my_aidou:
                mViewPager.setCurrentItem(0);
                updataView(0);
                break;
            case R.id.vip_center:
                mViewPager.setCurrentItem(1);
                updataView(1);
                break;
            case R.id.return_linear:
                finish();
                break;
        }
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.vpager_four);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching pages does
        // not destroy and rebuild either one.
        mViewPager.setOffscreenPageLimit(2);//当前必须保存的
        //-------相当于listView的数据填充----
        fragements = new ArrayList<>();
        my_aidou_01182 mf1 = new my_aidou_01182();
        vip_center_01182 mf2 = new vip_center_01182();
        // The order of this list fixes the page indices used by onClick, updataView and the style
        // extra: my_aidou_01182 at 0, vip_center_01182 at 1.
        fragements.add(mf1);
        fragements.add(mf2);
        LogDetect.send(LogDetect.DataType.exceptionType, "-- --fragements----", fragements.get(0));
        mViewPager.setAdapter(new MyViewPageAdapter_01178(getSupportFragmentManager(), fragements));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//重写了页面改变事件
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicators in step with swipes, which never pass through onClick.
                updataView(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds no handling of its own; every menu item goes to the default implementation.
        return super.onOptionsItemSelected(item);
    }

}
