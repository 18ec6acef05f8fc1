/*
 * Report screen. Photos are chosen with a system picker, copied to a cache file and uploaded at
 * once. Each uploaded URL lands in images, the same list the photo grid adapter shows, and the
 * adapter can ask (what 10) to drop one. Submit checks that a reason is chosen and sends
 * everything on a worker thread; reply 0 closes the screen on success.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface4.UploadFileTask;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.Report_photo_Adapter_01182;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 举报 the member of extra others_id: a reason, an optional text and evidence photos (each picked
 * from the device and uploaded at once), sent as report_record_add {me, other, reason, text, photos}.
 */
public class Report_01201B extends Activity implements View.OnClickListener {
    private String others_id;
    private RadioGroup reasons;
    private EditText content;
    /**
     * Shared by reference with the adapter, so changing the list and calling notifyDataSetChanged
     * is enough to redraw the grid. Its order is the order the URLs are sent in.
     */
    private ArrayList<String> images = new ArrayList<>();//已上传的图片地址
    private Report_photo_Adapter_01182 adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10://删除图片
                    // The cast to int selects List.remove(int), which removes by position;
                    // remove(Object) with an Integer would never match a String element.
                    images.remove((int) (Integer) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case 101://上传成功
                    images.add((String) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case 0://举报结果 {"success":"1"}
                    try {
                        // On success "1" the screen closes and break leaves the switch, so the
                        // failure toast is skipped. Any other value, or a reply that cannot be
                        // parsed, falls through to that toast.
                        if ("1".equals(new JSONObject((String) msg.obj).getString("success"))) {
                            ToastUtil.showToast(Report_01201B.this, "举报成功");
                            finish();
                            break;
                        }
                    } catch (JSONException e) {
                        LogDetect.send(LogDetect.DataType.exceptionType, "report_record_add", msg.obj);
                    }
                    ToastUtil.showToast(Report_01201B.this, "举报失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_01201b);
        others_id = getIntent().getStringExtra("others_id");
        reasons = (RadioGroup) findViewById(R.id.reasons);
        content = (EditText) findViewById(R.id.content);
        GridView photos = (GridView) findViewById(R.id.photos);
        adapter = new Report_photo_Adapter_01182(this, photos, this, images, handler);
        photos.setAdapter(adapter);
        ((TextView) findViewById(R.id.title)).setText("举报");
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.add_photo).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.add_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // onActivityResult checks for request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.submit:
                // getCheckedRadioButtonId is -1 when nothing is checked, so in that case reason is
                // null.
                RadioButton reason = (RadioButton) findViewById(reasons.getCheckedRadioButtonId());
                if (reason == null) {
                    ToastUtil.showToast(this, "请选择举报原因");
                    break;
                }
                String[] params = {Util.userid, others_id, reason.getText().toString(),
                        content.getText().toString(), TextUtils.join(",", images)};
                new Thread(new UsersThread_01201B("report_record_add", params, handler).runnable).start();
                break;
        }
    }

    /** The picked image is copied to a file and uploaded; the upload posts 101 with its URL. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a result without a URI.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The timestamp gives each picked image its own cache file.
        File file = new File(getCacheDir(), "report_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. The try block closes
            // both streams on every path.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any copy failure stops here, before the upload.
            ToastUtil.showToast(this, "选择文件格式错误");
            return;
        }
        new UploadFileTask(this, handler).execute(file.getPath(), Util.userid);
    }
}
