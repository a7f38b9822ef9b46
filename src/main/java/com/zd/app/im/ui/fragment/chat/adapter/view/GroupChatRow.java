/*
 * Names a conversation row after its group by fetching the group's info from the repository, with
 * the conversation key as the group id. A successful non-null result goes to onNameIco with the
 * group's name and logo. A failure or a null group leaves the row showing the id placeholder that
 * bind set.
 */
package com.zd.app.im.ui.fragment.chat.adapter.view;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;

import app.im.callback.ResultCallback;
import app.im.conversation.adapter.ConversationAdapter;
import app.im.data.DataRepository;

/** A group conversation: named after the group, with its logo. */
public class GroupChatRow extends BaseChatRow {

    public GroupChatRow(BaseFragment fragment, ConversionEntity item, int position, ConversationAdapter adapter) {
        super(fragment, item, position, adapter);
    }

    @Override
    public void loadNameIco(String key) {
        // The callback may arrive after the row has been rebound; onNameIco's tag check guards
        // against that.
        DataRepository.getInstance().getGroupInfo(key, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                // A group with an empty name is also dropped later by onNameIco.
                if (group != null) {
                    onNameIco(key, group.groupName, group.groupLogo);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }
}
