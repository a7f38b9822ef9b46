/*
 * Builds a screen for naming a new group, choosing one of three group kinds and uploading an
 * avatar, then asks the presenter to create the group. The avatar flows from a two-option chooser
 * to the gallery or camera, back through onActivityResult into a crop step, and from the crop
 * result into an upload whose returned address is kept in mPicPath. The type field, set by the
 * three option rows, decides the second and third arguments passed to createGroup. When the
 * presenter reports the new group through toGroupConversion, any forward payload taken in
 * initViews is sent to that group; otherwise the group's conversation opens.
 */
package com.zd.app.im.ui.fragment.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.view.CircularImage;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.ImageCropUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.mvp.base.PermissionListener;
import lib.core.app.im.event.EventMessage;
import common.core.app.im.ui.presenter.group.CreateGroupPresenter;
import common.core.app.im.ui.presenter.group.CreateGroupView;
import common.core.app.im.ui.presenter.group.CreateGroupPresenterImpl;
import app.shop.ui.ToastUtils;
import app.network.api.PayApi;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class NewGroupNameFragment extends BaseFragment<CreateGroupPresenter> implements CreateGroupView {
    public static final String TAG = "GroupNameFragment";
    @BindView(R2.id.group_name_top_bar)
    public TopBackBar mGroupNameTopBar;
    @BindView(R2.id.group_name_ed_name)
    public EditText mGroupNameEdName;
    @BindView(R2.id.group_name_bt_create)
    public Button mGroupNameBtCreate;
    /**
     * Output target handed to the camera; it is set just before the capture intent starts and read
     * back when CODE_CAMERA returns, because the camera writes to this URI instead of returning
     * image data.
     */
    public Uri takePicUri;
    public static final int CODE_FROM_LOCAL = 4097;
    public static final int CODE_CAMERA = 4098;
    /**
     * Request code for the crop step; it differs from the two codes above so onActivityResult can
     * tell the three results apart.
     */
    public final int CROP_SMALL_PICTURE = 3;
    /**
     * Where the current crop writes its output; the previous crop's file is deleted before each
     * new crop, and this one is deleted once the upload answers.
     */
    public Uri cropImageUri;
    /**
     * Chooser shown when the avatar is tapped; option 1 opens the gallery and option 2 the camera.
     */
    public LoadingDialog mBuilder;
    /**
     * Server address of the uploaded avatar; it stays null until an upload succeeds, and the
     * title-bar create action refuses to run while it is null or empty.
     */
    public String mPicPath;
    /**
     * Pending forward payload read in initViews; non-null means a created group receives it
     * instead of opening a chat.
     */
    public ForwardData mForwardData;
    @BindView(R2.id.group_logo)
    public CircularImage groupLogo;
    @BindView(R2.id.create_group_one)
    public ImageView createGroupOne;
    @BindView(R2.id.create_group_one_lin)
    public LinearLayout createGroupOneLin;
    @BindView(R2.id.create_group_two)
    public ImageView createGroupTwo;
    @BindView(R2.id.create_group_two_lin)
    public LinearLayout createGroupTwoLin;
    @BindView(R2.id.create_group_three)
    public ImageView createGroupThree;
    @BindView(R2.id.create_group_three_lin)
    public LinearLayout createGroupThreeLin;
    /**
     * Selected group kind, 0 to 2; it starts at 0 and only the three option-row listeners change
     * it.
     */
    public int type=0;
    public final int CROP_IMG_WIDTH = 400;
    public final int CROP_IMG_HEIGHT = 400;
    @BindView(R2.id.group_userd)
    public TextView groupUserd;

    @Override
    public void getBundleData(boolean isArrayString) {
        // Passes false whatever value the caller gave.
        super.getBundleData(false);

    }

    @Override
    public void initEvents() {
        // This button sends the trimmed name with an empty avatar address and does not run the
        // name-length or avatar checks that the title-bar action runs.
        mGroupNameBtCreate.setOnClickListener(view -> {
            String groupName = mGroupNameEdName.getText().toString().trim();
            // Example: with type 1 the call is createGroup(name, "1", "1", ""); a type outside 0
            // to 2 sends nothing.
            if (type==0){
                mPresenter.createGroup(groupName,"0","1","");
            }else  if (type==1){
                mPresenter.createGroup(groupName,"1","1","");
            }else  if (type==2){
                mPresenter.createGroup(groupName,"2","0","");

            }

        });
    }

    @Override
    public void initViews() {
        // the presenter attaches itself to this view
        new CreateGroupPresenterImpl(this);
        mGroupNameTopBar.setOnBackClickListener(view -> mActivity.finish());
        mGroupNameTopBar.setRightButton(R.string.create_group_new, R.color.default_titlebar_right_color, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String groupName = mGroupNameEdName.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showToast(R.string.please_set_the_group_name);
                    return;
                }
                // Length is counted after trimming, so a one-character name or a 33-character name
                // is rejected, while 2 to 32 characters pass.
                if (groupName.length() < 2 || groupName.length() > 32) {
                    ToastUtils.showToast(R.string.please_enter_a_community_name);
                    return;
                }
                if (mPicPath == null || TextUtils.isEmpty(mPicPath)) {
                    ToastUtils.showToast(R.string.please_upload_a_group_avatar);
                    return;
                }
                // Same type-to-argument mapping as the create button, but with the uploaded avatar
                // address as the last argument; for example type 2 gives createGroup(name, "2",
                // "0", mPicPath).
                if (type==0){
                    mPresenter.createGroup(groupName,"0","1",mPicPath);
                }else  if (type==1){
                    mPresenter.createGroup(groupName,"1","1",mPicPath);
                }else  if (type==2){
                    mPresenter.createGroup(groupName,"2","0",mPicPath);
                }
            }
        });
        mGroupNameTopBar.setTitle(R.string.xinjianshequn, R.color.default_titlebar_title_color);
        // Shows the current account's nickname, falling back to the user name when the nickname is
        // null or only whitespace.
        Account account=AccountManager.getInstance().getAccount();
        if (account.nickName!=null&&account.nickName.trim().length()>0){
            groupUserd.setText(account.nickName);
        }else {
            groupUserd.setText(account.userName);
        }
        groupLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBuilder.show();
                    }
                }
        );
        createGroupOneLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row stores its type and makes its own check mark the only visible one, so
                // after a tap the mark always matches type.
                type=0;
                createGroupOne.setVisibility(View.VISIBLE);
                createGroupTwo.setVisibility(View.GONE);
                createGroupThree.setVisibility(View.GONE);
            }
        });
        createGroupTwoLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=1;
                createGroupOne.setVisibility(View.GONE);
                createGroupTwo.setVisibility(View.VISIBLE);
                createGroupThree.setVisibility(View.GONE);
            }
        });
        createGroupThreeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=2;
                createGroupOne.setVisibility(View.GONE);
                createGroupTwo.setVisibility(View.GONE);
                createGroupThree.setVisibility(View.VISIBLE);
            }
        });
        // A non-null payload here makes toGroupConversion forward it rather than open the new
        // group's chat.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, capture or crop leaves the avatar
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CAMERA) {
                // The camera result carries no image, so the URI given to the camera is cropped;
                // true marks the source as the camera.
                if (takePicUri != null) {
                    cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
                }
            } else if (requestCode == CODE_FROM_LOCAL) {
                if (data != null) {
                    // The gallery returns the chosen image's URI in the result intent; false marks
                    // a gallery source.
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
                }
            } else if (requestCode == CROP_SMALL_PICTURE) {
                // The crop result triggers the upload of the file at cropImageUri.
                setImageToView(data);
            }
        }

    }

    private void cropImageUri(Uri uri, int width, int height, int code, boolean isFromCamera) {
        // Deletes the previous crop's file before starting a new crop, then keeps the output URI
        // the crop helper returns for setImageToView.
        FileUtils.deleteFile(mActivity, cropImageUri);
        cropImageUri = ImageCropUtils.cropImage(mActivity, uri, width, height, code, isFromCamera);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_newgroup_name, container, false);
        mUnbinder = ButterKnife.bind(this, convertView);

        // Two-option dialog labelled for local pick and camera; its listeners are set here so they
        // exist before the avatar tap shows it.
        mBuilder = new LoadingDialog(mActivity, mActivity.getWindow(), getString(R.string.code_from_local), getString(R.string.code_camera));
        mBuilder.setOperation1ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                mBuilder.dismiss();
                                // Opens the system picker restricted to images in external media,
                                // answered under CODE_FROM_LOCAL.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CODE_FROM_LOCAL);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                showDeny();
                            }
                        });

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
            }
        });
        mBuilder.setOperation2ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path needs camera and both storage permissions; any denial shows the
                // permission message and starts nothing.
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        mBuilder.dismiss();
                        // The URI must be stored before the capture starts, since onActivityResult
                        // reads it back to crop the photo.
                        takePicUri = getSomeUri();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Lets the camera app use the content URI it is given for output.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                        startActivityForResult(intent, CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        showDeny();
                    }
                });
            }
        });
        return convertView;
    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }

    private Uri getSomeUri() {
        // Names the photo after the current time in milliseconds, giving each capture a new file
        // in the image directory, which is created first if missing.
        String localTakePhotoPath = FileUtils.imageDir + System.currentTimeMillis() + ".jpg";
        String localTakeImgDir = FileUtils.imageDir;
        File f = new File(localTakeImgDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File takePicFile = new File(localTakePhotoPath);
        return getFileUri(getActivity(), takePicFile);
    }

    /**
     * From Android 7.0 (API 24) a FileProvider content URI under the fixed authority is returned,
     * because plain file URIs cannot be passed to other apps there; older versions get a file URI.
     */
    public Uri getFileUri(Context context, File file) {
        Uri uri;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            uri = FileProvider.getUriForFile(context,"com.zongdashangcheng.app.fileprovider",file);      } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public void setImageToView(Intent data) {
        // On API 29 and later the path is resolved through FileUtils.uriToPath instead of the
        // URI's own path part.
        String path = cropImageUri.getPath();
        if (Build.VERSION.SDK_INT >= 29) {
            String cropImgPath = FileUtils.uriToPath(mActivity, cropImageUri).toString();
            path = cropImgPath;
        }
        showLoading();
        // Uploads the cropped file under the "avatar" field; the callback decides what the screen
        // shows.
        PayApi.getInstance().uploadFile("avatar", path, (Consumer<Result<String>>) result -> {
            // The crop file is deleted as soon as the upload answers, before the lifecycle check,
            // so it is removed even if the screen has closed.
            FileUtils.deleteFile(mActivity, cropImageUri);
            // Stops when the host activity is gone, finishing or destroyed; isDestroyed exists
            // only from API 17, hence the version test.
            if (getActivity() == null || getActivity().isFinishing()||(Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed())) {
                return;
            }
            if (result != null) {
                hindeLoading();
                // On success the returned address becomes mPicPath and is shown in the logo; on
                // failure the server message is shown and mPicPath keeps its earlier value.
                if (result.isSuccess()) {
                    mPicPath = result.getData();
                    ImageLoader.loadDefaultImage(getActivity(), mPicPath, groupLogo);
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    @Override
    public void toGroupConversion(ImGroup group) {
        // Called by the presenter once the group exists. With a payload it forwards it, posts
        // EventMessage(8), shows a toast and closes the activity; otherwise it opens
        // ConversionFragment with a Chat built from the group's id, name and invitePeople, then
        // closes.
        if (mForwardData != null) {
            forwardData(group);
            EventBus.getDefault().post(new EventMessage(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
        } else {
            Chat chat = new Chat(group.groupId, group.groupName, group.invitePeople, 0);
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    private void forwardData(ImGroup group) {
        // The payload type picks the presenter call: 4097 sends getData() through forwardMessage,
        // 4098 sends it through forwardMessageList, and 4099 sends getShareData(); any other type
        // forwards nothing.
        switch (mForwardData.getType()) {
            case 4097:
                mPresenter.forwardMessage(group.groupId,mForwardData.getData());
                break;
            case 4098:
                mPresenter.forwardMessageList(group.groupId,mForwardData.getData());
                break;
            case 4099:
                mPresenter.forwardShareData(group.groupId,mForwardData.getShareData());
                break;
        }
    }

}
