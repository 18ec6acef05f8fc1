/*
 * Shows a toast with a custom view that announces an incoming private message, voice invitation or
 * video invitation, with a round avatar, a close icon and a view link. `showToast` inflates the
 * layout and fills in the views held in static fields, then wires the two click listeners. It then
 * builds the Toast and uses reflection on its internal `mTN`/`mParams` objects to set a custom
 * window animation, flags and wrap-content size before showing it. `getField` performs that
 * reflection step. Because `mToast` is static, each call replaces the previous reference, and the
 * close icon cancels whichever toast is current when it is clicked.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Aipeng_fragement_01198;

import java.lang.reflect.Field;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ClickToast {



    private static TextView names;
    private static TextView chatcon;
    private static ImageView photos;
    private static TextView chakanchat;

    private static ImageView cancelchat;



    /**
     * Most recent toast; the close listener reads it at click time, not at creation time.
     */
    private static Toast mToast;

    public static void showToast(final Context context, int duration, final String name, final String photo, final String type) {
        LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.xiaoxitoast, null);
        names = (TextView) v.findViewById(R.id.names);

        chatcon = (TextView) v.findViewById(R.id.chatcon);
        chakanchat = (TextView) v.findViewById(R.id.chakanchat);




        photos = (ImageView) v.findViewById(R.id.photos);
        cancelchat = (ImageView) v.findViewById(R.id.cancelchat);
        names.setText(name);

        // `type` must be non-null because `equals` is called on it; a value other than the three
        // labels leaves `chatcon` with whatever text the layout gives it.
        if(type.equals("私信")) {
            chatcon.setText(name + "发来一条私信消息");
        }else     if(type.equals("语音")) {
            chatcon.setText(name + "发来一条语音邀请");
        }else     if(type.equals("视频")) {
            chatcon.setText(name + "发来一条视频邀请");
        }

        // Loads the avatar URL cropped to a circle; the `moren` drawable is shown both while
        // loading and when loading fails.
        Glide.with(context).load(photo)
                .placeholder(R.drawable.moren)
                .error(R.drawable.moren)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)//设置缓存
                .bitmapTransform(new CropCircleTransformation(context))
                .into(photos);



        cancelchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToast.cancel();
            }
        });

        chakanchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either branch starts Aipeng_fragement_01198 with the extra "select" = "消息".
                if("男".equals(Util.gender)){
                    Intent intent = new Intent();
                    intent.setClass(context,Aipeng_fragement_01198.class);
                    intent.putExtra("select","消息");
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context,Aipeng_fragement_01198.class);
                    intent.putExtra("select","消息");
                    context.startActivity(intent);
                }

            }
        });



        // Empty text, because `setView` below replaces the default content; the application
        // context is used so the toast does not hold the caller's context.
        mToast = Toast.makeText(context.getApplicationContext(), "", duration);
        // Sets left gravity with a vertical offset of 500 pixels.
        mToast.setGravity(Gravity.LEFT, 0, 500);
        mToast.setView(v);


        // Edits the toast's internal window parameters by reflection. If any field is missing or
        // inaccessible, the exception is printed and the toast still shows with its default
        // animation and flags.
        try {
            Object mTN = getField(mToast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.mychatstyle; // 添加自定义的动画
                    // Assignment replaces every existing flag with exactly these two;
                    // FLAG_NOT_FOCUSABLE keeps the toast window from taking key focus.
                    params.flags=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON       //设置Flags
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mToast.show();

    }


    //通过反射获取类的字段
    private static Object getField(Object targetObj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Object objFiled = null;
        Field field = null;
        field = targetObj.getClass().getDeclaredField(fieldName);
        if(field != null) {
            field.setAccessible(true);
            objFiled = field.get(targetObj);
        }
        return objFiled;
    }





}
