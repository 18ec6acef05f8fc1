/*
 * AsyncTask that uploads a local file with a user id to an image endpoint under Util.url, and
 * reports the result through a Handler. The constructor shows a progress dialog at once, so it
 * must run on the UI thread with a live Activity. execute then takes the file path and the user
 * id, in that order. doInBackground returns the server's response text, and onPostExecute closes
 * the dialog, parses the JSON and posts a message.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadUtils_01198A;

import java.io.File;

import org.json.JSONObject;

public class UploadFileTask extends AsyncTask<String, Void, String> {
    public static final String requestURL = Util.url + "/uiface/ImageServlet_01192";  //改图片上传服务器
    private Activity context =null;
    private Handler handler;
	private ProgressDialog pdialog;

    public UploadFileTask(Activity ctx, Handler handler) {
		LogDetect.send(LogDetect.DataType.specialType, "上传图片: ", "进入UploadFileTask页面");
        context = ctx;
		// The dialog opens in the constructor, not in onPreExecute, so it appears as soon as the
		// task is built. onPostExecute is the only place that closes it.
		pdialog = ProgressDialog.show(context, "正在上传...","系统正在处理您的请求！");
		this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {
		pdialog.dismiss();
		try {
			// A response that is not valid JSON or has no imgurl ends up in the catch below and is
			// reported the same way as a failed upload.
			JSONObject json = new JSONObject(result);
			String imgurl = json.getString("imgurl");
			// The server reports failure with imgurl "0". Any other value goes to the handler as
			// message 101 with the URL as obj; a failed upload is message 102.
			if(!imgurl.equals("0")){
				Toast.makeText(context, "上传成功", Toast.LENGTH_LONG).show();
				handler.sendMessage(handler.obtainMessage(101,
						imgurl));
			}else{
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
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects at least two params, the path and then the user id. Fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        String file = params[0];
        String user_id = params[1];
        File f_file = new File(file);
        return UploadUtils_01198A.uploadFile(f_file, requestURL, user_id);
    }
}
