/*
 * Loads invitation details and creates a group through DataRepository, reporting back to
 * GroupInvitateView. The Activity is taken from the view at construction, so createGroup can still
 * finish it after detachView clears the view. Callbacks are not kept for disposal; the success
 * handlers check the view for null instead.
 */
package app.group.invitate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupInvitateInfo;
import com.zd.app.xsyimlibray.R;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;

public class GroupInvitatePresenterImpl implements GroupInvitatePresenter {

    public GroupInvitateView view;
    public DataRepository repository;
    public Activity activity;

    public GroupInvitatePresenterImpl(GroupInvitateView baseView) {
        this.view = baseView;
        this.view.setPresenter(this);
        this.activity = baseView.getActivity();
        repository = DataRepository.getInstance();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void queryInvitateInfo(String groupId) {
        // Reads from the view before the request, so it must be attached at call time; only the
        // success path tolerates a detached view.
        String loading = view.getActivity().getString(R.string.hold_on);
        repository.getInvitateInfo(groupId, new ResultCallback<GroupInvitateInfo>(view, loading) {
            @Override
            public void onSuccess(GroupInvitateInfo data) {
                if (view != null) {
                    view.showInvitateInfo(data);
                }
            }
        });
    }

    @Override
    public void createGroup(String groupName, String member) {
        // Fixed type value sent with every audit request.
        int type = 1;
        String loading = view.getActivity().getString(R.string.hold_on);
        repository.auditInvitate(groupName, type,new ResultCallback<ImGroup>(view, loading) {
            @Override
            public void onSuccess(ImGroup data) {
                // Members are added and the screen closed only when the result carries a group id.
                if (data != null && data.getGroupId() != null) {
                    //添加群成员
                    if (!TextUtils.isEmpty(member)) {
                        // member is a comma-separated account list; for example "a,b" yields two
                        // ids.
                        String[] ids = member.split(",");
                        Log.d("logXsyGroupManager", "addGroupMembers()" + data.getGroupId() + ", ids=" + member);
                        if (ids != null && ids.length > 0) {
                            ImClient.getInstance().getGroupManager().addGroupMembers(data.getGroupId(), ids);
                        }
                    }
                    // Runs even if the view was detached, because the Activity was kept from the
                    // constructor.
                    activity.finish();
                    if (view != null) {
                        view.showMsg(R.string.audit_success);
                        view.auditSuccess();
                    }
                }
            }
        });
    }
}
