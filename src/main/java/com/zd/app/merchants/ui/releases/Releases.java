/*
 * Activity screen where a merchant creates a new product or edits an existing one. It collects up
 * to five images (camera or album), a name, a category, a shop category, a sales region, spec
 * prices, a freight template, a rich-text description and an optional video. When the intent
 * carries a "data" extra, setUI fills the form and sets product_id. getData then always requests
 * the product config (sell types, logistics types, saved spec prices), which the getProductData
 * observer merges into the form. Child screens report back through onActivityResult, keyed by the
 * request-code fields. On submit, isOK validates, then addImage uploads local images, addVideo
 * uploads any video, and getPeiZhi sends a release or an edit through the view model; a success
 * observer posts an event and closes the screen.
 */
package com.zd.app.merchants.ui.releases;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.mall.RichEditorActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.beans.ReleasesPeiZhiBean;
import com.zd.app.merchants.beans.ReleasesPeiZhiTypeBean;
import com.zd.app.merchants.beans.SpecAttributeBean;
import com.zd.app.merchants.ui.Classification;
import com.zd.app.merchants.ui.ProductCategory;
import com.zd.app.merchants.ui.Specifications;
import com.zd.app.merchants.ui.addlogisticscost.AddLogisticsCost;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zhihu.matisse.MimeType;

import app.core.base.EventBus;
import app.mvp.base.PermissionListener;
import app.core.net.ApiConfig;
import app.media.picker.CameraHelper;
import app.shop.ui.ToastUtils;
import app.ui.adapter.LocalFileAdapter;
import com.zd.app.common.adapter.LogisticsCostAdapter;
import lib.common.app.ui.adapter.SellTypeAdapter;
import com.zd.app.util.BitmapUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.Logger;
import lib.core.app.util.callback.UploadCallback;
import app.ui.callback.IntHolder;
import app.ui.dialog.BottomDialog;
import app.common.core.ui.dialog.ConfirmDialog;
import app.shared.core.widget.callback.ItemActionListener;
import lib.picker.image.ImagePicker;
import lib.json.core.reflect.ListTypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

//发布商品
public class Releases extends BaseActivity<ReleasesViewModel> implements View.OnClickListener {
    /**
     * View references bound in initView. The label TextViews double as status indicators that turn
     * red once their field is set.
     */
    public TitleBarView titleBarView;
    public NoScrollGridView noScrollgridview;
    public EditText nameEditText;
    public TextView leimuTextView, guigeTextView, yunfeiTextView, fenleiTextView, miaoshuTextView,quyuTextView;
    /**
     * Request codes shared by startActivityForResult and the switch in onActivityResult. Each
     * value must stay distinct, or one child screen's result would be handled as another's.
     */
    public final int TAKE_PICTURES = 1;//打开相册
    public final int SHUAXIN = 2;//刷新
    /**
     * Grid adapter built in initData over checkedItems. It holds that same list, so every change
     * to checkedItems must be followed by notifyDataSetChanged.
     */
    public LocalFileAdapter adapter = null;
    /**
     * Camera/album chooser created in pop. btn1, btn2 and btn_cancel in onClick dismiss it, so
     * those ids only arrive after pop has run.
     */
    public PopupWindow popupWindow;
    public Intent intent;
    public final int TAKE_LEIMU = 3;//选择商品分类
    public final int TAKE_UIGE = 4;//选择商品规格
    public final int TAKE_DESC = 5;//商品描述
    public final int PHOTO = 6;//点击图片
    public final int FENLEI = 7;//点击分类
    public final int VOIDE = 8;//点击添加视频
    /**
     * Form values sent as request parameters. An empty string means the field is not set yet; isOK
     * and isBackOk both test for this.
     */
    public String category_id = "";//分类id
    public ImageView topimgImageView;//图片空置显示
    /**
     * Image URLs for the request. addImage rebuilds it on every submit from remote entries and
     * freshly uploaded paths.
     */
    public JSONArray imglist = new JSONArray();
    public String sell_type = "";//区域销售ID
    public String desc = "", spec_price = "", freight_id = "", category_supply_id = "";
    public String logistics_type;
    /**
     * Empty when creating a product, set by setUI when editing. getPeiZhi uses this to choose
     * release or edit.
     */
    public String product_id = "";
    public TextView addvoide;
    /**
     * Holds the local recording path after VOIDE returns; addVideo replaces it with the uploaded
     * URL before the request is sent. Null when no video was added.
     */
    public String voideUrl;
    public ReleasesPeiZhiBean quyudata;//区域数据
    /**
     * Requested before opening the image chooser and before recording video.
     */
    public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ConfirmDialog myAlertDialog;
    /**
     * Images shown in the grid, in display order. Entries with ishttp set are already on the
     * server; the others are local files that addImage uploads.
     */
    public List<LocalFile> checkedItems = new ArrayList<>();
    public Gson gson = new Gson();
    public boolean isEdit = false;//是否是编辑
    /**
     * Passed to Specifications as "edit_spec_price" and replaced by the list it returns under
     * TAKE_UIGE.
     */
    public ArrayList<SpecAttributeBean> editSpecListBean = new ArrayList<>();//编辑的规格

    /**
     * 编辑商品
     */
    private void EditShangPin() {
        // Keys and values are paired by index, so both arrays must keep the same order and length.
        // The edit request also sends "id" first; logistics_type comes from the edited product
        // (setUI), not from the config.
        String[] key = {"id", "product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id", "video",};
        String[] value = {product_id, nameEditText.getText().toString().trim(), desc, imglist.toString(), category_id, category_supply_id, sell_type, logistics_type, spec_price, freight_id, voideUrl};
        Logger.d("xsy", gson.toJson(value));
        // toParams turns the two parallel arrays into the request parameter map.
        Map<String, String> map = ApiConfig.getInstance().toParams(key, value);
        getViewModel().editShangPin(map);

    }

    /**
     * 发布商品
     */
    private void ReleaseShangPin() {
        // A new product always takes the id of the first logistics type in the loaded config. This
        // needs quyudata, which isOK has checked.
        logistics_type = quyudata.getLogistics_type().get(0).getId().toString();
        String[] key = {"product_name", "desc", "image", "category_id", "category_supply_id", "sell_type", "logistics_type", "spec_price", "freight_id", "video",};
        String[] value = {nameEditText.getText().toString().trim(), desc, imglist.toString(), category_id, category_supply_id, sell_type, logistics_type, spec_price, freight_id, voideUrl};
        Map<String, String> map = ApiConfig.getInstance().toParams(key, value);
        getViewModel().releaseShangPin(map);
    }

    /**
     * 运费设置弹窗
     */
    private void YunFeiPop(List<LogisticsCostListBean> lis) {
        // Builds a bottom-anchored dialog listing freight templates. Picking a row stores its id
        // in freight_id and shows its name.
        Dialog dialog = new Dialog(this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.releasefenlei, null);
        ((TextView) layout.findViewById(R.id.titleTextView)).setText(getString(R.string.app_string_337));
        ((TextView) layout.findViewById(R.id.addTextView)).setText(getString(R.string.app_string_338));
        // "New" closes the dialog and opens AddLogisticsCost without waiting for a result. The new
        // template appears the next time the freight row is tapped, because getYunFeiData fetches
        // the list again each time.
        layout.findViewById(R.id.xinjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(Releases.this, AddLogisticsCost.class);
                startActivity(intent);
            }
        });
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        LogisticsCostAdapter adapter = new LogisticsCostAdapter(this, lis);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                freight_id = lis.get(position).getId();
                yunfeiTextView.setText(lis.get(position).getFreight_name());
                dialog.dismiss();
            }

            @Override
            public void onItemEdit(int pos) {

            }

            @Override
            public void onItemDelete(int pos) {

            }
        });
        listview.setAdapter(adapter);
        // Android requires the no-title feature before setContentView, so these two calls must
        // stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Removing the decor padding and background, then setting full width, bottom gravity and
        // the slide animation, makes the dialog look like a bottom sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogAnim;
        window.setAttributes(params);
        dialog.show();
        // Set after show; this still works because it is an ordinary view listener on the inflated
        // layout.
        layout.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public int initContentView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_releases;
    }

    @Override
    public void initView(@Nullable View view) {
        // The rows listed here send their clicks to this activity's onClick, which tells them
        // apart by view id.
        super.initView(view);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        noScrollgridview = findViewById(R.id.gridviewimg);
        findViewById(R.id.leimu).setOnClickListener(this);
        findViewById(R.id.dianneifenlei).setOnClickListener(this);
        findViewById(R.id.yunfei).setOnClickListener(this);
        findViewById(R.id.shangpinmiaoshu).setOnClickListener(this);
        findViewById(R.id.guige).setOnClickListener(this);
        findViewById(R.id.imgRelativeLayout).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        findViewById(R.id.okButton).setOnClickListener(this);
        leimuTextView = (TextView) findViewById(R.id.leimuTextView);
        guigeTextView = (TextView) findViewById(R.id.guigeTextView);
        yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
        fenleiTextView = (TextView) findViewById(R.id.fenleiTextView);
        miaoshuTextView = (TextView) findViewById(R.id.miaoshuTextView);
        topimgImageView = (ImageView) findViewById(R.id.topimgImageView);
        addvoide = (TextView) findViewById(R.id.addvoide);
        addvoide.setOnClickListener(this);
        quyuTextView = (TextView) findViewById(R.id.quyuTextView);
        quyuTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar's back arrow takes the same path as the system back key, so unsaved input
        // triggers the confirmation.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                back();
            }

            @Override
            public void onRightClick() {

            }
        });
        adapter = new LocalFileAdapter(this, checkedItems);
        // The image grid is capped at five, which matches the album limit computed in onClick.
        adapter.setMaxCount(5);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size lies past the last image, which is the extra
                // "add" cell. Any smaller position is an existing image and opens the preview.
                if (position == checkedItems.size()) {
                    if (adapter.getCount() <= 5) {
                        // The chooser opens only after camera and storage permissions are granted.
                        // A denial does nothing.
                        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                pop();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }
                        });
                    } else {
                        ToastUtils.show(getString(R.string.pic_countall));
                    }
                } else {
                    // 预览
                    intent = ActivityRouter.getIntent(Releases.this, "GalleryActivity");
                    // GalleryActivity receives the tapped index and the whole list. Its PHOTO
                    // result replaces checkedItems, so images removed in the preview disappear
                    // here as well.
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        // Each freight list that arrives opens a new selection dialog. getYunFeiData triggers
        // this.
        getViewModel().observe(getViewModel().yunfei, new Observer<PageData<LogisticsCostListBean>>() {
            @Override
            public void onChanged(@Nullable PageData<LogisticsCostListBean> logisticscostlist) {
                YunFeiPop(logisticscostlist.getData());
            }
        });
        // Release and edit success are handled the same way: a toast, IntHolder(14) posted on the
        // app event bus, and the screen closes.
        getViewModel().observe(getViewModel().releaseShangPin, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object aVoid) {
                ToastUtils.showRes(R.string.caozuo_success);
                EventBus.getInstance().post(new IntHolder(14));
                finish();
            }
        });
        getViewModel().observe(getViewModel().editShangPin, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object aVoid) {
                ToastUtils.showRes(R.string.caozuo_success);
                EventBus.getInstance().post(new IntHolder(14));
                finish();
            }
        });
        // Handles the product config from getData. It is stored in quyudata, which isOK,
        // getQuYuData and ReleaseShangPin all depend on.
        getViewModel().observe(getViewModel().getProductData, new Observer<ReleasesPeiZhiBean>() {
            @Override
            public void onChanged(@Nullable ReleasesPeiZhiBean quyu) {
                quyudata = quyu;
                // A non-empty product description is the sign that an existing product was loaded.
                // Only then are desc and sell_type restored, and the sell type whose id matches is
                // marked selected so the region list opens with it checked.
                if (!TextUtils.isEmpty(quyudata.getProduct().getDesc())) {
                    desc = quyudata.getProduct().getDesc();
                    miaoshuTextView.setVisibility(View.VISIBLE);
                    sell_type = quyudata.getProduct().getSell_type();
                    if (quyudata.getSell_type() != null) {
                        for (int i = 0; i < quyudata.getSell_type().size(); i++) {
                            if (sell_type.equals(quyudata.getSell_type().get(i).getId())) {
                                quyuTextView.setText(quyudata.getSell_type().get(i).getName());
                                quyudata.getSell_type().get(i).setSelect(true);
                            }
                        }
                    }

                }
                // The saved spec prices arrive as a JSON object whose values are spec beans. They
                // are parsed only while editSpecListBean is empty, so a second delivery or a list
                // returned from Specifications is not overwritten or duplicated. Example:
                // {"x":{...},"y":{...}} yields two beans. The order follows HashMap iteration, not
                // the JSON order.
                if (!TextUtils.isEmpty(quyudata.getEdit_spec_price())) {
                    guigeTextView.setText(getString(R.string.app_string_339));
                    guigeTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    if (editSpecListBean.size() <= 0) {
                        isEdit = true;
                        String str = quyudata.getEdit_spec_price();
                        Map<String, SpecAttributeBean> mlist = gson.fromJson(str,
                                new ListTypeToken<HashMap<String, SpecAttributeBean>>() {
                                }.getType());
                        Iterator iter = mlist.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            SpecAttributeBean val = (SpecAttributeBean) entry.getValue();
                            editSpecListBean.add(val);
                        }
                    }
                    // Each bean's spec_group is copied from its spec_value before the list is
                    // serialized into spec_price. This lets an unchanged edit pass the spec check
                    // in isOK and be sent as is.
                    for (int i = 0; i < editSpecListBean.size(); i++) {
                        editSpecListBean.get(i).setSpec_group(editSpecListBean.get(i).getSpec_value());
                    }
                    spec_price = gson.toJson(editSpecListBean);

                }
                if (!TextUtils.isEmpty(quyudata.getProduct().getCategory_supply_id())) {
                    fenleiTextView.setText(getString(R.string.app_string_339));
                    fenleiTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(quyudata.getProduct().getVideo())) {
                    addvoide.setText(getString(R.string.app_string_339));
                    addvoide.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(quyudata.getProduct().getLogistics_type())) {
                    yunfeiTextView.setText(getString(R.string.app_string_339));
                    yunfeiTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }
                if (!TextUtils.isEmpty(quyudata.getProduct().getDesc())) {
                    miaoshuTextView.setText(getString(R.string.app_string_339));
                    miaoshuTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                }

            }
        });
        // The stored HTML description of the edited product becomes desc, which is then what
        // RichEditorActivity opens with.
        getViewModel().observe(getViewModel().getHtmlData, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String html) {
                desc = html;
                miaoshuTextView.setVisibility(View.VISIBLE);
            }
        });
        // The "data" extra is present only when an existing product is edited. setUI must run
        // before getData, because getData sends product_id, which is otherwise an empty string.
        intent = getIntent();
        CommodityManagementFragmentDataBean dataBean = (CommodityManagementFragmentDataBean) intent.getSerializableExtra("data");
        if (dataBean != null) {
            setUI(dataBean);
        }
        getData();
    }

    private void setUI(CommodityManagementFragmentDataBean dataBean) {
        // Switches the title to edit mode and sets product_id first, because getHtmlData sends it
        // in its request.
        titleBarView.setText(getString(R.string.app_string_1282));
        product_id = dataBean.getProduct_id();
        getHtmlData();
        if (!TextUtils.isEmpty(dataBean.getImage_list())) {
            // The saved images come as one comma-separated string. Empty pieces are skipped, so
            // "a.jpg,,b.jpg" gives two remote entries marked ishttp that addImage sends back
            // without uploading.
            String array[] = dataBean.getImage_list().split(",");
            int size = array.length;
            for (int i = 0; i < size; i++) {
                if (array[i].length() > 0) {
                    LocalFile file = new LocalFile();
                    file.setIshttp(true);
                    file.setOriginalUri(array[i]);
                    checkedItems.add(file);
                }
            }
            adapter.notifyDataSetChanged();
            ImageLoader.loadDefaultImage(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
        }
        nameEditText.setText(dataBean.getProduct_name());
        leimuTextView.setText(getString(R.string.app_string_331));
        leimuTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
        category_id = dataBean.getCategory_id();
        logistics_type = dataBean.getLogistics_type();
        freight_id = dataBean.getFreight_id();
        // A freight id of "0" is treated as no template, so the freight label is left unchanged.
        if (!"0".equals(freight_id)) {
            yunfeiTextView.setText(getString(R.string.app_string_332));
        }
        category_supply_id = dataBean.getCategory_supply_id();
        if (!TextUtils.isEmpty(category_supply_id)) {
            fenleiTextView.setText(getString(R.string.app_string_333));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result code is not checked here; any result with data is read. The picker was
            // opened with a limit of 5 minus the current count, which keeps the total within five.
            case TAKE_PICTURES: {
                if (data != null) {
                    List<Uri> mResults = ImagePicker.obtainResult(data);
                    for (int i = 0; i < mResults.size(); i++) {
                        Uri uri = mResults.get(i);
                        LocalFile file = new LocalFile();
                        // The file path taken from the URI serves as both the original and the
                        // thumbnail. No size is recorded, so addImage sends these files through
                        // its bitmap check instead of the 2 MB size check.
                        file.setOriginalUri(CameraHelper.getPath(uri));
                        file.setThumbnailUri(CameraHelper.getPath(uri));
                        checkedItems.add(file);
                    }
                    if (checkedItems.size() > 0) {
                        ImageLoader.loadImageRaw(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
                        adapter.notifyDataSetChanged();
                    } else {
                        topimgImageView.setImageDrawable(null);
                    }
                }
                break;
            }
            case SHUAXIN: {//拍照后
                if (resultCode == RESULT_OK) {
                    // A camera shot is added only while fewer than 5 images are held. At 5 or more
                    // the result is dropped without a message.
                    if (checkedItems.size() < 5) {
                        // The timestamp file name is saved under FileUtils.storagePath with a .jpg
                        // suffix; path is built the same way so that it points at the saved file.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        String path = FileUtils.storagePath + fileName + ".jpg";
                        //获取相机返回的数据，并转换为图片格式
                        Bundle bundle = data.getExtras();
                        // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small
                        // thumbnail bitmap in the "data" extra, and that bitmap is what gets
                        // saved.
                        Bitmap image = (Bitmap) bundle.get("data");
                        LocalFile file = new LocalFile();
                        FileUtils.saveBitmap(image, fileName);
                        file.setOriginalUri(path);
                        File f = new File(file.getOriginalUri());
                        // The file length is recorded as a string so that addImage can compare it
                        // with its 2 MB limit.
                        file.setSize(String.valueOf(f.length()));
                        checkedItems.add(file);
                        adapter.notifyDataSetChanged();
                        if (checkedItems.size() > 0) {
                            ImageLoader.loadImageRaw(this, checkedItems.get(0).getOriginalUri(), topimgImageView);
                        } else {
                            topimgImageView.setImageDrawable(null);
                        }
                    }
                }
                break;
            }
            case TAKE_LEIMU://商品分类返回
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    leimuTextView.setText(getString(R.string.app_string_334));
                    leimuTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    // Specs depend on the category (Specifications is opened with category_id), so
                    // a new category clears spec_price and resets the spec label. isOK then asks
                    // for specs again.
                    category_id = bundle.getString("id");
                    guigeTextView.setText("");
                    guigeTextView.setTextColor(getResources().getColor(R.color.default_text_two_color));
                    spec_price = "";
                }
                break;
            case TAKE_UIGE: {//商品规格
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    guigeTextView.setText(getString(R.string.app_string_335));
                    guigeTextView.setTextColor(getResources().getColor(R.color.red_FC4343));
                    // spec_price is the serialized form that gets submitted. The parcelable list
                    // replaces editSpecListBean so the next visit to Specifications starts from
                    // these choices.
                    spec_price = bundle.getString("spec_price");
                    editSpecListBean.clear();
                    editSpecListBean = bundle.getParcelableArrayList("spec_price_value");
                    Log.d("fbx==",editSpecListBean.size()+"==");
                }
                break;
            }
            case TAKE_DESC: {//商品描述
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    desc = bundle.getString("html");
                    // An empty returned HTML hides the description label; desc stays empty and
                    // isOK will ask for a description.
                    if (TextUtils.isEmpty(desc)) {
                        miaoshuTextView.setVisibility(View.GONE);
                    } else {
                        miaoshuTextView.setVisibility(View.VISIBLE);
                        miaoshuTextView.setText(getString(R.string.app_string_335));
                    }

                }
                break;
            }
            case PHOTO: { //点击图片
                if (RESULT_OK == resultCode) {
                    checkedItems.clear();
                    // The preview screen returns the full edited list, which replaces the current
                    // one. The cover image is cleared only when nothing is left.
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                    if (checkedItems.size() == 0) {
                        topimgImageView.setImageDrawable(null);
                    }
                }
                break;
            }
            case FENLEI: { //点击店内分类
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    // The chosen shop category's "parent_id" is stored as category_supply_id, and
                    // its "name" becomes the label.
                    category_supply_id = bundle.getString("parent_id");
                    fenleiTextView.setText(bundle.getString("name"));
                }
                break;
            }
            case VOIDE: {//点击添加视频
                if (resultCode == RESULT_OK) {
                    addvoide.setText(getString(R.string.app_string_336));
                    // This is the local recording path. It is uploaded only at submit time, in
                    // addVideo.
                    voideUrl = data.getStringExtra("path");
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 返回
     */
    private void back() {
        // Leaves at once when nothing has been entered. Otherwise a confirmation dialog appears,
        // which is created once and reused on later back presses.
        if (isBackOk()) {
            finish();
        } else {
            if (myAlertDialog == null) {
                myAlertDialog = new ConfirmDialog(this, "返回将清空所有已填数据");
                myAlertDialog.build();
                myAlertDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        myAlertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        myAlertDialog.dismiss();
                    }

                });
            }
            myAlertDialog.show();
        }
    }

    /**
     * 是否可以进行上一步操作
     */
    private boolean isBackOk() {
        // Returns true only when no image, name, category, sales region, spec price or description
        // has been entered. Freight, shop category and video are not checked, so they alone do not
        // trigger the confirmation.
        if (checkedItems.size() > 0) {
            return false;
        }
        if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
            return false;
        }
        if (!TextUtils.isEmpty(category_id)) {
            return false;
        }
        if (!TextUtils.isEmpty(sell_type)) {
            return false;
        }
        if (!TextUtils.isEmpty(spec_price)) {
            return false;
        }
        if (!TextUtils.isEmpty(desc)) {
            return false;
        }
        return true;
    }

    private void addImage() {
        // A fresh array is built on every submit, so a repeated tap does not keep URLs from an
        // earlier attempt.
        imglist = new JSONArray();
        List<String> localPaths = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            // Remote images are added to imglist in place, while uploaded local ones are appended
            // later in onSuccess. Example: [local a, remote b] ends up as [b, uploaded a].
            if (!checkedItems.get(i).ishttp()) {
                LocalFile bean = checkedItems.get(i);
                // Local files with a recorded size under 2 * 1024 * 1024 = 2097152 bytes are
                // uploaded from their path. Files with no size or a larger size are re-saved from
                // their bitmap when one exists, otherwise uploaded from the path.
                if (bean != null && !TextUtils.isEmpty(bean.getSize()) && Integer.parseInt(bean.getSize()) < 2 * 1024 * 1024) {
                    localPaths.add(bean.getOriginalUri());
                } else {
                    if (bean.getBitmap() == null) {
                        localPaths.add(bean.getOriginalUri());
                    } else {
                        // The index i is part of the file name so that several bitmaps saved
                        // within the same second get separate names.
                        String fileName = DensityUtils.currentTimeSeconds() + i;
                        byte[] bytes = BitmapUtils.toBytes(bean.getBitmap());
                        FileUtils.saveBitmap(bytes, fileName);
                        localPaths.add(FileUtils.storagePath + fileName + ".jpg");
                    }
                }
            } else {
                imglist.put(checkedItems.get(i).getOriginalUri());
            }
        }
        if (localPaths.size() > 0) {
            // The request chain continues only in onSuccess. When paths is null, nothing further
            // is sent.
            FileUtils.uploadFiles(this, "product", localPaths, new UploadCallback() {
                @Override
                public void onSuccess(List<String> paths) {
                    super.onSuccess(paths);
                    if (paths == null) return;
                    for (int i = 0; i < paths.size(); i++) {
                        imglist.put(paths.get(i));
                    }
                    // When a video is present it is uploaded before the product request; otherwise
                    // the request goes out directly.
                    if (TextUtils.isEmpty(voideUrl)) {
                        getPeiZhi();
                    } else {
                        addVideo();
                    }
                }
            });
        } else {
            // With no local images to upload (all remote, or none), the chain moves straight on to
            // the video step or the request.
            if (TextUtils.isEmpty(voideUrl)) {
                getPeiZhi();
            } else {
                addVideo();
            }
        }
    }

    /**
     * 判断是否可以发布商品
     */
    private boolean isOK() {
        // The checks run in form order and stop at the first missing field with its own toast.
        // Freight and shop category are not required. quyudata is checked last, because
        // ReleaseShangPin reads logistics types from it.
        if (checkedItems.size() == 0) {
            ToastUtils.show(getString(R.string.choose_product_img));
            return false;
        }
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.choose_product_name));
            return false;
        }
        if (TextUtils.isEmpty(category_id)) {
            ToastUtils.show(getString(R.string.choose_product_leimu));
            return false;
        }
        if (TextUtils.isEmpty(sell_type)) {
            ToastUtils.show(getString(R.string.choose_quyu));
            return false;
        }
        if (TextUtils.isEmpty(spec_price)) {
            ToastUtils.show(getString(R.string.edit_product_guige));
            return false;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.show(getString(R.string.edit_product_miaoshu));
            return false;
        }
        if (quyudata == null) {
            ToastUtils.show(getString(R.string.check_emport));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leimu) {
            intent = new Intent(this, ProductCategory.class);
            startActivityForResult(intent, TAKE_LEIMU);
        } else if (id == R.id.dianneifenlei) {
            intent = new Intent(this, Classification.class);
            intent.putExtra("pd", true);
            startActivityForResult(intent, FENLEI);
        } else if (id == R.id.yunfei) {//运费设置
            getYunFeiData();
        } else if (id == R.id.btn1) {  // 照相
            // Camera result comes back under SHUAXIN.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, SHUAXIN);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {  // 选择相册
            popupWindow.dismiss();
            // The album limit is the remaining room out of five; with three images already chosen,
            // at most two more can be picked.
            CameraHelper.with(Releases.this).openAlbum(TAKE_PICTURES, 5-checkedItems.size(), MimeType.ofImage());
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.shangpinmiaoshu) {
            intent = new Intent(this, RichEditorActivity.class);
            intent.putExtra("desc", desc);
            startActivityForResult(intent, TAKE_DESC);
        } else if (id == R.id.guige) {
            // Specs are loaded for a category and a sales region, so both must be chosen first.
            // isEdit and the current spec list let Specifications show the existing choices.
            if (TextUtils.isEmpty(category_id)) {
                ToastUtils.show(getString(R.string.choose_leimu));
            } else {
                if (TextUtils.isEmpty(sell_type)) {
                    ToastUtils.show(getString(R.string.choose_quyu));
                } else {
                    intent = new Intent(this, Specifications.class);
                    intent.putExtra("id", category_id);
                    intent.putExtra("sell_type", sell_type);
                    intent.putExtra("isEdit",isEdit);
                    intent.putParcelableArrayListExtra("edit_spec_price",editSpecListBean);
                    startActivityForResult(intent, TAKE_UIGE);
                }
            }
        } else if (id == R.id.imgRelativeLayout) {
            requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    pop();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else if (id == R.id.okButton) {
            // Submit runs validation, then the upload chain addImage → addVideo → getPeiZhi.
            if (isOK()) {
                addImage();
            }
        } else if (id == R.id.addvoide) {
            // Recording is offered only when getAvailableStorage reports at least 5 * 1024 * 1024
            // = 5242880; otherwise a low-space toast is shown.
            if (DensityUtils.getAvailableStorage() >= 5 * 1024 * 1024) {
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        intent = ActivityRouter.getIntent(Releases.this, "com.zd.app.my.recording.RecordVideo");
                        startActivityForResult(intent, VOIDE);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            } else {
                ToastUtils.show(getString(R.string.kongjianbuzu));
            }
        } else if (id == R.id.quyuTextView) {//选择区域
            getQuYuData();
        }
    }

    /**
     * 设置区域
     */
    private void getQuYuData() {
        // Does nothing until the product config has loaded, because the region list comes from
        // quyudata.
        if (quyudata == null) return;
        View selectLayout = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        BottomDialog bottomDialog = new BottomDialog(this, selectLayout, "");
        bottomDialog.show();
        selectLayout.findViewById(R.id.title).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
        ListView listview = (ListView) selectLayout.findViewById(R.id.listview);
        listview.setAdapter(new SellTypeAdapter(this, quyudata.getSell_type()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bottomDialog.dismiss();
                // Single selection: every sell type is cleared before the tapped one is marked.
                // The list is held in quyudata, so the mark persists the next time the dialog
                // opens.
                for (int i = 0; i < quyudata.getSell_type().size(); i++) {
                    quyudata.getSell_type().get(i).setSelect(false);
                }
                quyudata.getSell_type().get(position).setSelect(true);
                sell_type = quyudata.getSell_type().get(position).getId();//区域销售ID
                quyuTextView.setText(quyudata.getSell_type().get(position).getName());//区域销售名称
                //选择区域后重置规格
                guigeTextView.setText("");
                guigeTextView.setTextColor(getResources().getColor(R.color.default_text_two_color));
                spec_price = "";

            }
        });

    }

    /**
     * 获取运费数据
     */
    private void getYunFeiData() {
        // Only the first page of freight templates is requested; the result arrives at the yunfei
        // observer.
        String[] key = {"page"};
        String[] value = {"1"};
        Map<String, String> map = ApiConfig.getInstance().toParams(key, value);
        getViewModel().getYunFeiData(map);
    }

    /**
     * 弹窗
     */
    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is focusable and full width at the bottom of the screen. The window is dimmed
        // to half opacity while it shows, and the dismiss listener restores full opacity however
        // it closes.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtils.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1.0f, getWindow());
            }
        });
    }

    /**
     * 添加视频
     */
    private void addVideo() {
        // The returned URL replaces the local path in voideUrl and then the product request is
        // sent. This callback is the only place the chain continues after a video.
        FileUtils.uploadFile(this, "v_product", voideUrl, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                voideUrl = url;
                getPeiZhi();
            }
        });

    }

    /**
     * 获取商品数据
     */
    private void getData() {
        // Sends only the product id; for a new product it is an empty string. The response is
        // handled by the getProductData observer.
        Map<String, String> map = new TreeMap<>();
        map.put("id", product_id);
        getViewModel().getProductData(map);
    }

    /**
     * Requests the stored HTML description of the product being edited; the getHtmlData observer
     * puts it into desc.
     */
    private void getHtmlData() {
        String[] key = {"product_id"};
        String[] value = {product_id};
        Map<String, String> map = ApiConfig.getInstance().toParams(key, value);
        getViewModel().getHtmlData(map);
    }

    /**
     * Last step of the submit chain, reached from addImage or addVideo once imglist and voideUrl
     * hold server values.
     */
    private void getPeiZhi() {
        // 没有商品id时发布新商品，否则编辑已有商品
        if (TextUtils.isEmpty(product_id)) {
            ReleaseShangPin();
        } else {
            EditShangPin();
        }
    }
}
