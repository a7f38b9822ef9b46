/*
 * Shows one user's friend-circle posts in a paged list, under a header with that user's avatar,
 * nickname and background image. An empty username extra means the signed-in user, who can edit
 * and publish; any other name gives a read-only view. Network calls go through MyDynamicViewModel,
 * and the observers registered in initEvent apply each result to alldata, at the index saved in
 * selPosition when the action began. A new background comes from the camera or the gallery, is
 * cropped, uploaded, sent to the view model, and then the header is reloaded. initView must run
 * before initData, because initData uses the views it creates.
 */
package com.zd.app.my.dynamic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.beans.FriendCircleBean;
import com.zd.app.my.beans.FriendCircleChatBean;
import com.zd.app.my.beans.FriendCircleZanBean;
import com.zd.app.my.dynamic.viewmodel.MyDynamicViewModel;
import com.zd.app.my.player.JCVideoPlayer;
import com.zd.app.my.publishdynamic.Publish;
import com.zd.app.my.recording.RecordVideo;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.DensityUtils;
import app.util.FileUriUtils;
import app.util.FileUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;
import lib.core.app.AccountManager;
import app.shop.ui.ToastUtils;
import app.order.adapter.FriendCircleAdapter;
import app.mvp.base.PermissionListener;
import app.ui.dialog.BottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyDynamic extends BaseActivity<MyDynamicViewModel> implements View.OnLayoutChangeListener, View.OnClickListener {

    public PopupWindow popupWindow;

    /**
     * Full path of the camera output file; set in onClick before the camera starts and read again
     * when TAKE_PICTURE returns.
     */
    public String fileName;  //拍照文件的名称
    /**
     * Comes from the "uid" extra and is passed with every page request.
     */
    public String myuid;
    /**
     * Comes from the "username" extra; when it is empty, the activity shows the signed-in user's
     * own page.
     */
    public String myusername;
    public Intent intent;
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public FriendCircleAdapter adapter;
    public List<FriendCircleBean> alldata = new ArrayList<>();
    /**
     * Last page number requested, starting at 1; a refresh sets it to 0 so that getdata asks for
     * page 1.
     */
    public int page = 0;
    /**
     * Lets only one list request run at a time; cleared in getdata and set again when
     * dynamicListLiveData emits.
     */
    public boolean pd = true;
    /**
     * Smallest change in layout bottom counted as the keyboard opening or closing, set to
     * screenHeight / 3 (for example 1920 / 3 = 640).
     */
    public int keyHeight = 0; //软件盘弹起后所占高度阀值
    public int screenHeight = 0;

    public LayoutInflater inflater;
    public View heandview;
    public View footview;
    public ImageView userimg;
    public TextView username;
    public ImageView topbg;

    public String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request codes for startActivityForResult, routed by onActivityResult.
     */
    public final int TAKE_PICTURE = 1;
    public final int CHOOSE_PICTURE = 2;
    public final int CROP_SMALL_PICTURE = 3;
    /**
     * Crop output returned by ImageCropUtils; setImageToView reads it later to find the file to
     * upload.
     */
    public Uri cropImageUri;
    public final int VOIDE = 4;
    /**
     * Post index saved when an adapter action starts, so the matching LiveData observer knows
     * which alldata entry to change.
     */
    public int selPosition = -1;
    public int selChildPosition = -1;

    /**
     * Loads the header user and chooses the edit mode. When the header shows the signed-in user,
     * tapping the avatar opens a new MyDynamic with the own uid and username; because that
     * username is not empty, the new screen takes the read-only branch.
     */
    private void getTopBg() {
        if (!TextUtils.isEmpty(myusername)) {
            getViewModel().getOtherUserInfo(myusername);
            setEdit(false);
        } else {
            getViewModel().getUserInfo();
            setEdit(true);
            userimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyDynamic.this, MyDynamic.class);
                    intent.putExtra("uid", AccountManager.getInstance().getUserInfo().getInnerAccount());
                    intent.putExtra("username", AccountManager.getInstance().getUserInfo().getUserName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Asks for the next page only when no request is running. After a refresh, page goes from 0 to
     * 1 and "1" is sent; each load-more then sends "2", "3" and so on. A call made while a request
     * is running is dropped and leaves page as it is.
     */
    private void getdata() {
        if (pd) {
            page++;
            getViewModel().getDynamicList(page + "", myuid);
            pd = false;
        }
    }

    /**
     * Builds the bottom popup for choosing camera or gallery; its buttons are handled by onClick.
     * The window is dimmed to 0.5 alpha while the popup is open, and the dismiss listener sets it
     * back to 1.
     */
    private void pop() {
        View contentView = inflater.inflate(R.layout.personaldata_pop, null);

        contentView.findViewById(R.id.btn1).setOnClickListener(this);
        contentView.findViewById(R.id.btn2).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        DensityUtils.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, getWindow());
            }
        });
    }

    /**
     * Publish menu: one option opens Publish with an empty path for a text post, the other records
     * a video. Recording needs getAvailableStorage() to be at least 5 * 1024 * 1024 = 5242880 and
     * the camera, audio and storage permissions; if a permission is refused, nothing happens.
     */
    private void publishDialog() {
        View dialogView = inflater.inflate(R.layout.header_nav_layout, null);
        BottomDialog bottomDialog = new BottomDialog(this, dialogView, "");
        dialogView.findViewById(R.id.fabiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyDynamic.this, Publish.class);
                intent.putExtra("path", "");
                startActivity(intent);
                // Called after startActivity, so this animation replaces the zero-length
                // transition set by the startActivity override.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                bottomDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.shipin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DensityUtils.getAvailableStorage() >= 5 * 1024 * 1024) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            bottomDialog.dismiss();
                            intent = new Intent(MyDynamic.this, RecordVideo.class);
                            startActivityForResult(intent, VOIDE);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });
                } else {
                    ToastUtils.showToast("");
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * Own page: background taps open the photo chooser and the adapter allows edit actions. Other
     * user: the right title icon is hidden, so publishDialog cannot be reached.
     */
    private void setEdit(boolean canEdit) {
        if (canEdit) {
            topbg.setOnClickListener(this);
            titleBarView.setText(getString(R.string.app_string_406));
            adapter.setEditMode(true);
        } else {
            titleBarView.setText(getString(R.string.app_string_407));
            titleBarView.setRightImgVisable(false);
            adapter.setEditMode(false);
        }
    }

    /**
     * Any result code other than RESULT_OK is ignored. A camera or gallery image is sent to the
     * crop screen, and the camera case passes true so the crop helper treats it as a camera photo.
     * A finished crop is uploaded, and a recorded video's "path" extra is passed on to Publish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_PICTURE) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (resultCode == RESULT_OK) {
                        Uri fileUri = FileUriUtils.getFileUri(MyDynamic.this, new File(fileName));
                        cutImage(fileUri, true);
                    }
                    break;
                case CROP_SMALL_PICTURE:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            setImageToView(data);
                        }
                    }
                    break;
                case VOIDE:
                    if (resultCode == RESULT_OK) {
                        intent = new Intent(MyDynamic.this, Publish.class);
                        intent.putExtra("path", data.getStringExtra("path"));
                        startActivity(intent);
                    }
                    break;
            }
        } else {
            if (resultCode == RESULT_OK) {
                cutImage(data.getData(), false);
            }
        }
    }

    /**
     * Starts a 600 x 400 crop whose result returns as CROP_SMALL_PICTURE, and keeps the output Uri
     * for setImageToView.
     */
    public void cutImage(Uri uri, boolean isCameraPhoto) {
        cropImageUri = ImageCropUtils.cropImage(MyDynamic.this, uri, 600, 400, CROP_SMALL_PICTURE, isCameraPhoto);
    }

    @Override
    public void initData() {
        super.initData();
        // Observers are registered before the first autoRefresh, so the first page result has
        // somewhere to go.
        initEvent();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        intent = getIntent();
        myuid = intent.getStringExtra("uid");
        myusername = intent.getStringExtra("username");
        this.titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                publishDialog();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Setting page back to 0 makes getdata request page 1, which the list observer
                // handles as a first page and uses to clear alldata.
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滑动
                        // Stops any playing video once the list stops scrolling.
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(heandview);
        listview.setHeaderDividersEnabled(false);
        adapter = new FriendCircleAdapter(MyDynamic.this, alldata);
        listview.setAdapter(adapter);
        // Each callback saves the row position and then calls the view model. The list change
        // happens only in the matching observer, after the request succeeds.
        adapter.setActionListener(new FriendCircleAdapter.FriendCircleActionListener() {
            @Override
            public void onZan(Map params, int position) {
                selPosition = position;
                getViewModel().circleZan(params);
            }

            @Override
            public void onDelete(Map params, int position) {
                selPosition = position;
                getViewModel().deleteMyCircle(params);
            }

            @Override
            public void onDeleteReply(Map params, int groupPosition, int childPosition) {
                selPosition = groupPosition;
                selChildPosition = childPosition;
                getViewModel().deleteCircleReply(params);
            }

            @Override
            public void onCancelZan(Map params, int position) {
                selPosition = position;
                getViewModel().closeCircleZan(params);
            }

            @Override
            public void onReply(Map params, int position) {
                selPosition = position;
                getViewModel().replyCircle(params);
            }
        });
        // getTopBg is called only after the adapter exists, because setEdit changes the adapter's
        // edit mode.
        getTopBg();
        // Cleared before the first load so that the first onResume does not start a second
        // refresh.
        isRefresh = false;
        ptrl.autoRefresh();
    }

    public void initEvent() {
        getViewModel().observe(getViewModel().getOtherUserInfoLiveData, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo user) {
                if (user == null) {
                    return;
                }
                String userLogo = user.getLogo();
                ImageLoader.loadDefaultImage(MyDynamic.this, userLogo, userimg);
                username.setText(user.getNickname());
                if (!TextUtils.isEmpty(user.getLogo_fandom_bg())) {
                    ImageLoader.loadDefaultImage(MyDynamic.this, user.getLogo_fandom_bg(), topbg);
                }
            }
        });
        getViewModel().observe(getViewModel().getUserInfoLiveData, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo user) {
                if (user == null) {
                    return;
                }
                String userLogo = user.getLogo();
                ImageLoader.loadDefaultImage(MyDynamic.this, userLogo, userimg);
                username.setText(user.getNickname());
                if (!TextUtils.isEmpty(user.getLogo_fandom_bg())) {
                    ImageLoader.loadDefaultImage(MyDynamic.this, user.getLogo_fandom_bg(), topbg);
                }
            }
        });
        // Emits after setFenSiBg, and reloads the header so the new background appears.
        getViewModel().observe(getViewModel().getFensiBgLiveData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o != null) {
                    getTopBg();
                }
            }
        });
        // A null list means the request failed: page goes back by one so the next try asks for the
        // same page, and both refresh states are set to 1. On success they are set to 0, page 1
        // replaces alldata, and later pages are appended. The footer is removed every time and
        // added back only when alldata is empty, so it never appears twice.
        getViewModel().observe(getViewModel().dynamicListLiveData, new Observer<List<FriendCircleBean>>() {
            @Override
            public void onChanged(@Nullable List<FriendCircleBean> beans) {
                pd = true;
                if (beans == null) {
                    page--;
                    ptrl.setRefreshState(1);
                    ptrl.setLoadMoreState(1);
                } else {
                    if (page == 1) {
                        ptrl.setRefreshState(0);
                        alldata.clear();
                    } else {
                        ptrl.setLoadMoreState(0);
                    }
                    if (beans.size() > 0) {
                        alldata.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                    listview.removeFooterView(footview);
                    if (alldata.size() == 0) {
                        listview.addFooterView(footview);
                    }
                }
            }
        });
        // Adds the returned reply to the post the user replied to.
        getViewModel().observe(getViewModel().replyCircleLiveData, new Observer<FriendCircleChatBean>() {
            @Override
            public void onChanged(@Nullable FriendCircleChatBean replyMessage) {
                alldata.get(selPosition).getReply().add(replyMessage);
                adapter.notifyDataSetChanged();
            }
        });
        // Removes the post at the saved index; the Boolean value is not checked.
        getViewModel().observe(getViewModel().deleteMyCircleLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                alldata.remove(selPosition);
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observe(getViewModel().deleteCircleReplyLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                alldata.get(selPosition).getReply().remove(selChildPosition);
                adapter.notifyDataSetChanged();
            }
        });
        // Removes the current user's own like: the first entry whose name equals the account
        // nickname, or the username when the nickname is empty. This is the same rule circleZan
        // uses to add it. The post is then marked as not liked ("0").
        getViewModel().observe(getViewModel().closeZanLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                List<FriendCircleZanBean> zanBeans = alldata.get(selPosition).getThumbs_up_users();
                int size = zanBeans.size();
                for(int i = 0;i < size;i++){
                    if(!TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getNickName()) &&
                            AccountManager.getInstance().getUserInfo().getNickName().equals(zanBeans.get(i).getNikename()) ||
                            TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getNickName()) &&
                                    AccountManager.getInstance().getUserInfo().getUserName().equals(zanBeans.get(i).getNikename())){
                        alldata.get(selPosition).getThumbs_up_users().remove(i);
                        break;
                    }
                }
                alldata.get(selPosition).setIs_thumbs_up("0");
                adapter.notifyDataSetChanged();
            }
        });
        getViewModel().observe(getViewModel().circleZanLiveData, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Adds a local like entry instead of reloading; it is named by the nickname, or by
                // the username when the nickname is empty.
                FriendCircleZanBean zanBean = new FriendCircleZanBean();
                String nickname = AccountManager.getInstance().getUserInfo().getNickName();
                if(!TextUtils.isEmpty(nickname)) {
                    zanBean.setNikename(nickname);
                }else{
                    zanBean.setNikename(AccountManager.getInstance().getUserInfo().getUserName());
                }
                alldata.get(selPosition).getThumbs_up_users().add(zanBean);
                alldata.get(selPosition).setIs_thumbs_up("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The header and footer are inflated with no parent, so they can be attached to the ListView
     * later.
     */
    @Override
    public void initView(@Nullable View v) {
        super.initView(v);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        inflater = LayoutInflater.from(this);
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);

        heandview = inflater.inflate(R.layout.mydynamic_head, null);
        footview = inflater.inflate(R.layout.friendcircle_foot_layout, null);
        userimg = heandview.findViewById(R.id.userimg);
        username = heandview.findViewById(R.id.username);
        topbg = heandview.findViewById(R.id.topbg);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mydynamic;
    }

    /**
     * Before Android Q the crop Uri's path is used as it is; from Q onward, FileUtils resolves the
     * Uri to a file path. After the upload the local crop is deleted, and the returned URL is
     * saved as the background.
     */
    public void setImageToView(Intent data) {
        if (data != null) {
            String path = cropImageUri.getPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = FileUtils.getFilePath(this, cropImageUri).toString();
            }
            FileUtils.uploadFile(this, "background", path, new UploadCallback() {
                @Override
                public void onUploaded(String url) {
                    FileUtils.deleteFileByUri(MyDynamic.this, cropImageUri);
                    getViewModel().setFenSiBg(url);
                }

            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Creates a file name from imagePath, the current time in milliseconds and ".jpg", so
            // each photo gets a new name. The camera writes to that file through the Uri in
            // EXTRA_OUTPUT.
            case R.id.btn1:
                // 利用系统自带的相机应用:拍照
                fileName = FileUtils.imagePath
                        + String.valueOf(System.currentTimeMillis()) + ".jpg";
                Uri uri = FileUriUtils.getFileUri(MyDynamic.this, new File(fileName));
                popupWindow.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, TAKE_PICTURE);
                break;
            case R.id.btn2:
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent1, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            // Tapping the background, which is enabled only in edit mode, asks for the same
            // permission set as video recording before showing the photo chooser.
            case R.id.topbg:
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
                break;
        }

    }

    /**
     * The keyboard is taken as closed when the bottom edge grows by more than keyHeight. For
     * example, with keyHeight 640, a change from 1100 to 1920 is 820, so the adapter's reply input
     * is hidden. A zero old or new bottom is ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            //输入框显示

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            //输入框收回
            adapter.hideReplyInput();
        }
    }

    /**
     * Every launch from this activity uses no transition animation, unless the caller sets one
     * afterwards.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(0, 0);
    }

    /**
     * Static, so all MyDynamic instances share it. When one instance is destroyed, the instance
     * that opened it refreshes its list in onResume.
     */
    public static boolean isRefresh = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRefresh = true;
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Releases videos whenever the screen leaves the foreground, so playback never goes on in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            ptrl.autoRefresh();
            isRefresh = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JCVideoPlayer.releaseAllVideos();
    }
}
