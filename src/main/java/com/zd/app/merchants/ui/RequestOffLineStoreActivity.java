/*
 * Collects a store entry application: text fields, an industry, a province/city/county plus town,
 * and up to five images kept by slot in imgurl. On start it posts the info request with code 4,
 * and when the returned status is 2 it fills the form from the response. Tapping an image sets
 * imgId and opens a picker once camera and storage permission are granted. onActivityResult crops
 * the logo (slot 0) and saves or compresses the other slots into imgurl. Submit runs isOK, then
 * addImg uploads local paths and Enter posts the form; OnMessageResponse routes every network
 * reply by its request code.
 */
package com.zd.app.merchants.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.db.City;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.EnterInfoBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.my.AreaSelectActivity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.TitleBarView;
import com.zxy.tiny.Tiny;

import lib.core.app.util.ImageCompressUtils;
import app.util.FileUriUtils;
import app.util.FileUtils;
import app.util.IdCardUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;
import base.shared.app.api.ApiUrls;
import app.mvp.base.PermissionListener;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.mall.album.data.LocalAlbumHelper;
import app.ui.dialog.PhotoPickDialog;
import lib.core.app.widget.SuccessDialog;
import lib.compress.image.callback.CompressCallback;
import lib.compress.image.engine.CompressTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestOffLineStoreActivity extends BaseActivity implements View.OnClickListener, MessageListener {
	public TitleBarView titleBarView;
	public CircularImage shopicon;
	public Button approve;
	/**
	 * 摄像机权限
	 */
	public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Text inputs are bound by id in initView; isOK and Enter read each one trimmed.
	 */
	public EditText shangjiamingchengEditText, xingmingEditText, shenfenzhengEditText, fuzerenText, fuzerenPhoneEditText, gongsiEditText, farenEditText, farenphoneEditText, zhucehaoEditText, addressEditText;
	public TextView cityTextView, hangyeTextView,townTextView;
	public ImageView shenfenzhengImg, shenfenzhengsImg, yingyezhizhaoImg,yingyezhizhaosImg;
	/**
	 * mSelectedArea holds province, city and county from the area picker or setState, and
	 * mSelectedTown holds only the town. Picking a new area sets the town back to null. Enter
	 * reads both without checks and relies on isOK having rejected null.
	 */
	public AreaSelectActivity.SelectedArea mSelectedArea = null;
	public AreaSelectActivity.SelectedArea mSelectedTown = null;
	/**
	 * Shared by most navigation code: it starts as the launching intent and is overwritten by
	 * onClick, onAlbum and the payment branch.
	 */
	public Intent intent;
	/**
	 * The path last handed to setImageToView, replaced by the compressed output when compression
	 * succeeds.
	 */
	public String front;
	public TextView xieyiTextView;
	public CheckBox okCheckBox;
	/**
	 * 存放的是url还是相对路径
	 */
	public List<String> imgurl;//0 头像， 1 身份证正面， 2 反面， 3 营业执照, 4营业执照2
	/**
	 * Slot of the last tapped image view. onActivityResult reads it to choose between cropping (0)
	 * and plain saving (1-4).
	 */
	public int imgId;
	public JsonHttpClient httpclient;
	public LinearLayout feiyongLinearLayout;
	public TextView moneyTextView;

	/**
	 * cropImageUri is the output of the latest crop, deleted before the next crop and after a
	 * successful upload. takePicUri is the file the camera app writes into.
	 */
	public Uri cropImageUri, takePicUri;
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. They are separate
	 * from the codes passed to postJson, which OnMessageResponse dispatches.
	 */
	public final int TAKE_PICTURE = 1, CHOOSE_PICTURE = 2, CROP_SMALL_PICTURE = 3, HANGYE = 4, REQUEST_CODE_AREA = 5, REQUEST_CODE_TOWN = 6, REQUST_CODE_PAY = 7;
	/**
	 * Empty until an industry is picked or prefilled; isOK blocks submission while it is empty.
	 */
	public String hangyeID = "";

	/**
	 * 原生上传图片最大框
	 **/
	public final int CROP_IMG_WIDTH = 700;
	/**
	 * Crop size in pixels; used only for the logo crop.
	 */
	public final int CROP_IMG_HEIGHT = 700;

	public RequestOffLineStoreActivity() {
		imgurl = new ArrayList<String>(
				Arrays.asList("", "", "", "", ""));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_request_offline);
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		// The fee row appears only when the caller passes is_enter_pay=true, and the amount text
		// is shown as given.
		if (intent.getBooleanExtra("is_enter_pay", false)) {
			feiyongLinearLayout.setVisibility(View.VISIBLE);
			moneyTextView.setText(intent.getStringExtra("enter_pay_number"));
		}
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void onRightClick() {}

			@Override
			public void onBackClick() {finish();}
		});

		// Registered here and removed in onDestroy; every postJson reply comes back through
		// OnMessageResponse.
		httpclient = new JsonHttpClient(this);
		httpclient.addListener(this);
		getData();
	}

	private void getData() {
		// Request code 4 makes the reply go to setState to prefill the form.
		httpclient.postJson(ApiUrls.infoUrl, httpclient.buildDefaultArgs(), true, 4);
	}


	@Override
	public void initView() {
		super.initView();
		// initData uses titleBarView, feiyongLinearLayout and moneyTextView, so these lookups must
		// run before it.
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		findViewById(R.id.hangye).setOnClickListener(this);
		findViewById(R.id.dizhi).setOnClickListener(this);
		shopicon = (CircularImage) findViewById(R.id.shopicon);
		shopicon.setOnClickListener(this);
		approve = (Button) findViewById(R.id.approve);
		approve.setOnClickListener(this);
		shangjiamingchengEditText = (EditText) findViewById(R.id.shangjiamingcheng);
		hangyeTextView = (TextView) findViewById(R.id.hangyeTextView);
		xieyiTextView = (TextView) findViewById(R.id.xieyiTextView);
		xieyiTextView.setText(getString(R.string.register_rules_end, getString(R.string.app_name)));
		xingmingEditText = (EditText) findViewById(R.id.xingmingEditText);
		shenfenzhengEditText = (EditText) findViewById(R.id.shenfenzhengEditText);
		fuzerenText = (EditText) findViewById(R.id.wangzhanfuzeren);
		fuzerenPhoneEditText = (EditText) findViewById(R.id.lianxidianhua);
		gongsiEditText = (EditText) findViewById(R.id.gongsimingcheng);
		farenEditText = (EditText) findViewById(R.id.qiyefaren);
		farenphoneEditText = (EditText) findViewById(R.id.farenphone);
		zhucehaoEditText = (EditText) findViewById(R.id.zhucehao);
		shenfenzhengImg = (ImageView) findViewById(R.id.shenfenzhengImg);
		shenfenzhengImg.setOnClickListener(this);
		shenfenzhengsImg = (ImageView) findViewById(R.id.shenfenzhengsImg);
		shenfenzhengsImg.setOnClickListener(this);
		cityTextView = (TextView) findViewById(R.id.cityTextView);
		addressEditText = (EditText) findViewById(R.id.addressEditText);
		yingyezhizhaoImg = (ImageView) findViewById(R.id.yingyezhizhaoImg);
		yingyezhizhaoImg.setOnClickListener(this);
		yingyezhizhaosImg = (ImageView) findViewById(R.id.yingyezhizhaosImg);
		yingyezhizhaosImg.setOnClickListener(this);
		findViewById(R.id.xieyiTextView).setOnClickListener(this);
		feiyongLinearLayout = (LinearLayout) findViewById(R.id.feiyongLinearLayout);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		okCheckBox = (CheckBox) findViewById(R.id.okCheckBox);
		townTextView = (TextView) findViewById(R.id.townTextView);
		townTextView.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in initData so replies stop arriving after the activity is gone.
		httpclient.removeListener(this);
	}

	private void showPicDialog() {
		// The picker opens only when both permissions are granted. On denial nothing happens, and
		// imgId keeps the slot that was tapped.
		requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
			@Override
			public void onGranted() {
				PhotoPickDialog dialog = new PhotoPickDialog(RequestOffLineStoreActivity.this, getWindow());
				dialog.show(new PhotoPickDialog.PicSelectCallback() {

					@Override
					public void onCamera() {
						// The camera writes into this fresh file Uri, so the TAKE_PICTURE branch
						// reads takePicUri and not the result intent.
						takePicUri = getSomeUri();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
						startActivityForResult(intent, TAKE_PICTURE);
					}

					@Override
					public void onAlbum() {
						// ACTION_PICK over external images; the chosen image Uri comes back in
						// data.getData() under CHOOSE_PICTURE.
						intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, CHOOSE_PICTURE);
					}
				});
			}

			@Override
			public void onDenied(List<String> deniedPermissions) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.hangye) {
			intent = new Intent(this, IndustryActivity.class);
			intent.putExtra("name", hangyeTextView.getText().toString().trim());
			startActivityForResult(intent, HANGYE);
		} else if (id == R.id.dizhi) {
			intent = new Intent(this, AreaSelectActivity.class);
			startActivityForResult(intent, REQUEST_CODE_AREA);
		} else if (id == R.id.townTextView) {
			// The town picker needs the county id from an area already chosen. If that id is empty
			// the tap does nothing and shows no message.
			if (mSelectedArea != null) {
				String idcounty = mSelectedArea.country.getId();
				if (!TextUtils.isEmpty(idcounty)) {
					intent = new Intent(this, AreaSelectActivity.class);
					intent.putExtra("countryId", idcounty);
					startActivityForResult(intent, REQUEST_CODE_TOWN);
				}
			} else {
				showResult(getString(R.string.addr_set_town_suggest));
			}
		} else if (id == R.id.shopicon) {
			// Slot mapping: 0 logo, 1 and 2 the two ID card sides, 3 and 4 the licence images.
			imgId = 0;
			showPicDialog();
		} else if (id == R.id.shenfenzhengImg) {
			imgId = 1;
			showPicDialog();
		} else if (id == R.id.shenfenzhengsImg) {
			imgId = 2;
			showPicDialog();
		} else if (id == R.id.yingyezhizhaoImg) {
			imgId = 3;
			showPicDialog();
		} else if (id == R.id.yingyezhizhaosImg) {
			imgId = 4;
			showPicDialog();
		} else if (id == R.id.approve) {
			// No upload starts unless every check in isOK passes.
			if (isOK()) {//上传图片
				addImg();

			}
		} else if (id == R.id.xieyiTextView) {
			intent = ActivityRouter.getIntent(this, "AgreementWeb");
			intent.putExtra("title", getString(R.string.app_string_254));
			intent.putExtra("type", "supply");
			startActivity(intent);
		}
	}


	/**
	 * 上传图片
	 */
	private void addImg() {

		// Collects only local paths, in slot order, and skips prefilled "http" values. Example:
		// [logo path, http URL, back path, "", ""] gives fileList [logo path, back path].
		List<String> fileList = new ArrayList<String>();
		for (int i = 0, size = imgurl.size(); i < size; i++) {
			if (!TextUtils.isEmpty(imgurl.get(i)) && !imgurl.get(i).startsWith("http")) {
				fileList.add(imgurl.get(i));
			}
		}


		// When nothing is local, for example a fully prefilled form, the current imgurl is
		// submitted without uploading.
		if (fileList.size() > 0) {
			myProgressDialog.show();
			FileUtils.uploadImages(this, "product", fileList, new UploadCallback() {
				@Override
				public void onSuccess(List<String> urls) {
					// Rebuilds a six-entry list. Each local slot takes the next returned URL in
					// order, so urls must match fileList in count and order. Continuing the
					// example, urls [u0, u1] give [u0, http URL, u1, "", "", ""].
					List<String> img = new ArrayList<String>(
							Arrays.asList("", "", "", "", "", ""));
					for (int i = 0, size = imgurl.size(), index = 0; i < size; i++) {
						if (!TextUtils.isEmpty(imgurl.get(i)) && !imgurl.get(i).startsWith("http")) {
							img.set(i, urls.get(index++));
						} else {
							img.set(i, imgurl.get(i));
						}
					}
					// Later code reads the merged values instead of the local paths.
					imgurl = img;
					FileUtils.deleteTempFile(RequestOffLineStoreActivity.this, cropImageUri);
					Enter(img);
				}
			});
		} else {
			Enter(imgurl);
		}
	}

	/**
	 * 申请入驻
	 */
	private void Enter(List<String> img) {
		// keys and values are paired by index, so reordering one array without the other sends
		// wrong fields. logo is slot 0, img_card is slots 1 and 2 joined with a comma, and
		// business_licence_img is slot 3.
		String[] keys = new String[]{"agreement", "name", "industry_id",
				"logo", "truename", "card_no", "img_card",
				"business_licence_img", "province", "city",
				"county", "town", "province_code", "city_code",
				"county_code", "town_code", "address_detail", "fuzeren_name",
				"fuzeren_mobile", "business_name", "business_entity",
				"business_entity_mobile", "business_licence_no"};
		String[] values = new String[]{"1", shangjiamingchengEditText.getText().toString().trim(), hangyeID,
				img.get(0), xingmingEditText.getText().toString().trim(), shenfenzhengEditText.getText().toString().trim(),
				(img.get(1) + "," + img.get(2)), img.get(3),
				mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName(), mSelectedTown.town.getName(),
				mSelectedArea.province.getId(), mSelectedArea.city.getId(), mSelectedArea.country.getId(), mSelectedTown.town.getId(),
				addressEditText.getText().toString().trim(), fuzerenText.getText().toString().trim(),
				fuzerenPhoneEditText.getText().toString().trim(), gongsiEditText.getText().toString().trim(),
				farenEditText.getText().toString().trim(), farenphoneEditText.getText().toString().trim(),
				zhucehaoEditText.getText().toString().trim()};
		// Request code 2 sends the reply to the branch that closes the progress dialog shown in
		// addImg.
		httpclient.postJson(ApiUrls.enterUrl, httpclient.buildArgs(keys, values), true, 2);

	}


	@Override
	public void OnMessageResponse(int requstCode, String json) {
		if (json != null) {
			switch (requstCode) {
				// Parses a JSON string list and merges it by slot exactly as addImg's upload
				// callback does, then submits.
				case 1://多个图片添加
					List<String> responses = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
					}.getType());
					List<String> responseImg = new ArrayList<String>(
							Arrays.asList("", "", "", "", "", ""));
					for (int i = 0, size = imgurl.size(), index = 0; i < size; i++) {
						if (!TextUtils.isEmpty(imgurl.get(i)) && !imgurl.get(i).startsWith("http")) {
							responseImg.set(i, responses.get(index++));
						} else {
							responseImg.set(i, imgurl.get(i));
						}
					}
					Enter(responseImg);
					break;
				case 2:
					// Closes the progress dialog. A success dialog appears only when the body is
					// exactly "true".
					myProgressDialog.dismiss();
					if ("true".equals(json)) {
						new SuccessDialog(this).show();
					}
					break;
				// Parses the order and opens the payment screen. A RESULT_OK from that screen
				// makes this activity finish with RESULT_OK.
				case 3://支付
					if (json != null) {
						QuickOrderEntity entity = httpclient.getGson().fromJson(json, new TypeToken<QuickOrderEntity>() {
						}.getType());
						intent = ActivityRouter.getIntent(this, "PaymentOptions");
						intent.putExtra("id", entity.getOrder_id());
						intent.putExtra("orderType", entity.getTable_name());
						intent.putExtra("fromPage", "ordersPage");
						intent.putExtra("money", "money");
						startActivityForResult(intent, REQUST_CODE_PAY);
					}
					break;
				case 4:
					EnterInfoBean enterInfo = httpclient.getGson().fromJson(json, new TypeToken<EnterInfoBean>() {
					}.getType());
					setState(enterInfo);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so each slot keeps its previous value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 完成拍照后的操作
				case TAKE_PICTURE:
					// The logo from the camera is cropped to 700x700, and its result arrives as
					// CROP_SMALL_PICTURE.
					if (imgId == 0) {
						if (takePicUri != null) {
							cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
						}
					} else {
						//压缩该图片
						try {
							// Loads the full captured image as a bitmap and saves a copy. An
							// IOException is only logged and leaves the slot unchanged.
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), takePicUri);
							String savePath = FileUtils.saveBitmap(bitmap);
							//得到这个路径之后就可以上传了
							if (savePath != null && new File(savePath).exists()) {
								setImageToView(savePath);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				// 读取相册图片后的操作
				case CHOOSE_PICTURE:
					if (imgId == 0) {
						cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
					} else {
						Uri uri = data.getData();
						// Resolves the file path and byte size. A null cursor, an empty cursor or
						// a RuntimeException leaves this case without touching the slot, and the
						// finally block still closes the cursor on those breaks.
						String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
						Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
						if (cursor == null) {
							break;
						}
						String imgPath;
						int fileSize;
						try {
							if (!cursor.moveToFirst()) {
								break;
							}
							imgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
							fileSize = cursor.getInt(cursor.getColumnIndex(filePathColumn[1]));
						} catch (RuntimeException e) {
							e.printStackTrace();
							break;
						} finally {
							cursor.close();
						}
						// Files above 2*1024*1024 = 2,097,152 bytes are compressed and saved
						// first. If that throws, the original path is kept, and a null save result
						// is ignored by setImageToView.
						if (fileSize > 2 * 1024 * 1024) {
							try {
								Bitmap bitmap = ImageCompressUtils.compress(LocalAlbumHelper.getRealPath(imgPath));
								imgPath = FileUtils.saveBitmap(bitmap);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						setImageToView(imgPath);
					}
					break;
				// 取得裁剪后的图片
				case CROP_SMALL_PICTURE:
					// The cropped file is read from cropImageUri, not from the result intent.
					setIconView(data);
					break;
				case HANGYE:
					Bundle bundle = data.getExtras();
					hangyeTextView.setText(bundle.getString("name"));
					hangyeID = bundle.getString("id");
					break;
				case REQUEST_CODE_AREA:
					if (null != data) {
						// The town belonged to the previous county, so it is cleared and its hint
						// text restored, and isOK then asks for it again.
						mSelectedArea = data.getParcelableExtra("addressInfo");
						String addressStr = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
						cityTextView.setText(addressStr);
						mSelectedTown = null;
						townTextView.setText(R.string.addr_content_hint_town);
					}
					break;
				case REQUEST_CODE_TOWN:
					if (null != data) {
						mSelectedTown = data.getParcelableExtra("addressInfo");
						String addressStr = String.format("%s", mSelectedTown.town.getName());
						townTextView.setText(addressStr);
					}
					break;
				case REQUST_CODE_PAY:
					setResult(RESULT_OK);
					finish();
					break;
				default:
					break;

			}
		}
	}

	private void setState(final EnterInfoBean amInfo) {
		// The status string is trimmed and parsed, so a non-numeric value throws
		// NumberFormatException. Only status 2 fills the form; any other value leaves it empty.
		int status = Integer.parseInt(amInfo.getOffline_approve_supply().trim());
		switch (status) {
			case 2:
				ImageLoader.loadDefaultImage(this, amInfo.getLogo(), shopicon);
				imgurl.set(0, amInfo.getLogo());
				shangjiamingchengEditText.setText(amInfo.getSname());
				String hangye = "";
				// Looks up the stored industry id in the returned list, and the last match wins.
				// With no match the label is empty and hangyeID keeps its value, so isOK may ask
				// for an industry.
				for (int i = 0, size = amInfo.getIndustry().size(); i < size; i++) {
					if (amInfo.getIndustry_id().equals(amInfo.getIndustry().get(i).getIid())) {
						hangye = amInfo.getIndustry().get(i).getIname();
						hangyeID = amInfo.getIndustry().get(i).getIid();
					}
				}
				hangyeTextView.setText(hangye);
				xingmingEditText.setText(amInfo.getTruename());
				shenfenzhengEditText.setText(amInfo.getCard_no());
				fuzerenText.setText(amInfo.getFuzeren_name());
				fuzerenPhoneEditText.setText(amInfo.getFuzeren_mobile());
				gongsiEditText.setText(amInfo.getBusiness_name());
				farenEditText.setText(amInfo.getBusiness_entity());
				farenphoneEditText.setText(amInfo.getBusiness_entity_mobile());
				zhucehaoEditText.setText(amInfo.getBusiness_licence_no());

				// Expects at least two card images, with index 0 for slot 1 and index 1 for slot
				// 2. These values are stored as they come back, so addImg skips any that start
				// with "http".
				ImageLoader.loadDefaultImage(this, amInfo.getImg_card().get(0), shenfenzhengImg);
				imgurl.set(1, amInfo.getImg_card().get(0));
				ImageLoader.loadDefaultImage(this, amInfo.getImg_card().get(1), shenfenzhengsImg);
				imgurl.set(2, amInfo.getImg_card().get(1));


				// Rebuilds the area objects from names and codes so that Enter and the county-id
				// check in onClick work without picking the area again.
				mSelectedArea = new AreaSelectActivity.SelectedArea();
				mSelectedTown = new AreaSelectActivity.SelectedArea();
				City province = new City();
				province.setName(amInfo.getProvince());
				province.setId(amInfo.getProvince_code());
				mSelectedArea.province = province;
				City city = new City();
				city.setName(amInfo.getCity());
				city.setId(amInfo.getCity_code());
				mSelectedArea.city = city;
				City country = new City();
				country.setName(amInfo.getCounty());
				country.setId(amInfo.getCounty_code());
				mSelectedArea.country = country;
				City town = new City();
				town.setName(amInfo.getTown());
				town.setId(amInfo.getTown_code());
				mSelectedTown.town = town;
				String addressStr = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
				cityTextView.setText(addressStr);
				String townText = String.format("%s", mSelectedTown.town.getName());
				townTextView.setText(townText);
				addressEditText.setText(amInfo.getAddress_detail());
				ImageLoader.loadDefaultImage(this, amInfo.getBusiness_licence_img(), yingyezhizhaoImg);
				imgurl.set(3, amInfo.getBusiness_licence_img());
				break;
		}
	}


	/**
	 * 拍照或相册获取的不裁剪图片
	 */
	public void setImageToView(String savePath) {
		// Empty or "http" paths are ignored. Compression runs through Tiny with a callback, and
		// only a successful result with a non-empty output file updates the slot and redraws its
		// view.
		if (!TextUtils.isEmpty(savePath)) {
			if (TextUtils.isEmpty(savePath) || savePath.startsWith("http")) {
				return;
			}
			front = savePath;

			Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
			options.config = Bitmap.Config.ARGB_8888;
			CompressTask compressTask = Tiny.getInstance().source(savePath).asFile();
			compressTask.withOptions(options);
			final int slot = imgId;
			compressTask.compress(new CompressCallback() {
				@Override
				public void onComplete(boolean isSuccess, String outfile, Throwable t) {
					if (isSuccess && !TextUtils.isEmpty(outfile)) {
						front = outfile;
						// The slot comes from imgId at the time compression started, not when it
						// finishes.
						imgurl.set(slot, front);
						// Slot 0 has no case here because the logo is set through setIconView.
						switch (slot) {
							case 1:
								ImageLoader.loadImageRaw(RequestOffLineStoreActivity.this, imgurl.get(1), shenfenzhengImg);
								break;
							case 2:
								ImageLoader.loadImageRaw(RequestOffLineStoreActivity.this, imgurl.get(2), shenfenzhengsImg);
								break;
							case 3:
								ImageLoader.loadImageRaw(RequestOffLineStoreActivity.this, imgurl.get(3), yingyezhizhaoImg);
								break;
							case 4:
								ImageLoader.loadImageRaw(RequestOffLineStoreActivity.this, imgurl.get(4), yingyezhizhaosImg);
								break;
						}

					}
				}
			});
		}
	}

	public void setIconView(Intent data) {
		// On API 29 and above the path is resolved through FileUtils.getFilePath rather than taken
		// from the Uri's path component.
		String imgPath = cropImageUri.getPath();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			imgPath = FileUtils.getFilePath(this, cropImageUri).toString();
		}
		imgurl.set(0, imgPath);
		ImageLoader.loadImageRaw(this, imgurl.get(0), shopicon);
	}


	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean isCamera) {
		// Removes the previous crop output so a repeated pick does not leave it behind.
		FileUtils.deleteTempFile(this, cropImageUri);
		cropImageUri = ImageCropUtils.crop(this, uri, outputX, outputY, requestCode, isCamera);
	}

	private Uri getSomeUri() {
		// The name is plain concatenation, for example cacheDir + "12345" + ".jpg". cacheDir
		// therefore has to end with a separator. Only the directory is created here, and the
		// camera app creates the file.
		String path = FileUtils.cacheDir + String.valueOf(System.currentTimeMillis()) + ".jpg";
		String pathDir = FileUtils.cacheDir;
		File file = new File(path);
		File fileDir = new File(pathDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return FileUriUtils.getFileUri(this, file);
	}

	private boolean isOK() {
		// Checks run in a fixed order. The first failing check shows its message and returns
		// false, so the order decides which prompt the user sees.
		if (TextUtils.isEmpty(imgurl.get(0))) {
			toast(getString(R.string.bussiness_touxiang));
			return false;
		}
		if (TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {// 商家名称
			toast(getString(R.string.app_string_1124) + "！");
			return false;
		}
		if (TextUtils.isEmpty(hangyeID)) {// 行业
			toast(getString(R.string.app_string_1167) + "！");
			return false;
		}
		if (TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {// 姓名
			toast(getString(R.string.bussiness_name));
			return false;
		}
		if (TextUtils.isEmpty(fuzerenText.getText().toString().trim())) {// 网站负责人
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.wangzhanfuzeren));
			return false;
		}
		if (TextUtils.isEmpty(fuzerenPhoneEditText.getText().toString().trim())) {// 联系电话
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.wzlianxidianhua));
			return false;
		}
		if (TextUtils.isEmpty(gongsiEditText.getText().toString().trim())) {// 公司名称
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.gongsimingcheng));
			return false;
		}
		if (TextUtils.isEmpty(farenEditText.getText().toString().trim())) {// 企业法人
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyefaren));
			return false;
		}
		if (TextUtils.isEmpty(farenphoneEditText.getText().toString().trim())) {// 法人手机
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.farenphone));
			return false;
		}
		if (TextUtils.isEmpty(zhucehaoEditText.getText().toString().trim())) {// 注册号
			toast(getString(R.string.storesettings_qingshuru) + getString(R.string.qiyezhuce));
			return false;
		}
		String idCard = shenfenzhengEditText.getText().toString().trim();
		// matches() requires the whole string: either 14 digits plus one letter or digit (15
		// characters) or 17 digits plus one (18 characters). For example, 17 digits followed by
		// "X" passes this step, and IdCardUtils then checks the number further.
		Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");//15位或18位正则
		Matcher matcher = pattern.matcher(idCard);
		if (!matcher.matches()) {
			showResult(getString(R.string.user_approve_check_idcard));
			return false;
		}
		if (!IdCardUtils.isValidIdCard(idCard)) {
			showResult(getString(R.string.user_approve_check_idcard));
			return false;
		}
		// Slots 0 to 3 must be filled, and slot 4 is not checked.
		if (TextUtils.isEmpty(imgurl.get(1))) {// 1 身份证正面， 2 反面， 3 营业执照
			toast(getString(R.string.bussiness_card1));
			return false;
		}
		if (TextUtils.isEmpty(imgurl.get(2))) {// 1 身份证正面， 2 反面， 3 营业执照
			toast(getString(R.string.bussiness_card2));
			return false;
		}

		// Both area objects must be non-null because Enter reads their names and ids directly.
		if (mSelectedArea == null) {
			toast(getString(R.string.bussiness_choosecity));
			return false;
		}

		if (mSelectedTown == null) {
			toast(getString(R.string.bussiness_towntishi));
			return false;
		}

		if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {// 详细地址
			toast(getString(R.string.bussiness_detailadd));
			return false;
		}

		if (TextUtils.isEmpty(imgurl.get(3))) {// 营业执照
			toast(getString(R.string.bussiness_zhizhao));
			return false;
		}
		// The agreement box must be ticked; Enter then sends agreement as "1".
		if (!okCheckBox.isChecked()) {
			toast(getString(R.string.bussiness_xieyi));
			return false;
		}
		return true;
	}
}
