/*
 * Shows a submission screen that loads the current user's profile, tracks which parts are filled
 * in, and submits them together with Util.userid. onCreate starts a UsersThread_01182 request on a
 * worker thread, and its reply reaches requestHandler as message 207, which fills the string
 * fields. Screens opened from onClick send values back through onActivityResult, which updates the
 * same fields and the progress labels. Submitting checks the fields and sends them as a ten-slot
 * params array, and the 208 reply is parsed as JSON. Results for request codes 3 and 5 go through
 * compressPic before UploadFileTask_01198A uploads them.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadFileTask_01198A;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.personal_information_xiangce_01215;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class renzheng_shenhe_01182 extends Activity implements View.OnClickListener{
	private Context mContext;
	private LinearLayout shenhe;
	private LinearLayout	return_linear;
	private DisplayImageOptions options;
	private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;//轮播
	private View mBaseView;
	private LinearLayout lin_ziliao;
	private LinearLayout	lin_photo;
	private LinearLayout	lin_zipai;
	private TextView text11,text21,text22,text23;
	UsersThread_01182 usersThread;
	Thread thread;
	/**
	 * Sized for the single user id of the initial load request; onClick replaces it with a
	 * ten-slot array before submitting.
	 */
	private String[] params=new String[1];
	private ArrayList<Member_01182> list;
	/**
	 * Checked one by one in takePhoto; if any one is missing, all three are requested together.
	 */
	private  String[] permissions = {Manifest.permission.CAMERA,  Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
	/**
	 * The fields start as empty strings because the completeness checks in onClick and jisuanSum
	 * treat "" as missing; a null value passes those checks as filled.
	 */
	private String photo="";
	private String nickname="";
	private String age="";
	private String city="";
	private String signature="";
	private String photo_album="";
	private String	gender="";
	private String	zfbm="";
	private String	zfbzh="";
	private String	ourself_photo="";
	String json;
	JSONObject item;
	private  String	result="";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.renzheng_shenhe_01182);
		shenhe=(LinearLayout)findViewById(R.id.shenhe);
		return_linear=(LinearLayout)findViewById(R.id.return_linear);
		shenhe.setOnClickListener(this);
		return_linear.setOnClickListener(this);
		lin_ziliao=(LinearLayout)findViewById(R.id.lin_ziliao);
		lin_ziliao.setOnClickListener(this);
		lin_photo=(LinearLayout)findViewById(R.id.lin_photo);
		lin_photo.setOnClickListener(this);
		lin_zipai=(LinearLayout)findViewById(R.id.lin_zipai);
		lin_zipai.setOnClickListener(this);
		text11=(TextView)findViewById(R.id.text11);
		text21=(TextView)findViewById(R.id.text21);
		text22=(TextView)findViewById(R.id.text22);
		text23=(TextView)findViewById(R.id.text23);

		// The load request carries only the user id, and its result comes back asynchronously as
		// message 207 on requestHandler.
		params[0]= Util.userid;
		usersThread = new UsersThread_01182("se_renzheng",params,requestHandler);
		thread = new Thread(usersThread.runnable.get());
		thread.start();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.shenhe:
			// The seven checks stop at the first empty field, so the user sees one message even if
			// several fields are missing. zfbm and zfbzh are not checked here, although jisuanSum
			// counts them.
			if("".equals(photo)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(nickname)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(age)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(city)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(signature)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(photo_album)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else if("".equals(ourself_photo)){
				Toast.makeText(renzheng_shenhe_01182.this, "资料不完善，不能提交", Toast.LENGTH_LONG).show();
			}else{
				LogDetect.send(LogDetect.DataType.specialType , "shenhe___tijiao", photo+"photo..."+nickname+"nickname..."+age+"age..."+city+"city");
				LogDetect.send(LogDetect.DataType.specialType , "shenhe___tijiao", signature+"signature..."+photo_album+"photo_album..."+ourself_photo+"ourself_photo...");
				// The slot order, from user id through zfbzh, is the argument layout sent with the
				// "renzheng_submit" request.
				params=new String[10];
				params[0]=Util.userid;
				params[1]=photo;
				params[2]=nickname;
				params[3]=age;
				params[4]=city;
				params[5]=signature;
				params[6]=photo_album;
				params[7]=ourself_photo;
				params[8]=zfbm;
				params[9]=zfbzh;
				usersThread = new UsersThread_01182("renzheng_submit",params,requestHandler);
				thread = new Thread(usersThread.runnable.get());
				thread.start();
				// The activity closes right after starting the request, so the submission runs
				// without waiting for the 208 reply.
				finish();

			}
			break;
		case R.id.return_linear:
			finish();
			break;

		case R.id.lin_ziliao:
			// Request code 100 is passed here, but onActivityResult branches on the resultCode the
			// child screen returns, not on this code.
			Intent intent = new Intent(renzheng_shenhe_01182.this, renzheng_edit_ziliao_01182.class);
			intent.putExtra("photo", photo);
			intent.putExtra("nickname", nickname);
			intent.putExtra("age", age);
			intent.putExtra("city", city);
			intent.putExtra("signature", signature);
			startActivityForResult(intent,100) ;
			break;

		case R.id.lin_photo:
			Intent intent2 = new Intent(renzheng_shenhe_01182.this, personal_information_xiangce_01215.class);
			LogDetect.send(LogDetect.DataType.specialType , "renzheng_shenhe_01182_photo_album", photo_album);
			intent2.putExtra("photo_album", photo_album);
			startActivityForResult(intent2,111) ;
			break;

		case R.id.lin_zipai:
			Intent intent3 = new Intent(renzheng_shenhe_01182.this, renzheng_zipai_01182.class);
			startActivityForResult(intent3,112) ;
			break;
		default:
			break;
		}

	}
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread and can touch the TextViews.
	 */
	private Handler requestHandler = new Handler() {
		//接收消息并且去更新UI线程上的控件内容
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// The 207 reply carries an ArrayList of Member_01182 and only the first element is
				// read. An empty list (no reply) changes nothing; a null getter value passed to
				// toString throws.
				case 207:
					list = (ArrayList<Member_01182>) msg.obj;
					if (list.size() == 0) break;
					photo=list.get(0).getPhoto().toString();
					age=list.get(0).getAge().toString();
					signature=list.get(0).getSignature().toString();
					city=list.get(0).getCity().toString();
					nickname=list.get(0).getNickname().toString();
					photo_album=list.get(0).getPhoto_album().toString();
					gender=list.get(0).getGender().toString();
					int res=jisuanSum();

					// The label shows jisuanSum's count over seven; for example, every counted
					// field set except zfbzh gives 6/7 and the "not finished" text.
					text11.setText("完善个人资料（"+res+"/7)");
					if(res==7){
						text21.setText("已完成");
					}else{
						text21.setText("未完成");
					}
					// Only the empty case updates text22 here, so a loaded, non-empty album leaves
					// the label as the layout defines it.
					if("".equals(photo_album)){
						text22.setText("未完成");
					}

					break;

				case 208:
					// The reply is expected to be a JSON string with a "success" key. A missing
					// key makes getString throw a JSONException, which is only printed, so finish
					// is skipped.
					json = (String) msg.obj;
					try{
						item=new JSONObject(json);
						LogDetect.send(LogDetect.DataType.specialType,"-01076==：",item);
						result=item.getString("success");
						LogDetect.send(LogDetect.DataType.basicType, "01182", "女神认证测试成功");
						// Only the exact string "1" counts as success; any other value shows the
						// failure message, and the screen closes in both cases.
						if(result.equals("1")){
							Toast.makeText(renzheng_shenhe_01182.this, "女神认证提交成功", Toast.LENGTH_LONG).show();
							LogDetect.send(LogDetect.DataType.basicType, "01182", "女神认证提交成功");
						}else{
							LogDetect.send(LogDetect.DataType.basicType, "01182", "女神认证提交失败");
							Toast.makeText(renzheng_shenhe_01182.this, "女神认证提交失败", Toast.LENGTH_LONG).show();
						}
						finish();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Adds one point for each non-empty field among photo, nickname, age, city, signature, zfbm
	 * and zfbzh, giving 0 to 7. photo_album and ourself_photo are not counted; their status is
	 * shown separately in text22 and text23.
	 */
	private int jisuanSum(){
		int res1=1;int res2=1;int res3=1;int res4=1;int res5=1;int res6=1;int res7=1;
			if("".equals(photo)){
				res1=0;
			}if("".equals(nickname)){
			res2=0;
		}if("".equals(age)){
			res3=0;
		}if("".equals(city)){
			res4=0;
		}if("".equals(signature)){
			res5=0;
		}if("".equals(zfbm)){
			res6=0;
		}if("".equals(zfbzh)){
			res7=0;
		}
		return res1+res2+res3+res4+res5+res6+res7;
	}

	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data) ;
		// The branch is chosen by resultCode, so the child screen must report 100 as its result.
		// Each of the seven extras is read from the bundle; an absent key yields null, which
		// jisuanSum then counts as filled.
		if(resultCode==100){
			Bundle bundle=data.getExtras();
			photo=bundle.getString("photo");
			nickname=bundle.getString("nickname");
			age=bundle.getString("age");
			city=bundle.getString("city");
			signature=bundle.getString("signature");
			zfbm=bundle.getString("zfbm");
			zfbzh=bundle.getString("zfbzh");

			LogDetect.send(LogDetect.DataType.specialType , "shenhe完善个人资料 ", photo_album);
			Toast.makeText(renzheng_shenhe_01182.this, "保存成功", Toast.LENGTH_LONG).show();
			int res=jisuanSum();
			text11.setText("完善个人资料（"+res+"/7)");
			if(res==7){
				text21.setText("已完成");
			}else{
				text21.setText("未完成");
			}

		}


		if(resultCode==111){
			// The album screen returns its value under "newpath". A missing extra gives null, and
			// the equals call on the next line then throws.
			photo_album=data.getExtras().getString("newpath");
			if(!photo_album.equals("")){
				text22.setText("已完成");
			}
			LogDetect.send(LogDetect.DataType.specialType , "shenhe_photo_album: ", photo_album);
			Toast.makeText(renzheng_shenhe_01182.this, "保存成功", Toast.LENGTH_LONG).show();
		}
		if(resultCode==112){
			// The value is stored for the ourself_photo slot of the submission; only a non-empty
			// value marks text23 as finished.
			ourself_photo=data.getExtras().getString("ourself_photo");
			if(!ourself_photo.equals("")){
				text23.setText("已完成");
			}
			LogDetect.send(LogDetect.DataType.specialType , "ourself_photo: ", ourself_photo);
			Toast.makeText(renzheng_shenhe_01182.this, "保存成功", Toast.LENGTH_LONG).show();
		}

		// Request code 3 is handed to upimg, which works out a file path from the returned data.
		if (requestCode == 3) {
			upimg(data);
		}
		if (requestCode == 5) {
			String imagePath = "";
			// Some camera apps return no data when EXTRA_OUTPUT was given, so the path saved in
			// takePhoto before launch is used instead.
			if(data==null||data.getData()==null){
				imagePath=mImagePath;
				LogDetect.send(LogDetect.DataType.specialType , "mImagePath: ", mImagePath);
			}else	{
				LogDetect.send(LogDetect.DataType.specialType , "mImagePath: ", mImagePath);
				imagePath = data.getData().getEncodedPath();
			}
			// compressPic may return a different path than it was given, so its return value, not
			// the original, is uploaded.
			imagePath = compressPic(imagePath);
			UploadFileTask_01198A task = new UploadFileTask_01198A(this,requestHandler);
			task.execute(imagePath, Util.userid);
		}

	}
	private void takePhoto() {
		// On API 23 and above the capture is abandoned after the permission request, so the user
		// has to start it again once permission is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (int i = 0; i < permissions.length; i++) {
				int result = ContextCompat.checkSelfPermission(this, permissions[i]);
				if (result != PackageManager.PERMISSION_GRANTED) {// 没有权限，申请权限。
					ActivityCompat.requestPermissions(this, permissions, 321);
					return;
				}
			}
		}

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// Files are written under this app's external Pictures directory and named with a
			// 14-digit timestamp pattern plus ".jpg", so two captures in the same second share a
			// name.
			String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
			Date date = new Date();
			// 文件保存地址
			File imageFile = new File(path,formatter.format(date)+".jpg");
			Uri outputFileUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //适配android 7.0
				ContentValues contentValues = new ContentValues(1);
				contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
				outputFileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			} else {
				outputFileUri = Uri.fromFile(imageFile);
			}
			// Recorded before launch so the request code 5 branch can find the image even when the
			// camera returns no Intent data.
			mImagePath = imageFile.getAbsolutePath();
			LogDetect.send(LogDetect.DataType.specialType , "mImagePath: ", mImagePath);
			//拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(intent, 5);
		}
	}
	/**
	 * 上传文件至Server的方法
	 */
	@SuppressLint("NewApi")
	protected void upimg(Intent data) {
		if (data == null) {
			Toast.makeText(this, "未选择图片", Toast.LENGTH_LONG).show();
			return;
		}
		// photoUri is the query target below; a null value stops the upload with a format error
		// message.
		if (photoUri == null) {
			Toast.makeText(this, "选择文件格式错误", Toast.LENGTH_LONG).show();
			return;
		}

		String[] proj = { MediaStore.Images.Media.DATA };

		// Asks the media provider for the DATA column, which holds the file path of the chosen
		// image.
		Cursor cursor = managedQuery(photoUri, proj, null, null, null);
		String imagePath = "";
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			imagePath = cursor.getString(column_index);

			// 路径为空时按文档 ID 重新查询媒体库
			if (imagePath==null) {
				// Used when the DATA column came back null. The document id is split on ":" and
				// the second part is taken as the media _ID; for example, "image:42" gives "42",
				// which is then looked up in the external images table.
				String wholeID = DocumentsContract.getDocumentId(photoUri);
				String id = wholeID.split(":")[1];
				proj = new String[]{MediaStore.Images.Media.DATA};
				String sel = MediaStore.Images.Media._ID+"=?";
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, sel,
						new String[] {id}, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				imagePath = cursor.getString(columnIndex);
			}
			imagePath = compressPic(imagePath);
		}else {
			// With no cursor, the URI's encoded path is used directly as a file path.
			imagePath = data.getData().getEncodedPath();
			imagePath = compressPic(imagePath);
		}
		LogDetect.send(LogDetect.DataType.specialType , "成功---------","11111111111");
		UploadFileTask_01198A task = new UploadFileTask_01198A(this,requestHandler);
		task.execute(imagePath, Util.userid);
	}

	private  String compressPic(String filePath) {
		LogDetect.send(LogDetect.DataType.specialType , "成功---------","22222222222");
		File fileTemp=new File(filePath);
		// Files of 200*1024 = 204800 bytes or less are returned unchanged, with their original
		// path.
		if(fileTemp.length()>200*1024){
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// This first decode with inJustDecodeBounds only reads the image dimensions and
			// returns no bitmap; the real decode follows.
			newOpts.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
			newOpts.inJustDecodeBounds = false;
			// A sample size of 4 keeps a quarter of each dimension, for example 4000x3000 becomes
			// 1000x750, about one sixteenth of the pixels. The result is re-encoded as JPEG at
			// quality 80.
			newOpts.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(filePath, newOpts);
			FileOutputStream fos = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory() + "/" + fileTemp.getName());
				// If a file with this name already exists in the external storage root, the
				// original file is overwritten and its path is returned. Otherwise the smaller
				// copy is written to that root and filePath is changed to point at it.
				if (file.exists()) {
					fos = new FileOutputStream(fileTemp);
				}else{
					filePath = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
					fos = new FileOutputStream(new File(filePath));
				}
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				// Recycling frees the decoded pixel memory once the JPEG has been written, whether
				// or not the write succeeded.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
					System.gc();
				}
			}
		}
		return filePath;
	}
	/**
	 * Set by takePhoto and read by the request code 5 branch of onActivityResult, so it must hold
	 * the last capture target while the camera is open.
	 */
	String		mImagePath="";
	private  Uri    		photoUri=null;
}
