/*
 * Loads a merchant's store profile from the server, lets the user edit its name, phone,
 * description, map location, logo, background and banner images, and saves it back. initData
 * registers this activity as the HTTP listener and requests the shop info with request code 1. The
 * reply fills the screen through setUI. Saving runs a chain of uploads (background, then logo,
 * then banners). Each step stores the server path it gets back in a field, and the chain ends in
 * EditShopData, whose reply (code 4) closes the screen. Image picking goes through
 * startActivityForResult codes handled in onActivityResult: camera and album results are cropped,
 * then setImageToView records the local path, which decides which uploads the next save runs.
 */
package com.zd.app.merchants.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.MapActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.StoreSettingsBean;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zhihu.matisse.MimeType;

import app.util.DensityUtils;
import com.zd.app.util.BitmapUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import app.util.FileUriUtils;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;
import lib.core.app.AccountManager;
import base.shared.app.api.ApiUrls;
import app.ui.adapter.LocalFileAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.ui.dialog.PhotoPickDialog;
import app.mvp.base.PermissionListener;
import app.media.picker.CameraHelper;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreSettings extends BaseActivity implements OnClickListener, MessageListener {
	 
	public TitleBarView titleBarView;
	public NoScrollGridView noScrollgridview;
	public LocalFileAdapter adapter = null;//图片gridview
	public CircularImage headCircularImage;

	/**
	 * Request codes matched in onActivityResult. TAKE_PICTURES (1) has no case of its own there,
	 * so a result with code 1, such as the album multi-select started in onClick, reaches the
	 * default branch.
	 */
	public final int TAKE_PICTURES = 1;
	public final int SHUAXIN = 2;
	public final int TAKE_PICTURE = 3;
	public final int TAKE_PICTURE_MAIN = 19;
	public final int CHOOSE_PICTURE = 4;
	public final int CHOOSE_PICTURE_MAIN = 20;
	public final int CROP_SMALL_PICTURE = 5;
	public final int CROP_SMALL_PICTURE_MAIN = 21;
	public final int MAP = 6;
	public final int PHOTO = 7;
	/**
	 * Set by cutImage and read by setImageToView when the crop result returns, so a crop must be
	 * started before its result is handled.
	 */
	public Uri cropImageUri;

	public EditText nameEditText,//店铺名称
			phoneEditText,//电话电话
			jieshaoEditText;//店铺介绍

	public PopupWindow popupWindow;
	public Intent intent;
  	public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public TextView  dituTextView,//店铺地图地址
					  dizhiTextView,//地址
					  hangyeTextView;//行业
	public ImageView bgStore;

	/**
	 * logo_img and img_store_path hold server paths and are preloaded by setUI, so a save without
	 * new images resends the current ones. logo_img_sd and img_Store hold local paths, and a
	 * non-empty value means that upload must run.
	 */
	public String logo_img = "",//上传头像接口返回的路径
			 	   logo_img_sd = "",//上传头像SD卡路径
				   img_Store = "",//上传店铺图片SD卡路径
				   img_store_path = "",//上传后的店铺图片路径
				   shophome_images = "",//上传后商店首页轮播图（PC端）--多张图片以逗号分隔保存
				   latitude = "",//地址纬度
				   longitude = "";//地址经度

	public JsonHttpClient httpclient;

	/**
	 * Banner list shared with the adapter, which is built on this same list in initData. Items
	 * with ishttp set are already on the server and are sent by URL.
	 */
	public List<LocalFile> checkedItems = new ArrayList<LocalFile>();

	/**
	 * 资料修改
	 */
	private void EditShopData() {
		// Keys and values pair by index, so both arrays must keep the same order and length.
		// Request code 4 routes the reply to OnMessageResponse.
		String[] key={"shop_name","logo_img","backgroud","mobileshophome_images","longitude","latitude","tel","desc"};
		String[] value={nameEditText.getText().toString().trim(),logo_img,img_store_path,shophome_images,longitude,latitude,phoneEditText.getText().toString().trim(),jieshaoEditText.getText().toString().trim()};
		httpclient.postJson(ApiUrls.SAVE_SHOP_INFO, httpclient.buildArgs(key,value), true,4);
	}
	private void addBgImage() {//上传背景图片接口

		// Background upload is the first link of the chain; its callback stores the returned path,
		// then uploads the logo if a new one was chosen, otherwise goes straight to the banners.
		FileUtils.uploadFile(this, "logo",img_Store,new UploadCallback() {
			@Override
			public void onUploaded(String result) {
				img_store_path = result;
				if(!TextUtils.isEmpty(logo_img_sd)) {
					addHeadImage();
				}else{
					addImage() ;
				}
			}
		});
	}
	private void addHeadImage() {//上传头像接口
		// Stores the returned logo path, then always continues to the banner step.
		FileUtils.uploadFile(this, "logo",logo_img_sd,new UploadCallback() {
			@Override
			public void onUploaded(String result) {
				logo_img = result;
				addImage() ;
			}
		});

	}

	private void addImage() {//上传轮播图接口
		List<String> file = new ArrayList<>();
		// Reset here so each save rebuilds the list from checkedItems instead of appending to a
		// previous run.
		shophome_images = "";
		for (int i = 0; i < checkedItems.size(); i++) {
			if(!checkedItems.get(i).ishttp()){
				LocalFile localFile = checkedItems.get(i);
				// Local files under 2097152 bytes (2 MiB) are uploaded from their own path. Larger
				// ones, or ones with no recorded size, are compressed and saved under the
				// time-seconds value followed by the index, then uploaded from IMAGE_DIR.
				if (null != localFile&&!TextUtils.isEmpty(localFile.getSize())&&Integer.parseInt(localFile.getSize())<2097152) {
					file.add(localFile.getOriginalUri());
				}else {
					if (localFile != null) {
						String fileName = DensityUtils.currentTimeSeconds() + i;
						FileUtils.saveBitmap(BitmapUtils.compressImage(localFile.getBitmap()), fileName);
						file.add(FileUtils.IMAGE_DIR + fileName + ".jpg");
					}
				}
			}else{
				// Remote items keep their URL, each followed by a comma, e.g. "a.jpg,b.jpg,".
				shophome_images = shophome_images + checkedItems.get(i).getOriginalUri()+",";
			}

		}
		// Uploads run only when there are local files. New URLs are appended after the remote
		// ones, so with remote a, local x and remote b the saved order is "a,b,x", not the grid
		// order.
		if (file.size()>0) {
			FileUtils.uploadFiles(this, "banner_pc", file, new UploadCallback() {

				@Override
				public void onUploadedList(List<String> urls) {
					for (int i = 0; i < urls.size(); i++) {
						shophome_images = shophome_images + urls.get(i) + ",";
					}
					// Drops the single trailing comma, "a,b," becoming "a,b". The length check
					// keeps substring from getting an end index of -1 on an empty string.
					if(shophome_images.length()>0){
						shophome_images=shophome_images.substring(0,shophome_images.length()-1);
					}
					EditShopData();
				}
			});
		}else{
			if(shophome_images.length()>0){
				shophome_images=shophome_images.substring(0,shophome_images.length()-1);
			}
			EditShopData();

		}
	}
	/*
			获取店铺资料
			 */
	private void getShopData(){
		String[] key={"uid"};
		// The uid value is the logged-in user's inner account; request code 1 sends the reply to
		// setUI.
		String[] value={AccountManager.getInstance().getUser().getInnerAccount()};
	    httpclient.postJson(ApiUrls.GET_SHOP_INFO, httpclient.buildArgs(key,value), true,1);
	}

	/**
	 * Checks run in order and the first failure shows its message and stops: name, description, at
	 * least one banner, phone, then location. Location fails if the map label still shows the
	 * placeholder text or no longitude is set, and both cases use the same message.
	 */
	private boolean isOk() {//检查内容
		if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
			toast(getResources().getString(R.string.storesettings_dianpufeikong));
			return false;
		}else if (TextUtils.isEmpty(jieshaoEditText.getText().toString().trim())) {
			toast(getResources().getString(R.string.storesettings_dianpujieshaofeikong));
			return false;
		}else if(checkedItems.size() == 0){
			toast(getResources().getString(R.string.storesettings_dianpuhuandengpian));
			return false;
		}else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
			toast(getResources().getString(R.string.storesettings_dianhuano));
			return false;
		}else if (getResources().getString(R.string.storesettings_jieshaono).equals(dituTextView.getText().toString().trim())) {
			toast(getResources().getString(R.string.storesettings_jieshaono));
			return false;
		}else if (TextUtils.isEmpty(longitude)) {
			toast(getResources().getString(R.string.storesettings_jieshaono));
			return false;
		}
		return true;

	}

	private void pop(){

		View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
		view.findViewById(R.id.btn1).setOnClickListener(this);
		view.findViewById(R.id.btn2).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		// The popup is focusable, and its transparent background drawable is set before showing.
		// The window is dimmed to half alpha while it is open, and the dismiss listener restores
		// it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);

		popupWindow.setAnimationStyle(R.style.dialogAnim);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		DensityUtils.setWindowAlpha(0.5f,getWindow());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				DensityUtils.setWindowAlpha(1.0f,getWindow());
			}
		});
	}
	/**
	 * 设置界面显示数据
	 */
	private void setUI(StoreSettingsBean data){
		// Keeping the server paths here lets a save with no new logo or background resend them
		// unchanged.
		logo_img = data.getLogo();
		img_store_path = data.getBackgroud();
		ImageLoader.loadDefaultImage(this,data.getLogo(),headCircularImage);
		ImageLoader.loadDefaultImage(this,data.getBackgroud(),bgStore);
		if(!TextUtils.isEmpty(data.getBanner_wap())){
			// Empty parts are skipped, so "a,,b" adds two items, both marked ishttp so addImage
			// sends them as URLs. Items are appended to checkedItems without clearing it first.
			String[] arr = data.getBanner_wap().split(",");
			for (String s:arr){
				if(s.length()>0){
					LocalFile bean = new LocalFile();
					bean.setIshttp(true);
					bean.setOriginalUri(s);
					checkedItems.add(bean);
				}
			}
			adapter.notifyDataSetChanged();
		}
		nameEditText.setText(data.getName());
		dizhiTextView.setText(data.getProvince()+" "+data.getCity()+" "+data.getCounty()+" "+data.getTown());
		// Falls back to the account mobile number when no store phone is set.
		if (TextUtils.isEmpty(data.getTel())){
			phoneEditText.setText(data.getMobile());
		}else{
			phoneEditText.setText(data.getTel());
		}
		hangyeTextView.setText(data.getIname());
		jieshaoEditText.setText(data.getDesc());
		latitude = data.getLatitude();
		longitude = data.getLongitude();
		// The label changes from its placeholder only when a longitude arrived, which lets isOk's
		// placeholder check pass.
		if(!TextUtils.isEmpty(longitude)){
			dituTextView.setText(getString(R.string.app_string_359));
		}
	}

	/**
	 * Background picker: results come back as codes 19 or 20 and are cropped to 800x400.
	 * showPicDialog is the logo version, using codes 3 or 4 and an 800x800 crop.
	 */
	private void showMainPicDialog(){
		PhotoPickDialog photoPickDialog=new PhotoPickDialog(this,getWindow());
		photoPickDialog.show(new PhotoPickDialog.PicSelectCallback() {
			@Override
			public void onCamera() {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, TAKE_PICTURE_MAIN);
			}

			@Override
			public void onAlbum() {
				intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, CHOOSE_PICTURE_MAIN);
			}
		});
	}

	/**
	 * 选择头像图片
	 */
	private void showPicDialog(){
		PhotoPickDialog photoPickDialog=new PhotoPickDialog(this,getWindow());
		photoPickDialog.show(new PhotoPickDialog.PicSelectCallback() {
			@Override
			public void onCamera() {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, TAKE_PICTURE);
			}

			@Override
			public void onAlbum() {
				intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, CHOOSE_PICTURE);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_storesettings);
	}

	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);//图片gridview
		headCircularImage = findViewById(R.id.headCircularImage);//头像
		nameEditText =  findViewById(R.id.nameEditText);//店铺名称
		dizhiTextView =  findViewById(R.id.dizhiTextView);//店铺地址
		phoneEditText = findViewById(R.id.phoneEditText);//联系电话
		jieshaoEditText = findViewById(R.id.jieshaoEditText);//店铺介绍
		headCircularImage.setOnClickListener(this);
		dituTextView = findViewById(R.id.dituTextView);
		dituTextView.setOnClickListener(this);
		hangyeTextView= findViewById(R.id.hangyeTextView);
		bgStore=findViewById(R.id.img_back_main);
		bgStore.setOnClickListener(this);
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void cutImage(Uri uri,int requestCode,int width, int height,boolean isCamera){
		// Keeps the crop output Uri for setImageToView.
		cropImageUri=ImageCropUtils.cropImage(StoreSettings.this,uri,width,height,requestCode,isCamera);
	}
	@Override
	public void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void onRightClick() {
				// Starts at the first step with a pending local image. Each step forwards to the
				// later ones, so every pending upload runs and the chain always ends in
				// EditShopData.
				if (isOk()) {
					myProgressDialog.showLoading();
					if(!TextUtils.isEmpty(img_Store)) {
						addBgImage() ;
					}else if(!TextUtils.isEmpty(logo_img_sd)) {
						addHeadImage() ;
					}else{
						addImage() ;
					}
				}
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		// The adapter shares checkedItems, so list changes only need notifyDataSetChanged.
		adapter = new LocalFileAdapter(this, checkedItems);
		adapter.setMaxCount(5);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A position equal to the list size is the cell past the last image, which opens
				// the add popup once camera and storage permissions are granted.
				if (position == checkedItems.size()) {//选择图片有两种：1相册或2拍照
					requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
						@Override
						public void onGranted() {
					pop();
						}

						@Override
						public void onDenied(List<String> deniedPermission) {

						}
					});
				} else {//查看大图
					// The gallery gets the whole list as a Serializable extra and sends it back
					// under PHOTO.
					intent = ActivityRouter.getIntent(StoreSettings.this, "GalleryActivity");
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", (Serializable) checkedItems);
					intent.putExtras(bundle);
					startActivityForResult(intent,PHOTO);

				}
			}
		});
		//.……………………接口加载
		httpclient = new JsonHttpClient(this);
		// The listener is added before getShopData so the first reply reaches OnMessageResponse.
		httpclient.addListener(this);
		getShopData();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);// 这里的requestCode是我们刚刚在startActivityForResult设置的。
		switch (requestCode) {
			case TAKE_PICTURE:
				if (resultCode == RESULT_OK) {
					// The camera returns a bitmap in the "data" extra. It is written to a file,
					// and only an existing file is cropped, with isCamera true.
					Object result = intent.getExtras().get("data");
					String tempName = FileUtils.saveBitmapToPath((Bitmap) result);
					if (tempName != null) {
						File file = new File(tempName);
						if (file.exists()) {
							cutImage(FileUriUtils.getFileUri(this, file), CROP_SMALL_PICTURE,800,800,true);
						}
					}
				}
				break;
			case TAKE_PICTURE_MAIN:
				if (resultCode == RESULT_OK) {
					Object result = intent.getExtras().get("data");
					String tempName = FileUtils.saveBitmapToPath((Bitmap) result);
					if (tempName != null) {
						File file = new File(tempName);
						if (file.exists()) {
							cutImage(FileUriUtils.getFileUri(this, file), CROP_SMALL_PICTURE_MAIN,800,400,true);
						}
					}
				}
				break;
			case CHOOSE_PICTURE:
				if (resultCode == RESULT_OK) {
					cutImage(intent.getData(), CROP_SMALL_PICTURE,800,800,false);
				}
				break;
			case CHOOSE_PICTURE_MAIN:
				if (resultCode == RESULT_OK) {
					cutImage(intent.getData(), CROP_SMALL_PICTURE_MAIN,800,400,false);
				}
				break;
			case CROP_SMALL_PICTURE:
				if (resultCode == RESULT_OK) {
					setImageToView(intent, headCircularImage);
				}
				break;
			case CROP_SMALL_PICTURE_MAIN:
				if (resultCode == RESULT_OK) {
					setImageToView(intent, bgStore);
				}
				break;
			case MAP:
				if (resultCode == RESULT_OK) {
					//获取返回数据的
					latitude = "" + intent.getDoubleExtra("latitude", 0);
					longitude = "" + intent.getDoubleExtra("longitude", 0);
					if(!TextUtils.isEmpty(longitude)){
						dituTextView.setText(intent.getStringExtra("address"));
					}
				}
				break;
			case SHUAXIN:
				// Camera shot for the banner grid, accepted only while fewer than 9 items are
				// listed. The bitmap is saved under a millisecond name and its file length is
				// recorded, so addImage's size check can use it.
				if (resultCode == Activity.RESULT_OK && checkedItems.size() < 9) {
					if (resultCode == RESULT_OK) {
						String tempName = String.valueOf(System.currentTimeMillis());
						FileUtils.saveBitmap((Bitmap) intent.getExtras().get("data"), tempName);
						LocalFile bean = new LocalFile();
						bean.setOriginalUri(FileUtils.IMAGE_DIR + tempName + ".jpg");
						File file = new File(bean.getOriginalUri());
						bean.setSize(String.valueOf(file.length()));
						checkedItems.add(bean);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case PHOTO:
				// The gallery returns the whole list, so it replaces the current one.
				if(RESULT_OK== resultCode) {
					checkedItems.clear();
					checkedItems.addAll((List<LocalFile>) intent.getSerializableExtra("list"));
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				// Code 1 comes from CameraHelper.pick in onClick. Each chosen Uri becomes a path
				// used as both original and thumbnail. No size is set, so addImage compresses
				// these before upload.
				switch (requestCode) {
					case 1:
						if (intent != null) {
							List<Uri> mSelected = ImagePicker.obtainResult(intent);
							for (int i = 0; i < mSelected.size(); i++) {
								Uri uri = mSelected.get(i);
								LocalFile bean = new LocalFile();
								bean.setOriginalUri(CameraHelper.getPath(uri));
								bean.setThumbnailUri(CameraHelper.getPath(uri));
								checkedItems.add(bean);
							}
							adapter.notifyDataSetChanged();
						}
						break;
				}
		}
	}

	/**
	 * 显示图片
	 */
	public void setImageToView(Intent data,ImageView tohead) {
		// On API 29 and above the path is resolved through FileUtils.getPath instead of the Uri's
		// own path.
		String bitmapPath= cropImageUri.getPath();
		if(Build.VERSION.SDK_INT>=29){
			bitmapPath = FileUtils.getPath(StoreSettings.this, cropImageUri).toString();
		}
		// The target is matched by identity: bgStore stores the path as the pending background,
		// and any other view stores it as the pending logo.
		if(tohead==bgStore){
			img_Store = bitmapPath;
			ImageLoader.loadImageRaw(StoreSettings.this,bitmapPath,tohead);
		}else {
			logo_img_sd = bitmapPath;
			ImageLoader.loadImageRaw(StoreSettings.this,bitmapPath,tohead);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1) {
			intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, SHUAXIN);
			popupWindow.dismiss();
		} else if (id == R.id.btn2) {
			popupWindow.dismiss();
			// Asks for at most 5 minus the current count, e.g. 3 banners allow 2 more, with
			// request code 1 handled in onActivityResult's default branch.
			CameraHelper.with(this).pick(1, 5-checkedItems.size(), MimeType.ofImage());
		} else if (id == R.id.btn_cancel) {
			popupWindow.dismiss();
		}else if(id==R.id.headCircularImage){
			// The logo and background pickers both open only after camera and storage permissions
			// are granted; a denial does nothing.
			requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
				@Override
				public void onGranted() {
					showPicDialog();
				}

				@Override
				public void onDenied(List<String> deniedPermission) {

				}
			});
		}else if(id==R.id.dituTextView){
			intent = new Intent(this, MapActivity.class);
			startActivityForResult(intent,MAP);
		}else if(id==R.id.img_back_main){
			requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
				@Override
				public void onGranted() {
				 	showMainPicDialog();
				}

				@Override
				public void onDenied(List<String> deniedPermission) {

				}
			});
		}
	}
	@Override
	public void OnMessageResponse(final int requestCode, final String json) {//接口回调
		// Null replies are ignored. Code 1 is parsed into StoreSettingsBean with the client's Gson
		// and shown; code 4 closes the screen and shows the success message.
		if(json != null) {
			switch (requestCode) {
				case 1://查询
					Type type = new TypeToken<StoreSettingsBean>() {}.getType();
					StoreSettingsBean bean = httpclient.getGson().fromJson(json,type);
					setUI(bean);
					break;
				case 4://上传
					finish();
					toast(getResources().getString(R.string.reset_pwd_success));
					break;
			}
		}
	}


}
