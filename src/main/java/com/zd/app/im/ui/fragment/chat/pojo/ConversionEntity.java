/*
 * Holds what one conversation row shows, with edit and selection flags, and sorts a list of these
 * rows so the conversation with the newest last message comes first.
 */
package com.zd.app.im.ui.fragment.chat.pojo;

import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天界面--实体类
 */
public class ConversionEntity {

	public String mName;
	
	/**
	 * Must be non-null wherever the list is sorted or the entity is printed, since both read from
	 * it without a check.
	 */
	public XsyImConversation mConversation;
	
	public int mType;
	
	public boolean isEdit = false;
	public boolean isSelect = false;

	public int mCount;

	public String mIco;

	/*
	 * 通过IM 聊天最后一条时间排序，最新的在前
	 */
	public static void sortConByLastTime(List<ConversionEntity> list) {
		// Sorts the given list in place; Collections.sort is stable, so rows that compare equal
		// keep their relative order.
		Collections.sort(list, new Comparator<ConversionEntity>() {
			@Override
			public int compare(ConversionEntity lhs, ConversionEntity rhs) {
				XsyMessage rightMessage = rhs.mConversation.getLastMessage();
				XsyMessage leftMessage = lhs.mConversation.getLastMessage();

				// Entries with no last message sort after all entries that have one, and count
				// as equal among themselves.
				if (null != leftMessage && null != rightMessage) {
					// Descending by time: lhs at 100 and rhs at 200 gives 1, so the row at 200
					// goes first.
					return rightMessage.getMsgTime() == leftMessage.getMsgTime() ? 0
							: rightMessage.getMsgTime()>leftMessage.getMsgTime() ? 1 : -1;
				} else if (null == leftMessage && null == rightMessage) {
					return 0;
				} else {
					return null == leftMessage ? 1 : -1;
				}
			}
		});
	}

	public boolean isEdit() {
		return isEdit;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	@Override
	public String toString() {
		return "ConversionEntity{" +
				"id=" + mConversation.getConversationId() +
				", mName='" + mName + '\'' +
				'}';
	}
}
