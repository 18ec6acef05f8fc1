/*
 * Runs an identity-verification screen on which the user fills two photo slots, each by taking a
 * camera picture, and then submits both uploaded image paths for review. A tap on a slot raises
 * that slot's click counter and launches the camera; the result is compressed if large and handed
 * to UploadFileTask, whose reply reaches requestHandler as message 101 and is placed in every slot
 * whose click counter is ahead of its loaded counter. Calls to the server go through
 * UsersThread_01196 on new threads and come back to the same handler under other message codes.
 * Util.isrealname is shared state: it picks which status popup appears half a second after
 * creation, and submitting sets it to "2". Every popup dims the window and reuses the single
 * popupWindow field.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.interface4.LogDetect.DataType;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.UploadFileTask;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_shenhe_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Activity that owns the slot counters and paths; all results, whether from the camera, a picker
 * or the network, come back to it through onActivityResult or requestHandler.
 */
public class Identity_approve_01196 extends Activity implements OnClickListener {
	public int photoStep = 0;
	public int photoStepDone = 0;
	/**
	 * Each slot has a pair of counters: ClicksN counts taps that started a capture and LoadedN
	 * counts uploaded paths placed in the slot; a gap between them means the slot is waiting for
	 * an upload.
	 */
	public int photo1Clicks = 0;
	public int photo1Loaded = 0;
	public int photo2Clicks = 0;
	public int photo2Loaded = 0;

	/**
	 * Sent by updatephoto as the head photo; within this activity it is only ever read.
	 */
	public String photopath = "";
	public String photo1path = "";
	public String photo2path = "";

	private Context context;
	private EditText id_card;
	private DisplayImageOptions options;
	private ImageView headphoto;
	private TextView type;
	private ImageView choosephoto, choosephoto_2;
	private String cardnum = "";
	private LinearLayout back;
	private LinearLayout no_tongguo;

	private Intent intent;
	private ListView listview;

	private TextView update;

	private LinearLayout relation;

	private PopupWindow popupWindow;

	private int wait = 0; // 1:待审核 0:通过

	String mode = "";

	ArrayList<User_01196> list;
	/**
	 * The three runtime permissions checked on API 23 and above; they are requested all together
	 * under request code 321.
	 */
	private String[] permissions = { Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * All background replies arrive here: 101 is an uploaded image path, 102 a failed upload (the
	 * slot then waits for no photo, as after a cancelled camera), 201 is user info, 203 is the head
	 * photo change, and 204 is the submission. Replies 203 and 204 count as success only when
	 * msg.obj equals "1".
	 */
	private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The no-arg Handler binds to the looper of the thread that builds the activity, so
			// these cases run there and may touch views even though the replies come from worker
			// threads.
			switch (msg.what) {
			case 101:

				// 照片地址
				path = (String) msg.obj;

				// The last uploaded path is also saved under key "photo" in the private
				// preferences file "acitivity"; the built URL on the next line is only logged.
				SharedPreferences share1 = getSharedPreferences("acitivity",
						MODE_PRIVATE);
				share1.edit().putString("photo", path).commit();
				String filePathUrl = Util.url + path;
				LogDetect.send(DataType.specialType, "aut_identity_01192图片地址:", filePathUrl);

				// 放置到对应的 上传图片 布局
				if (Identity_approve_01196.this.photo1Clicks != Identity_approve_01196.this.photo1Loaded) {

					photo1path = path;
					LogDetect.send(DataType.specialType,
							"aut_identity_01192图片地址  photo1path:", photo1path);
					if (photo1path.contains("http://")) {
						ImageLoader.getInstance().displayImage(photo1path,
								choosephoto, options);
					} else
						ImageLoader.getInstance().displayImage(
								"http://www1.photohost.example/img/imgheadpic/"
										+ photo1path, choosephoto, options);
					Identity_approve_01196.this.photo1Loaded++;

				}
				if (Identity_approve_01196.this.photo2Clicks != Identity_approve_01196.this.photo2Loaded) {

					photo2path = path;
					LogDetect.send(DataType.specialType,
							"aut_identity_01192图片地址  photo2path:", photo2path);
					if (photo2path.contains("http://")) {
						ImageLoader.getInstance().displayImage(photo2path,
								choosephoto_2, options);
					} else
						ImageLoader.getInstance().displayImage(
								"http://www1.photohost.example/img/imgheadpic/"
										+ photo2path, choosephoto_2, options);
					Identity_approve_01196.this.photo2Loaded++;
				}
				break;
			case 102:
				photo1Clicks = photo1Loaded;
				photo2Clicks = photo2Loaded;
				break;
			case 201:
				LogDetect.send(DataType.specialType, "身份认证-用户信息", "返回数据");
				// The user list is stored in the field; nothing on this screen reads it
				// afterwards.
				list = (ArrayList<User_01196>) msg.obj;
				if (!list.isEmpty()) {
				}
				break;
			case 203:
				LogDetect.send(DataType.specialType, "修改头像成功_____： ", msg.obj);
				// The reply object is compared by equals, so only a value equal to the string "1"
				// counts as success; any other value is ignored without a message.
				if (msg.obj.equals("1")) {
					Toast.makeText(Identity_approve_01196.this, "修改头像成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 204:
				LogDetect.send(DataType.specialType, "提交身份认证_____： ", msg.obj);

				// 提交成功之后调用修改头像接口修改头像，然后关闭本页面
				if (msg.obj.equals("1")) {
					Toast.makeText(Identity_approve_01196.this, "提交身份信息成功",
							Toast.LENGTH_SHORT).show();
					updatephoto();
					finish();
				}
				break;
			}
		}
	};

	/**
	 * Sends mode "mod_headphoto" with the user id and photopath; the reply comes back as message
	 * 203. It is called after a successful submission (message 204).
	 */
	public void updatephoto() {

		String mode = "mod_headphoto";
		String[] modeContent = { Util.userid, photopath };
		UsersThread_01196 usersThread = new UsersThread_01196(mode, modeContent,
				requestHandler);
		new Thread(usersThread.runnable).start();
	}

	/**
	 * Starts the "sub_msg" request with the two slot paths; onClick calls it only when both are
	 * non-empty, and the reply arrives as message 204.
	 */
	public void submittmsg() {

		String mode = "sub_msg";

		String[] modeContent = { Util.userid, photo1path, photo2path };
		UsersThread_01196 usersThread = new UsersThread_01196(mode, modeContent,
				requestHandler);
		new Thread(usersThread.runnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_realname_authentication_01196);

		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		choosephoto = (ImageView) findViewById(R.id.choosephoto);
		choosephoto.setOnClickListener(this);

		choosephoto_2 = (ImageView) findViewById(R.id.choosephoto_2);
		choosephoto_2.setOnClickListener(this);

		relation = (LinearLayout) findViewById(R.id.relation);
		relation.setOnClickListener(this);

		no_tongguo = (LinearLayout) findViewById(R.id.no_tongguo);

		// 默认用户信息
		String mode = "user_info";
		// Loads the user's info in the background; the reply arrives as message 201.
		String[] modeContent = { Util.userid };
		UsersThread_01196 usersThread = new UsersThread_01196(mode, modeContent,
				requestHandler);
		new Thread(usersThread.runnable).start();

		// If any one of the three permissions is missing, all are requested once with code 321;
		// the status popup below is still shown.
		if (Build.VERSION.SDK_INT >= 23) {

			for (String str : permissions) {

				int result = ContextCompat.checkSelfPermission(this, str);
				if (result != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, permissions, 321);
					break;
				}

			}
		}
		// The 500 ms delay gives the activity window time to attach before showAtLocation anchors
		// a popup to no_tongguo. With "1" or "2" the popup closes the activity once dismissed;
		// with "3" the user can retry; with any other value no popup is shown and the photo slots
		// stay usable.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				if ("1".equals(Util.isrealname)) {
					// 通过
					wait = 0;
					showPopupspWindow_wait(wait, no_tongguo);
				} else if ("2".equals(Util.isrealname)) {
					// 待审核

					wait = 1;
					showPopupspWindow_wait(wait, no_tongguo);
				} else if ("3".equals(Util.isrealname)) {
					// 没通过
					showPopupspWindow_not_through(no_tongguo);

				}
			}
		}, 500);
	}

	@Override
	public void onClick(View arg0) {
		// The slot counter is raised before takePhoto runs, so the later upload reply knows which
		// slot it belongs to; a cancelled camera puts the counter back in onActivityResult.
		int id = arg0.getId();
		switch (id) {

		case R.id.back:
			finish();
			break;

		case R.id.choosephoto:
			photo1Clicks++;
			takePhoto();

			break;
		case R.id.choosephoto_2:
			photo2Clicks++;
			takePhoto();

			break;

		case R.id.relation:

			// 判断照片是否为空
			if (photo1path.length() != 0 && photo2path.length() != 0) {

				submittmsg();// 提交认证信息
				// Util.isrealname is set to "2" right away, without waiting for the reply, so the
				// next opening of this screen shows the "pending review" popup.
				Util.isrealname = "2";// 设置为已经提交

				// A user whose gender is "女" gets the submitted popup only when Util.iszhubo is
				// "2" and otherwise gets the goddess-profile popup; every other gender gets the
				// submitted popup.
				if ("女".equals(Util.gender)) {

					if ("2".equals(Util.iszhubo)) {

						showPopupspWindow_online(arg0);

					} else {
						showPopupspWindow_go_goddes(arg0);

					}

				} else {
					// 男
					showPopupspWindow_online(arg0);
				}

			} else {
				Toast.makeText(getApplicationContext(), "请选取身份证照片", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// When external storage is not mounted, no camera is launched and nothing else happens.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			// 定义文件保存的目录，注意这里没有创建文件夹
			String imageFilePath = getExternalFilesDir(
					Environment.DIRECTORY_PICTURES).getAbsolutePath();

			// 定义图片以当前时间命名
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.CHINA);
			// 设置图片的完整路径
			String imageName = df.format(new Date()) + ".jpg";
			// The name is the current time down to the second plus ".jpg", so two shots taken in
			// the same second share one file name.
			File out = new File(imageFilePath, imageName);
			Uri uri;
			// 声明android存储版本的变量
			int currentVersion = android.os.Build.VERSION.SDK_INT;
			// From API 24 on, the output location is passed as a MediaStore content Uri whose DATA
			// column points at the file; below that, a plain file Uri is used.
			if (currentVersion >= 24) {
				ContentValues contentValues = new ContentValues(1);
				contentValues.put(MediaStore.Images.Media.DATA,
						out.getAbsolutePath());
				uri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues);
			} else {

				uri = Uri.fromFile(out);
			}

			// The path is kept because the camera may return no data Intent, and onActivityResult
			// then reads the image from this path.
			mImagePath = out.getAbsolutePath();

			LogDetect.send(DataType.specialType, "mImagePath: ", mImagePath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

			// The result arrives in onActivityResult as request code 5.
			startActivityForResult(intent, 5);

		}
	}

	private void xiangce() {

		Intent intent = new Intent();
		intent.setType("image/*"); // 开启Pictures画面Type设定为image
		intent.setAction(Intent.ACTION_GET_CONTENT); // 使用Intent.ACTION_GET_CONTENT这个Action
		startActivityForResult(intent, 3); // 取得相片后返回本画面
	}

	String mImagePath = "";

	/**
	 * Request codes 3 and 7 are picker results handled by upimg, and 5 is the camera. Only the
	 * camera branch resets slot counters on cancel; upimg does not.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 3) {
			upimg(data);
		}

		if (requestCode == 5) {
			if (resultCode != RESULT_OK) { // camera cancelled: no photo comes for the slot
				photo1Clicks = photo1Loaded;
				photo2Clicks = photo2Loaded;
				return;
			}
			// 拍照图片存放位置
			String path = null;
			// The camera usually writes to EXTRA_OUTPUT and returns no Uri, so the remembered
			// mImagePath is used; a returned Uri is used only when present.
			if (data == null || data.getData() == null) {
				path = mImagePath;
				LogDetect.send(DataType.specialType, "mImagePath: ", mImagePath);
			} else {

				LogDetect.send(DataType.specialType, "mImagePath: ", mImagePath);
				path = data.getData().getEncodedPath();
			}

			// Images over 200 KB are replaced by a downsampled copy before upload; UploadFileTask
			// takes the path and the user id, and its reply is message 101 or 102.
			path = compressPic(path);

			UploadFileTask load = new UploadFileTask(this, requestHandler);
			load.execute(new String[] { path, Util.userid });
		}
		if (requestCode == 7) {
			upimg(data);
		}

	}

	private Uri photoUri;

	/**
	 * Turns a picked image Uri into a file path, compresses it and uploads it like a camera shot.
	 * A null Intent or a null Uri shows a toast and uploads nothing.
	 */
	@SuppressLint("NewApi")
	protected void upimg(Intent data) {
		if (data == null) {
			Toast.makeText(this, "未选择图片", Toast.LENGTH_LONG).show();
		} else {

			photoUri = data.getData();

			if (photoUri == null) {

				Toast.makeText(this, "选择文件格式错误", Toast.LENGTH_LONG).show();
			} else {

				// 得到图片路径
				String[] projection = { MediaStore.Images.Media.DATA };

				// The DATA column gives a real file path for older media Uris; for document Uris
				// it can be null, and that case is handled below.
				Cursor cursor = managedQuery(photoUri, projection, null, null, null);
				LogDetect.send(DataType.specialType, "jcursor: ", cursor);
				String path = null;
				if (cursor != null) {

					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(colunm_index);
					LogDetect.send(DataType.specialType, "path: ", path);

					// 4.4以下
					// ，获取到的path:/storage/emulated/0/DCIM/Camera/20170602135314.jpg
					// 4.4以上获取到的
					// path:/document/image:7141,其中/document/image:7141对应下面的imgid=[7141]

					if (path == null) {
						// 4.4以上获取到的path需要如下方法得到文件地址
						String[] wholeID = DocumentsContract.getDocumentId(
								photoUri).split(":");

						// 解析出数字格式的imgid
						String id = wholeID[1];

						// The numeric part after ":" in the document id is looked up as the
						// MediaStore _ID in external images to get its DATA path.
						String sel = MediaStore.Images.Media._ID + "=?";
						String[] selectionArgs = { id };
						cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								projection, sel, selectionArgs, null);

						cursor.moveToFirst();
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						path = cursor.getString(columnIndex);
					}
					// 再压缩
					path = compressPic(path);

				} else {

					// With no cursor, the Uri's encoded path itself is used as the file path.
					path = data.getData().getEncodedPath();

					// 再压缩
					path = compressPic(path);
				}
				UploadFileTask load = new UploadFileTask(this, requestHandler);
				load.execute(new String[] { path, Util.userid });

			}

		}
	}

	/**
	 * Returns the path to upload. Files of 204800 bytes or less, and paths with no file (length
	 * 0), come back unchanged. Larger files are decoded with inSampleSize 4, so each side is a
	 * quarter: 4000×3000 becomes 1000×750, about a sixteenth of the pixels. The result is
	 * re-encoded as JPEG at quality 80.
	 */
	private String compressPic(String path) {
		File fileTemp = new File(path);
		if (fileTemp.length() > 200 * 1024) {

			// Create Options object
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Just decode image size, not content
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;
			// Decode at a quarter of the original size
			opts.inSampleSize = 4;
			// This second decode reads the pixels; the first call with inJustDecodeBounds only
			// filled in the size fields of opts.
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			try {
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/" + fileTemp.getName());
				FileOutputStream fos;
				// If a file with this name already exists in the external storage root, the source
				// file is overwritten in place and its path is returned. Otherwise the output goes
				// to the root, and that new path is returned; if it cannot be written there, the
				// source path is returned.
				if (file.exists()) {
					fos = new FileOutputStream(fileTemp);
				} else {
					path = Environment.getExternalStorageDirectory() + "/"
							+ fileTemp.getName();
					fos = new FileOutputStream(new File(path));
				}
				// Quality 80 applies to the already downsampled bitmap, so the upload is smaller
				// both in pixels and in encoding.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// On failure to open the output, the original source path is returned so the
				// upload still has a file.
				path = fileTemp.getPath();
			} finally {
				// The bitmap is recycled in finally so its pixel memory is released whether or not
				// writing succeeded.
				if (bitmap != null) {
					// Bitmap recycle
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
						System.gc();
					}
				}
			}
		}
		return path;
	}

	/**
	 * Last path received in message 101, shared by the handler's slot placement.
	 */
	private String path;

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * 显示认证未通过的提示弹窗
	 */
	public void showPopupspWindow_not_through(View parent) {

		// Rejection popup: its button only closes the popup, so the activity stays open and the
		// user can take new photos.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.a_not_through_pop_01196, null);

		TextView re_select = (TextView) layout.findViewById(R.id.re_select);

		// 关闭PopupWindow
		re_select.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				popupWindow.dismiss();

			}

		});

		// 声明一个popupWindow,并指定其大小
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 使其聚集
		popupWindow.setFocusable(true);
		// Alpha 0.4 on the activity window dims everything behind the popup; the dismiss listener
		// sets it back to 1.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		// 点击外部消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		// Creating a new PopupWindow replaces the field, so the button listeners dismiss whichever
		// popup was shown last.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 在关闭窗口的时候把透明度还原
		popupWindow.setOnDismissListener(new OnDismissListener() {
			// Any dismissal, including a touch outside, restores full opacity; only the button
			// also finishes the activity.
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * 显示认证信息已提交的提示弹窗
	 */
	public void showPopupspWindow_online(View parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.renzhengpop01196, null);

		LinearLayout re_back = (LinearLayout) layout.findViewById(R.id.re_back);

		// 关闭PopupWindow
		re_back.setOnClickListener(new OnClickListener() {
			// Closing through the button also finishes the activity, while a touch outside only
			// closes the popup.
			public void onClick(View arg0) {

				popupWindow.dismiss();
				finish();

			}

		});
		// 声明一个popupWindow,并指定其大小
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 使其聚集
		popupWindow.setFocusable(true);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 点击外部消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 在关闭窗口的时候把透明度还原
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Status popup for Util.isrealname "1" (wait 0, approved) or "2" (wait 1, pending review).
	 * Every way of dismissing it ends the activity, so the photo slots cannot be used.
	 */
	public void showPopupspWindow_wait(int wait, View parent) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.wait_check_01198, null);

		TextView tishi_context = (TextView) layout
				.findViewById(R.id.tishi_context);
		TextView know = (TextView) layout.findViewById(R.id.know);

		// wait 0 shows the approved message; any other value shows the pending-review message.
		if (wait == 0) {
			tishi_context.setText("您已经通过了实名认证!");

		} else {
			tishi_context.setText("您的认证正在审核中,请耐心等待!");
		}

		// 关闭PopupWindow
		know.setOnClickListener(new OnClickListener() {
			// The button dismisses the popup, which also runs the dismiss listener, and then
			// finishes the activity.
			public void onClick(View arg0) {

				popupWindow.dismiss();
				finish();

			}

		});

		// 声明一个popupWindow,并指定其大小
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 使其聚集
		popupWindow.setFocusable(true);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 点击外部消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 在关闭窗口的时候把透明度还原
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

				// finish here makes a touch outside the popup close the activity as well.
				finish();
			}
		});

	}

	/**
	 * 显示完善女神资料的提示弹窗
	 */
	public void showPopupspWindow_go_goddes(View parent) {

		// Shown after a submission by a user who is not Util.iszhubo "2"; it offers to open
		// renzheng_shenhe_01182 or to leave.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.next_go_goddess_01198, null);

		TextView perfect_goddess = (TextView) layout
				.findViewById(R.id.perfect_goddess);
		TextView look = (TextView) layout.findViewById(R.id.look);

		// 完善女神资料
		perfect_goddess.setOnClickListener(new OnClickListener() {
			// The dismiss call runs the dismiss listener below, so besides renzheng_shenhe_01182
			// the listener also starts Aipeng_fragement_01198.
			public void onClick(View arg0) {

				popupWindow.dismiss();

				// 跳转到完善女神资料界面
				intent = new Intent();

				intent.setClass(Identity_approve_01196.this,
						renzheng_shenhe_01182.class);

				// 开启页面跳转
				startActivity(intent);
				finish();

			}

		});
		// 查看认证状态
		look.setOnClickListener(new OnClickListener() {
			// This button closes the activity; the dismiss listener still starts
			// Aipeng_fragement_01198.
			public void onClick(View arg0) {

				popupWindow.dismiss();

				finish();

			}

		});

		// 声明一个popupWindow,并指定其大小
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 使其聚集
		popupWindow.setFocusable(true);

		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 点击外部消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		// 在关闭窗口的时候把透明度还原
		popupWindow.setOnDismissListener(new OnDismissListener() {
			// Every dismissal, whether by a button or a touch outside, runs this listener,
			// restores opacity and opens Aipeng_fragement_01198.
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

				// 跳转到“我的”页面
				popupWindow.dismiss();

				// The "select" extra is a tab label that Aipeng_fragement_01198 receives; its
				// meaning lies in that activity.
				intent = new Intent();

				intent.setClass(Identity_approve_01196.this,
						Aipeng_fragement_01198.class);

				// 携带显示位置
				intent.putExtra("select", "我的");

				// 开启页面跳转
				startActivity(intent);

			}
		});

	}

}
