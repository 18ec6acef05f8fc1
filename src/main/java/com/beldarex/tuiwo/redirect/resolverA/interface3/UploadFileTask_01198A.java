/*
 * Sends one local file to the image servlet on a worker thread and hands the result to the
 * caller's Handler. Construction shows a progress dialog. doInBackground uploads through
 * UploadUtils_01198A.uploadFile with a path and a user id. onPostExecute closes the dialog, reads
 * "imgurl" from the JSON reply and shows a toast. It then sends what=101 carrying the URL on
 * success, or what=102 on any failure.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;

import java.io.File;

import org.json.JSONObject;

public class UploadFileTask_01198A extends AsyncTask<String, Void, String> {

    /**
     * Fixed per class load from Util.url, so every instance posts to this servlet path.
     */
    public final static String requestURL = Util.url+"/uiface/ImageServlet_01192";
    private Activity context = null;
    private ProgressDialog pdialog;
    private Handler handler;
    public UploadFileTask_01198A(Activity context, Handler handler) {
        this.context = context;
        // Showing the dialog here rather than in onPreExecute means it appears as soon as the task
        // object exists, even before execute is called.
        pdialog = ProgressDialog.show(context, "正在上传...", "系统正在处理您的请求！");
        this.handler=handler;
        LogDetect.send(LogDetect.DataType.specialType, "成功---------","3333333333");
    }

    @Override
    protected void onPostExecute(String result) {
        pdialog.dismiss();
        LogDetect.send(LogDetect.DataType.specialType, "成功---------","444444444444");

        try {
            // Parsing and the getString lookup both throw on a missing or malformed reply, so such
            // replies take the catch branch and produce message 102.
            JSONObject jb = new JSONObject(result);
            String imgurl=jb.getString("imgurl");
            // The server uses "0" for failure. A real URL is sent to the handler with what=101 and
            // the URL as obj; a failed upload sends what=102.
            if (!imgurl.equals("0")) {
                Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
                handler.sendMessage(handler.obtainMessage(101,imgurl));
            } else {
                Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                handler.sendEmptyMessage(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessage(102);
        }
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects execute(path, userId): index 0 becomes the File and index 1 the user id.
        File file = new File(params[0]);
        String user_id = params[1];
        // The servlet URL and user id travel with the file, and the raw reply string becomes
        // onPostExecute's result.
        String json = UploadUtils_01198A.uploadFile(file, requestURL, user_id);
        return json;
    }

}
