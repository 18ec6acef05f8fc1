/*
 * The photo flow runs in this order. A subclass calls setContentView(layout, title), then pick()
 * to open the single-image picker. onActivityResult hands the first picked path and Util.userid to
 * UploadFileTask_01198A, which reports to requestHandler. Subclasses pass the same requestHandler
 * to their own requests, so one handler splits every reply between uploaded() and reply().
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadFileTask_01198A;
import com.bumptech.glide.Glide;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;

/**
 * Base of the account screens that take a photo (avatar, album, selfie): pick() opens the Boxing
 * picker, the picked image is uploaded to ImageServlet_01192 (UploadFileTask_01198A) and its URL
 * handed to uploaded(); requestHandler hands every other reply to reply(). Back (return_linear)
 * and the clicks a screen does not handle finish it.
 */
public abstract class ImagePick_01215 extends Activity implements View.OnClickListener {
    /**
     * This is the request code of the picker, and onActivityResult uploads only for results that
     * carry it.
     */
    public static final int PICK = 2015;

    /** Sets the layout (with the account_bar_01182 title bar) and its title. */
    protected void setContentView(int layout, String title) {
        // The layout has to be set first, because the title and return_linear lookups below find
        // nothing until it is, and the layout must contain both ids.
        setContentView(layout);
        ((TextView) findViewById(R.id.title)).setText(title);
        // Back goes through onClick. A subclass that overrides onClick must therefore still call
        // finish() for the ids it does not handle.
        findViewById(R.id.return_linear).setOnClickListener(this);
    }

    protected void pick() {
        // The picker allows a single image and has a camera entry, and its result comes back
        // through onActivityResult with code PICK.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_boxing_camera_white);
        Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, PICK);
    }

    protected abstract void uploaded(String url);

    protected void reply(Message msg) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (requestCode == PICK && resultCode == RESULT_OK && !medias.isEmpty()) {
            // Only the first medium is uploaded, together with the current user's id, and the task
            // reports back through requestHandler.
            new UploadFileTask_01198A(this, requestHandler).execute(medias.get(0).getPath(), Util.userid);
        }
    }

    protected Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 101 carries the uploaded file's URL as a String. Every other code goes to
            // reply(), including the replies of subclass requests that share this handler.
            if (msg.what == 101) {
                uploaded((String) msg.obj);
            } else {
                reply(msg);
            }
        }
    };

    /** Shows a photo URL, the default avatar while it loads or when it cannot. */
    public static void show(ImageView view, String url) {
        // The same default drawable covers both the loading case and the failed case.
        Glide.with(view.getContext()).load(url).placeholder(R.drawable.moren).error(R.drawable.moren).into(view);
    }
}
