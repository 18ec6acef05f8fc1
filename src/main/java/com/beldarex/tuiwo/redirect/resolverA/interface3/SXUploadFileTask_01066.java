/*
 * Uploads a local file on a background thread and reports the server's JSON answer back through a
 * toast and a Handler message. The constructor shows a progress dialog straight away.
 * doInBackground hands the file, this class's servlet URL and a user id to
 * UploadUtils_01198A.uploadFile. onPostExecute then dismisses the dialog and turns the returned
 * string into message 101 (with the URL) or message 102.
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

public class SXUploadFileTask_01066 extends AsyncTask<String, Void, String> {

    /**
     * Built from Util.url when the class is initialised, so every upload from this task goes to
     * the same endpoint.
     */
    public final static String requestURL = Util.url+"/uiface/SXUploadFileServlet";
    private Activity context = null;
    private ProgressDialog pdialog;
    private Handler handler;
    public SXUploadFileTask_01066(Activity context, Handler handler) {
        this.context = context;
        // The dialog is shown from the constructor, so the task has to be created on a thread with
        // a looper, normally the UI thread.
        pdialog = ProgressDialog.show(context, "正在上传...", "系统正在处理您的请求！");
        this.handler=handler;
        LogDetect.send(LogDetect.DataType.specialType, "成功---------","3333333333");
    }

    @Override
    protected void onPostExecute(String result) {
        pdialog.dismiss();
        LogDetect.send(LogDetect.DataType.specialType, "成功---------","444444444444");

        try {
            // A null result, text that is not JSON, or a reply without "imgurl" throws here or on
            // the next line and lands in the catch, which reports failure exactly like "0".
            JSONObject jb = new JSONObject(result);
            String imgurl=jb.getString("imgurl");
            // An "imgurl" of "0" means the upload failed. Any other value goes to the handler as
            // message 101 with the URL as obj; a failed upload is message 102.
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
        // params[0] is the local file path and params[1] the user id; execute must be given at
        // least two strings, or this throws on the worker thread.
        File file = new File(params[0]);
        String user_id = params[1];
        // Whatever string uploadFile returns is passed unchanged to onPostExecute as its result.
        String json = UploadUtils_01198A.uploadFile(file, requestURL, user_id);
        return json;
    }

}
