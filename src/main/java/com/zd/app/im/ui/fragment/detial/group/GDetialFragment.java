/*
 * Shows a group's details, such as name, logo, members, mute, block, invite mode and the user's
 * own nickname, and lets the user act on them. The group arrives either as an ImGroup or as a Chat
 * whose id is later loaded through GDetialPresenter. The presenter reports back through the
 * GDetialView callbacks (showGroupInfo, showGroupSate, showGroupMember, succeed and others), which
 * refresh shared fields such as mGroup, mGroupMembers, groupAdd and mAllowedStatused. Click
 * handlers read those fields and choose a presenter call. isOwner() recomputes ownership on each
 * call and passes it to the member adapter, so the adapter must exist whenever mGroup is set.
 */
package com.zd.app.im.ui.fragment.detial.group;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.base.view.XGridView;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.dialog.edit.EditDialogFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.zd.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.zd.app.im.ui.fragment.detial.group.more.GDetialMoreFragment;
import com.zd.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerFragment;
import com.zd.app.im.ui.fragment.group.circle.GroupCircleFragment;
import com.zd.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.zd.app.im.ui.fragment.pic.vp.PicFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;
import app.mvp.base.PermissionListener;
import lib.core.app.im.event.EventMessage;
import app.im.data.DataRepository;
import lib.core.app.im.ui.fragment.detail.group.adapter.GroupMemberAdapter;
import core.shared.app.im.ui.fragment.detail.group.GDetialPresenter;
import core.shared.app.im.ui.fragment.detail.group.GDetialView;
import core.shared.app.im.ui.fragment.detail.group.GroupMemberHelper;
import app.media.picker.CameraHelper;
import app.util.ImageLoader;
import imsdk.ImClient;

import app.im.ui.dialog.bottom.BottomActionDialog;
import app.im.ui.message.delete.DeleteMessageDialog;
import app.shop.ui.ToastUtils;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ImageCropUtils;
import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明:</p>
 * 群信息详情
 */


public class GDetialFragment extends BaseFragment<GDetialPresenter> implements GDetialView {

    public static final String TAG = "GDetialFragment";

    /**
     * Request codes for the gallery pick and camera capture; onActivityResult crops both results,
     * then handles the crop under CROP_SMALL_PICTURE.
     */
    public static final int CODE_FROM_LOCAL = 4097;
    public static final int CODE_CAMERA = 4098;
    @BindView(R2.id.gdetial_parent)
    public ScrollView mGdetialParent;
    @BindView(R2.id.group_add_member)
    public XGridView mGroupPerson;
    @BindView(R2.id.group_info)
    public TextView mGroupInfo;
    @BindView(R2.id.group_dismiss)
    public Button mGroupDismiss;
    @BindView(R2.id.group_ico)
    public RoundImageView mGroupIco;
    @BindView(R2.id.gdetial_ico)
    public TextView mGdetialIco;
    @BindView(R2.id.gdetial_invite_qr)
    public TextView mGdetialInviteQr;
    @BindView(R2.id.gdetial_invite_tips)
    public TextView mGdetialInviteTips;
    @BindView(R2.id.gdetial_invite)
    public TextView mGdetialInvite;
    @BindView(R2.id.gdetial_invite_line)
    public View mGdetialInviteLine;
    @BindView(R2.id.gdetial_selfnickname_tips)
    public TextView mGdetialSelfnicknameTips;
    @BindView(R2.id.ll_selfNickname)
    public LinearLayout mLlSelfNickname;
    @BindView(R2.id.ll_selfNickname_line)
    public View mLlSelfNickname_line;
    @BindView(R2.id.gdetial_name_tips)
    public TextView mGdetialNameTips;
    @BindView(R2.id.gdetial_clear)
    public TextView mGdetialClear;
    @BindView(R2.id.gdetial_disturbing)
    public TextView mGdetialDisturbing;
    @BindView(R2.id.gdetial_disturbing_slide)
    public SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R2.id.gdetial_disturbing_line)
    public View mGdetialDisturbingLine;
    @BindView(R2.id.gdetial_shield_slide)
    public SlideSwitchButton mGdetialShieldSlide;
    @BindView(R2.id.gdetial_shield)
    public TextView mGdetialShield;
    @BindView(R2.id.gdetial_name)
    public TextView mGdetialName;
    @BindView(R2.id.manager_more)
    public TextView mManagerMore;
    @BindView(R2.id.ll_groupName)
    public LinearLayout mLlGroupName;

    @BindView(R2.id.gdetial_topbar)
    public TopBackBar mGdetialTopbar;

    @BindView(R2.id.auth_see_layout)
    public RelativeLayout mAuthSeeLayout;
    @BindView(R2.id.auth_see_layout_line)
    public View mAuthSeeLine;
    @BindView(R2.id.auth_see_slide)
    public SlideSwitchButton mAuthSeeSlide;
    @BindView(R2.id.auth_see_setting)
    public TextView mAuthSeeSet;

    /**
     * Local path of the cropped logo, filled by setImageToView and stored into groupLogo by
     * updateIco.
     */
    public String mPicPath;

    @BindView(R2.id.group_ico_p)
    public RelativeLayout mGroupIcoP;

    /**
     * May stay null when the screen was opened with an ImGroup; the clear-history handler builds
     * one from mGroup when needed.
     */
    public Chat mChat;
    @BindView(R2.id.ll_shequnquan)
    public LinearLayout ll_shequnquan;

    public DeleteMessageDialog mDeleteMessage;

    public String[] mButtomTips;

    public LoadingDialog mBuilder;

    /**
     * File returned by CameraHelper.takePhoto; onActivityResult crops it only if it is still set
     * and exists on disk.
     */
    public File mCameraFile;

    /**
     * 剪切图片
     */
    public final int CROP_SMALL_PICTURE = 3;
    /**
     * 剪切图返回的URL
     */
    public Uri cropImageUri;

    public static final int SHOW_MEMBER_ROW = 9; // 头像显示行数
    public static final int SHOW_MEMBER_COLUMN = 5;// 每行显示columns个群头像
    /**
     * Worked value: 9 rows times 5 columns is 45 cells, minus 2 gives 43.
     */
    public static final int SHOW_MEMBER_SIZE = (SHOW_MEMBER_ROW * SHOW_MEMBER_COLUMN) - 2;
    /**
     * The same list object is handed to the adapter and the helper, so updates clear and refill it
     * in place instead of replacing it.
     */
    public List<GroupMember> mGroupMembers = new ArrayList<>();
    public GroupMemberAdapter mMemberAdapter;
    public int groupAdd = 0;// 加入状态：1 已加入；2、3 未加入
    public EditDialogFragment mDialogFragment;
    public EditDialogFragment mNickNameDialogFragment;//群成员自己的昵称
    public BottomActionDialog mButtomDialog;
    public Account mAccount;

    public ImGroup mGroup;
    public boolean isOwner = false;

    public String mGroupId;
    /**
     * Current invite mode: 0, 1 or 2, matching the top, middle and bottom entries of the invite
     * dialog and the three invite tip strings.
     */
    public int mAllowedStatused = 0;

    /**
     * Builds the launch intent that carries the Chat as the parameter for this fragment's class.
     */
    public static final Intent getIntent(Context context, Chat chat) {
        return getParIntent(context, chat, GDetialFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdetial, container, false);
        // The returned unbinder is stored in mUnbinder so the base class can release the bindings.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true to the base class, whatever isArrayString is.
        super.getBundleData(true);
        // The two checks are independent; only one matches, and the other of mChat and mGroup
        // stays null.
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
            Logger.debug(TAG, mChat.toString());
        }
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public void initEvents() {
        // mBuilder is created in initViews; the click is only acted on when the current user owns
        // the group.
        mGdetialIco.setOnClickListener(view -> {
            if (isOwner())
                mBuilder.show();

        });

        ll_shequnquan.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            targetFragment4S(GroupCircleFragment.class.getName(), mGroup.groupId);
        });
        // 群二维码
        mGdetialInviteQr.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            targetFragment4P(GroupQRFragment.class.getName(), mGroup);
        });
        // 查看原图
        mGroupIco.setOnClickListener(view -> {
            if (mGroup == null)
                return;

            targetFragment4SList(PicFragment.class.getName(),
                    PicFragment.getGroupLogoData(mGroup.groupId, mGroup.getMAvatarOrigin()));
        });
        // 消息免打扰
        mDetialDisturbingSlide.setSlideListener((status, view) -> {
            if (mGroup == null)
                return;
            if (status)
                mPresenter.openNoDisturb(mGroup);
            else mPresenter.closeNoDisturb(mGroup);
        });

        // 认证是否可见
        mAuthSeeSlide.setSlideListener((status, view) -> {
            if (mGroup == null)
                return;
            if (status)
                mPresenter.setAuthSee(mGroup, 0);
            else mPresenter.setAuthSee(mGroup, 1);

        });

        // 是否屏蔽
        mGdetialShieldSlide.setSlideListener((status, view) -> {
            if (mGroup == null)
                return;
            // The owner may not block their own group, so the switch is pushed back to off with an
            // error message instead of calling the presenter.
            if (status) {
                if (isOwner()) {
                    showMsg(R.string.group_admin_err);
                    mGdetialShieldSlide.setDefaultState(false);
                } else
                    mPresenter.blockGroup(mGroup);
            } else {
                mPresenter.unblockGroup(mGroup);
            }
        });

        // 解散退出
        mGroupDismiss.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            // One button, three actions: the owner dismisses, a joined member (groupAdd 1) leaves,
            // and anyone else asks to join with the current mAllowedStatused.
            if (isOwner()) {
                mPresenter.dismissGroup(mGroupId);
            } else if (groupAdd == 1) {//退出群
                mPresenter.leaveGroup(mGroupId);
            } else {
                //加入该群
                mPresenter.joinGroup(mGroupId, mAllowedStatused);
            }
        });

        // 邀请方式
        mGdetialInvite.setOnClickListener(view -> {
            if (!isOwner()) return;
            mButtomDialog.show();
        });

        mGdetialInviteTips.setOnClickListener(view -> {
            if (!isOwner()) return;
            mButtomDialog.show();
        });

        // 修改群名称
        mLlGroupName.setOnClickListener(view -> {
            // Only the owner gets the rename dialog; other users' clicks do nothing.
            if (isOwner()) {
                mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_group_name), getString(R.string.input_group_name_hint));
                mDialogFragment.setOkOnclick((dialog, content) -> {
                    if (TextUtils.isEmpty(content)) {
                        showMsg(R.string.group_name_not_empty);
                        return;
                    } else {
                        // newGroup is the same object as mGroup, so the name on mGroup changes
                        // before updateGroup runs; the extra message combines the user's nickname
                        // with the new name.
                        ImGroup newGroup = mGroup;
                        newGroup.groupName = content.trim();

                        String extraMsg = mAccount.nickName + getString(R.string.change_group_name) + content.trim();
                        mPresenter.updateGroup(1, extraMsg, newGroup);
                    }
                });
                mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            }
        });

        // 删除聊天记录
        mGdetialClear.setOnClickListener((view) -> {
            mDeleteMessage.show();
        });
        mGroupInfo.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            targetFragment4P(GDetialMoreFragment.class.getName(), mGroup);
        });


        //删除聊天记录
        mDeleteMessage = new DeleteMessageDialog(mActivity, R.style.ButtomDialogStyle, v -> {
            showMsg(R.string.delete_message_ok);
            // Group chats are built with type 3, using the invite fields from mGroup; an empty
            // invitePeople becomes an empty string.
            if (mChat == null)
                mChat = new Chat(mGroup.getGroupId(), mGroup.getGroupName(), TextUtils.isEmpty(mGroup.invitePeople) ? "" : mGroup.invitePeople, 3, mGroup.mInviteId, mGroup.groupOwner);
            // Deletes the stored messages for this chat's bare JID through the IM client's message
            // manager.
            ImClient.getInstance().getMessageManager().deleteMessages(mChat.getBareJid(),true);
            //删除后发出通知
            Uri uri = Uri.withAppendedPath(Uri.parse("content://com.zongdashangcheng.app.notify.provider/cleanmsg/id"), mChat.getId());
            mActivity.getContentResolver().notifyChange(uri, null);
            // For group chats the current time in milliseconds is also saved as the clear time,
            // stored as a string.
            if (mChat.isGroup()) {
                AppUtils.saveClearTime(mChat.getId(), System.currentTimeMillis() + "");
            }
            if (mActivity != null)
                mActivity.finish();
        });

        // Cell roles depend on the adapter's count; with a count of 10, the owner's position 9
        // opens member removal and position 8 opens invites, while a non-owner's position 9 opens
        // invites.
        mGroupPerson.setOnItemClickListener((adapterView, view, position, id) -> {
            int length = mMemberAdapter.getCount();
            if (isOwner()) {
                if (position == length - 1) {// 踢人
                    targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
                } else if (position == length - 2) {// 添加群成員
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, 1);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                    mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
                } else {
                    // A tap on the user's own cell opens the personal info screen; any other
                    // member opens the single-chat detail screen for that member.
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    if (member.account != null
                            && member.account.equals(mAccount.innerAccount)) {
                        ActivityRouter.startActivity(mActivity, "com.zd.app.my.personal_info.PersonalInfoActivity");
                    } else {
                        // 查看群成员信息

                        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            } else {
                if (position == length - 1) {// 添加群成員
                    // A non-owner may invite only when allowInvites() returns 1; a null mGroup
                    // skips this check.
                    if (mGroup != null && mGroup.allowInvites() != 1) {
                        showMsg("仅群主可以邀请");
                        return;
                    }
                    // Worked case: a null mGroup or an inviteNeedConfirm() other than 1 passes 1
                    // to GroupType, and inviteNeedConfirm() of 1 passes 0.
                    boolean needInviteConfirm = mGroup == null || mGroup.inviteNeedConfirm() != 1;

                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId, needInviteConfirm ? 1 : 0);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                } else {
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    Logger.debug(TAG, member.account + "\t" + mAccount.innerAccount);
                    if (member.account != null
                            && member.account.equals(mAccount.innerAccount)) {
                        // For a non-owner, tapping their own cell opens the settings screen rather
                        // than personal info.
                        ActivityRouter.startActivity(mActivity, "com.zd.app.my.setting.MySettingActivity");
                    } else {
                        // 查看群成员信息

                        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            }

        });

    }

    @Override
    public void initViews() {

        // Sets up the top bar, reads the signed-in account used by later ownership and nickname
        // checks, and takes the group id from the Chat when one was passed.
        mGdetialTopbar.setOnBackClickListener(view -> mActivity.finish());
        mGdetialTopbar.setTitleRes(R.string.shequnxinxi, R.color.default_text_color);
        mAccount = AccountManager.getInstance().getAccount();
        if (mChat != null)
            mGroupId = mChat.getId();

        // 转让群主
        mManagerMore.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            targetFragment4S(ChangeGroupOwnerFragment.class.getName(), mGroup.groupId);
        });

        // The helper gets this fragment and the shared member list; the instance is not kept in a
        // field.
        new GroupMemberHelper(this, mGroupMembers);
        // With an ImGroup, its groupId replaces any id taken from the Chat, and the adapter gets
        // the owner so isOwner() can call setOwner on it.
        if (mGroup != null) {
            mGroupId = mGroup.groupId;
            mPresenter.loadGroupInfo(mGroupId);
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers, mGroup.groupOwner);
            isOwner();
            mDetialDisturbingSlide.setDefaultState(mGroup.isBother == 1);
            showInvite(mGroup);
        } else {
            // With only a Chat, the group is loaded from both the local and the online source, and
            // the adapter starts without an owner.
            mPresenter.loadGroupInfo(mGroupId);
            Logger.log("logN", "测试222");
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers);
            mPresenter.getOnlineGroupInfo(mGroupId);
        }

        // The three entries of this array label the top, middle and bottom actions of the invite
        // dialog.
        mButtomTips = getResources().getStringArray(R.array.group_chat_invite);


        mGroupPerson.setNumColumns(SHOW_MEMBER_COLUMN);
        mGroupPerson.setAdapter(mMemberAdapter);


        mButtomDialog = new BottomActionDialog(mActivity, mButtomTips, R.style.ButtomDialogStyle, new BottomActionDialog.BottomActionListener() {
            @Override
            public void onMiddleClick(View view) {
                // Each action sends its mode change only when the mode differs from
                // mAllowedStatused; otherwise it shows a message that the mode is already set.
                if (mAllowedStatused != 1)
                    mPresenter.setOwnerInvite(mGroupId);
                else showMsg(R.string.current_staus_yes);
            }

            @Override
            public void onBottomClick(View view) {
                if (mAllowedStatused != 2)
                    mPresenter.setFreeInvite(mGroupId);
                else showMsg(R.string.current_staus_yes);
            }

            @Override
            public void onTopClick(View view) {
                if (mAllowedStatused != 0)
                    mPresenter.setOnlyOwnerInvite(mGroupId);
                else showMsg(R.string.current_staus_yes);
            }
        });//构造弹出界面
        // Two-option dialog for the new logo: operation 1 picks from the gallery, operation 2
        // takes a photo.
        mBuilder = new LoadingDialog(mActivity, mActivity.getWindow(), getString(R.string.code_from_local), getString(R.string.code_camera));
        mBuilder.setOperation1ClickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery dialog stays open until storage permission is granted; the camera
                // path below dismisses it before asking.
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {

                    @Override
                    public void onGranted() {
                        mBuilder.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CODE_FROM_LOCAL); // 打开系统相册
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
                mBuilder.dismiss();
                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {

                    @Override
                    public void onGranted() {
                        // The file is kept so that onActivityResult can find the photo under
                        // CODE_CAMERA.
                        mCameraFile = CameraHelper.getInstance(GDetialFragment.this).takePhoto(CODE_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                        showDeny();
                    }
                });

            }
        });

        //群内自己昵称修改
        mLlSelfNickname.setOnClickListener(view -> {
            if (mGroup == null)
                return;
            mNickNameDialogFragment = EditDialogFragment.getInstance(getString(R.string.my_nickname_ingroup), getString(R.string.gdetial_search));
            mNickNameDialogFragment.setOkOnclick((dialog, content) -> {
                mPresenter.updateNickName4Group(mGroup.groupId, content);
            });
            mNickNameDialogFragment.show(getChildFragmentManager(), mNickNameDialogFragment.getClass().getSimpleName());
        });
    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }

    /**
     * Converts the captured file into a URI the crop step can use.
     */
    public Uri getFileUri(Context context, File file) {
        Uri uri;

        // From Android N on, a FileProvider content URI is needed; file URIs are used only on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String SHARE_FILE_PROVIDER = "com.zongdashangcheng.app.fileprovider";
            uri = FileProvider.getUriForFile(context, SHARE_FILE_PROVIDER, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 判断我是不是群主
     */
    private boolean isOwner() {
        // Recomputes ownership by comparing the signed-in account with groupOwner and updates the
        // adapter each time; with no group it returns the last cached value, which starts as
        // false.
        if (mGroup != null) {
            isOwner = AccountManager.getInstance().getAccount().innerAccount.equals(mGroup.groupOwner);
            mMemberAdapter.setOwner(isOwner);
            return isOwner;
        } else {
            return isOwner;
        }
    }

    /**
     * 邀请方式显示
     */
    private void showInvite(ImGroup group) {
        // The owner sees the invite rows and the dismiss label; non-owners' rows depend on
        // groupAdd.
        if (isOwner()) {
            mGdetialInviteTips.setVisibility(View.VISIBLE);
            mGdetialInvite.setVisibility(View.VISIBLE);
            mGdetialInviteLine.setVisibility(View.VISIBLE);
            mGdetialNameTips.setVisibility(View.VISIBLE);
            mGdetialClear.setVisibility(View.VISIBLE);
            ll_shequnquan.setVisibility(View.VISIBLE);
            mLlSelfNickname.setVisibility(View.VISIBLE);
            mLlSelfNickname_line.setVisibility(View.VISIBLE);

            mManagerMore.setVisibility(View.GONE);
            //解散该群（群主)
            mGroupDismiss.setText(R.string.group_dismiss);
            if (group != null) Logger.debug(TAG,group.toString());

            // Maps group.auth to mAllowedStatused and its tip text; an auth outside 0, 1 and 2, or
            // a null group, leaves both unchanged.
            if (group != null && group.auth == 1) {
                //群内邀请
                mAllowedStatused = 1;
                mGdetialInviteTips.setText(getString(R.string.group_invite_group));
            } else if (group != null && group.auth == 2) {
                //自由邀请
                mAllowedStatused = 2;
                mGdetialInviteTips.setText(getString(R.string.group_invite_open));
            } else if (group != null && group.auth == 0) {
                //只有我邀请
                mAllowedStatused = 0;
                mGdetialInviteTips.setText(getString(R.string.group_invite_only));
            }
        } else {
            //非群主身份
            mGdetialInviteTips.setVisibility(View.GONE);
            mGdetialInvite.setVisibility(View.GONE);
            mGdetialInviteLine.setVisibility(View.GONE);

            mManagerMore.setVisibility(View.GONE);

            // groupAdd 1 shows the member rows and the leave label, 2 shows the join label, and 3
            // also makes the button unclickable with a disabled background.
            mGdetialNameTips.setVisibility(View.VISIBLE);
            //是否加入该群
            if (groupAdd == 1) {
                mGdetialClear.setVisibility(View.VISIBLE);
                ll_shequnquan.setVisibility(View.VISIBLE);
                //群内自己的昵称
                mLlSelfNickname.setVisibility(View.VISIBLE);
                mLlSelfNickname_line.setVisibility(View.VISIBLE);
                //退出该群（成员）
                mGroupDismiss.setText(R.string.group_leave);
            } else if (groupAdd == 2) {
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);
                //加入该群（非群成员）
                mGroupDismiss.setText(R.string.art_enter_group);
            } else if (groupAdd == 3) {
                mGroupDismiss.setText(R.string.art_enter_group);
                mGroupDismiss.setClickable(false);
                mGroupDismiss.setBackgroundResource(R.drawable.exit_button_noable_click);
                mGdetialClear.setVisibility(View.GONE);
                ll_shequnquan.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Starts the crop screen and keeps its output URI in the field of the same name, which
     * setImageToView reads later.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean isCameraSource) {

        cropImageUri = ImageCropUtils.cropImage(mActivity, uri, outputX, outputY, requestCode, isCameraSource);
    }

    @Override
    public void onResume() {
        // Scrolls to the top before the base resume runs; the view may not be bound yet, so it is
        // checked for null.
        if (mGdetialParent != null)
            mGdetialParent.scrollTo(0, 0);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA: // 拍照修改头像
                    // The camera result carries no data, so the saved mCameraFile is cropped to
                    // 700 by 700 as a camera source.
                    if (mCameraFile != null && mCameraFile.exists())
                        cropImageUri(getFileUri(getActivity(), mCameraFile), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
                    break;
                case CODE_FROM_LOCAL: // 本地相册修改头像
                    // The gallery result's data URI is cropped the same way but marked as not
                    // coming from the camera.
                    if (data != null)
                        cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
                    break;
                // The crop output is read from cropImageUri inside setImageToView; data is not
                // used.
                case CROP_SMALL_PICTURE: // 取得裁剪后的图片
                    setImageToView(data);
                    break;
                // Any other OK result, for example one from a screen started for result, reloads
                // the group from the server.
                default:
                    Logger.debug(TAG, "====onActivityResult ===getGroupInfo=============");
                    mPresenter.getOnlineGroupInfo(mGroupId);
                    break;

            }
        }
    }

    /**
     * Takes the crop output path; from Android Q on, the path is resolved through FileUtils from
     * the URI.
     */
    public void setImageToView(Intent data) {

        mPicPath = cropImageUri.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            mPicPath = FileUtils.getFileFromUri(mActivity,cropImageUri).toString();

        updateIco();
    }

    /**
     * Crop size used for both new-logo sources.
     */
    public final int CROP_IMG_WIDTH = 700;//图片宽
    public final int CROP_IMG_HEIGHT = 700;//图片高

    /**
     * 修改头像
     */
    private void updateIco() {
        // Stores the new path directly on mGroup and gives the presenter the previous logo
        // alongside the changed group; mGroup must be set.
        ImGroup group = mGroup;
        String oldPicPath = group.groupLogo;
        group.groupLogo = mPicPath;
        mPresenter.updateGroupLogo(group, oldPicPath);
    }

    @Override
    public void showGroupInfo(ImGroup group) {
        // Replaces mGroup with the presenter's copy; addAll below requires mUserList to be
        // non-null.
        mGroup = group;

        mGdetialNameTips.setText(mGroup.groupName);
        mGdetialTopbar.setTitleText(mGroup.groupName, R.color.default_text_color);
        mGroupMembers.clear();
        mGroupMembers.addAll(mGroup.mUserList);
        mDetialDisturbingSlide.setDefaultState(mGroup.isBother == 1);

        // The auth-visibility row is shown only to the owner, and its switch is on when
        // getAuth_see() is 0.
        if (isOwner()) {
            mAuthSeeLayout.setVisibility(View.VISIBLE);
            mAuthSeeLine.setVisibility(View.VISIBLE);
            mAuthSeeSlide.setDefaultState(mGroup.getAuth_see() == 0);
        } else {
            mAuthSeeLayout.setVisibility(View.GONE);
            mAuthSeeLine.setVisibility(View.GONE);
        }

        showInvite(group);
        // The more-info entry appears only when the list has more than 41 members, that is 42 or
        // more.
        boolean isOver = mGroupMembers.size() > 41;
        mGroupInfo.setVisibility(isOver ? View.VISIBLE : View.GONE);
        ImageLoader.loadUserAvatar(mActivity, group.groupLogo, mGroupIco);
        //获取群内自己的昵称
        if (mGroup != null) {
            // Finds the signed-in user's entry by account and shows its nickname; the first match
            // wins.
            if (mGroup.mUserList != null && mGroup.mUserList.size() > 0) {
                for (int i = 0; i < mGroup.mUserList.size(); i++) {
                    GroupMember member = mGroup.mUserList.get(i);
                    if (member != null && member.account != null && member.account.equals(mAccount.innerAccount)) {
                        mGdetialSelfnicknameTips.setText(member.getNickName());
                        break;
                    }
                }
            }
        }
        // Redraws the grid last, after the member list has been refilled.
        showMember();
    }

    @Override
    public void showGroupMember(GroupMember member) {
        Logger.debug(TAG, "=====" + member);

        // Replaces the member with the same account at the same index so grid order is kept; a
        // member not found changes nothing, but the grid is still redrawn.
        if (mGroupMembers != null && mMemberAdapter != null) {

            for (int i = 0; i < mGroupMembers.size(); i++) {
                // TextUtils.equals treats two null accounts as equal.
                if (TextUtils.equals(mGroupMembers.get(i).account, member.account)) {
                    Logger.debug(TAG, "=====" + member);
                    mGroupMembers.remove(i);
                    mGroupMembers.add(i, member);
                    break;
                }
            }
            mMemberAdapter.notifyDataSetChanged();
        } else {
            return;
        }

    }

    @Override
    public void showGroupSate(int isAdd) {
        // Only stores the join state; it takes effect at the next showInvite call, which
        // showGroupInfo makes.
        groupAdd = isAdd;
    }


    public void showMember() {

        // The scroll reset runs 500 ms later, after the grid has laid out; the view is checked
        // again inside because it may be unbound by then.
        mMemberAdapter.notifyDataSetChanged();


        // 重新设置滚动位置
        if (mGdetialParent != null)
            mGdetialParent.postDelayed(() -> {
                if (mGdetialParent != null)
                    mGdetialParent.scrollTo(0, 0);
            }, 500);
    }

    @Override
    public void showFreeInvitate() {
        //自由邀请方式
        mAllowedStatused = 2;
        // The three callbacks below keep mAllowedStatused and the tip text in step, using the same
        // values as showInvite.
        mGdetialInviteTips.setText(getString(R.string.group_invite_open));
    }

    @Override
    public void showOwnerInvitate() {
        //群内群聊
        mAllowedStatused = 1;
        mGdetialInviteTips.setText(getString(R.string.group_invite_group));
    }

    @Override
    public void showOnlyOwnerInvitate() {
        //只有群主邀请
        mAllowedStatused = 0;
        mGdetialInviteTips.setText(getString(R.string.group_invite_only));
    }

    @Override
    public void succeed(Object value) {
        // Type 9 closes the screen, types 12 and 13 reload the group online, and other values or
        // non-EventMessage values are ignored.
        if (value instanceof EventMessage) {
            EventMessage message = (EventMessage) value;
            if (9 == message.type) {
                mActivity.finish();
            } else if (12 == message.type || 13 == message.type) {
                Logger.debug(TAG, "=== succeed==getOnlineGroupInfo===========");
                mPresenter.getOnlineGroupInfo(mGroupId);
            }
        }
    }

    @Override
    public void addSuccess(ImGroup group) {
        // After a join request, auth 0 opens the invalid-invitation screen with an owner-invite
        // message, auth 1 shows a request-sent toast, and any other value joins at once.
        if (group.auth == 0) {
            group.mErrorInfo = getString(R.string.need_qunzhu_invitation);
            startActivity(InvitateInvalidFragment.getGroupIntent(mActivity, group));
        } else if (group.auth == 1) {
            ToastUtils.show(getString(R.string.shenqing_push_success));
        } else {
            // Registers the group with the IM client, opens the group conversation with the same
            // type-3 Chat fields used for clearing history, and closes this screen.
            group.mIsQr = true;
            ImClient.getInstance().getGroupManager().addGroup(group.groupId);
            Chat chat = new Chat(group.getGroupId(), group.getGroupName(), TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, 3, group.mInviteId, group.groupOwner);
            targetFragment4P(ConversionFragment.class.getName(), chat);
            mActivity.finish();
        }
    }

    @Override
    public void showUpdateNickName4Group(String nickname) {
        // Shows the new nickname at once, updates the local store keyed by account and group, then
        // reloads this member so showGroupMember can replace its cell.
        mGdetialSelfnicknameTips.setText(nickname);
        DataRepository.getInstance().updateGroupNickName(mAccount.innerAccount, mGroupId);
        //刷新详情界面
        mPresenter.loadGroupMember(mGroupId, mAccount.innerAccount);
    }

    /**
     * 设置认证-是否可见
     */
    @Override
    public void setAuthSeeSuccess(boolean see) {
        // Sets the switch without a toggle callback, so no further setAuthSee request is sent.
        mAuthSeeSlide.setDefaultState(see);
    }

    /**
     * 屏蔽群设置按钮
     */
    public void setBlocked(boolean isBlocked) {
        // Sets the block switch to the reported state.
        mGdetialShieldSlide.setDefaultState(isBlocked);
    }

}
