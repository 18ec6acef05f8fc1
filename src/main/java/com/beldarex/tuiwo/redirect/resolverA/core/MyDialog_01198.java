package com.beldarex.tuiwo.redirect.resolverA.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beldarex.tuiwo.R;

public class MyDialog_01198 extends Dialog{
    private  Context mContext;
    private AnimationDrawable animationDrawable;

    public MyDialog_01198(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.mydialog_01198,null);
        setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.anim_dialog);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.3);
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.black_border_01198);
    }

    private class clickLister implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int id = view.getId();    //获取被点击的控件的id
            switch(id){
                default:
                    break;
            }
        }
    }

    public void setOnclickLister(ClickListenerInterface clicklistenerinterface){
        this.clicklistenerinterface = clicklistenerinterface;
    }
    /**
     * 接口回掉
     */
    private ClickListenerInterface clicklistenerinterface;
    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }
}
