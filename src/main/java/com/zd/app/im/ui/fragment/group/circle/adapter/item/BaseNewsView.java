/*
 * Base for the article list item views. The constructor inflates the subclass layout, looks up the
 * shared title, author, time, view-count and more-button views, and then lets the subclass look up
 * its own views. setData stores the group, article, position and listener, fills the shared views,
 * and then calls the subclass's bindContent. The more button is shown only when the signed-in
 * account owns the group or wrote the article.
 */
package com.zd.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;

import app.util.DateUtils;
import app.group.circle.adapter.GroupArticleAdapter;
import lib.core.app.AccountManager;
import shared.core.app.chat.util.EmojiTextUtil;

import java.math.BigDecimal;

/**
 * 文章列表各种布局的基类
 */
public abstract class BaseNewsView extends LinearLayout {

    public GroupArticleAdapter.ItemClickListener listener;
    public GroupArticleBean article;
    public int position;

    public TextView authorTv;
    public  TextView lookNumTv;
    public  TextView timeTv;
    public  TextView titleTv;

    public  ImageView moreIv;
    public Context context;
    public LayoutInflater inflater;
    public ImGroup group;
    public BaseNewsView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The inflater is set before init() because each subclass's inflateLayout uses it. init()
        // runs inside this super constructor, before subclass field initializers run, so subclass
        // view fields set in bindChildViews must not have initializers or they would be reset
        // afterwards.
        init();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int viewId){
        // The cast is unchecked, so a mismatched type fails with ClassCastException where the
        // result is assigned.
        return (T)findViewById(viewId);
    }

    public abstract void inflateLayout();

    public final void bindCommonViews(){

        authorTv = findView(R.id.author);
        lookNumTv = findView(R.id.look_num);
        timeTv = findView(R.id.news_item_time);
        titleTv = findView(R.id.news_item_title);

        moreIv = findView(R.id.more_operate);

    }
    public abstract void bindChildViews();

    public final void init(){
        // The layout must be inflated before either lookup, or findViewById finds nothing.
        inflateLayout();
        bindCommonViews();
        bindChildViews();
    }

    public final boolean isEditable(){
        // True when the account's inner account equals the group owner or the article's user_id.
        // It is false with no article, no account or an empty inner account.
        Account info = AccountManager.getInstance().getAccount();

        if (article != null && info != null){
            String imAccount = info.innerAccount;

            //群主身份
            if (group !=null && !TextUtils.isEmpty(imAccount) && imAccount.equals(group.groupOwner)){
                return true;
            }

            //作者
            String user_id = article.getUser_id();
            if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(imAccount) && user_id.equals(imAccount)){
                return true;
            }
        }

        return false;
    }

    public final void fillCommonData(){
        if (article != null) {
            String title = article.getTitle();
            String desc = "";
            if (article.getIs_top() == 1) {
                 desc = getContext().getString(R.string.g_circle_set_top);
            }
            // The red span covers only the suffix. Title "News" (length 4) plus a 3-char top tag
            // spans 4 to 7, and a non-top article gets the empty range 4 to 4.
            SpannableString spanString = EmojiTextUtil.buildSpan( title + desc, title.length(),  title.length()+ desc.length(),
                    (int) (titleTv.getTextSize() / 2), R.color.red_FC4343);

            titleTv.setText(spanString);

            // toPlainString gives the numeric time as plain digits with no exponent before it is
            // formatted.
            timeTv.setText( DateUtils.formatRelativeTime(new BigDecimal(article.getW_time()).toPlainString()) );
            lookNumTv.setText(article.getLook_num()+ "人" );
            authorTv.setText(article.getAuthor());
            if (isEditable()) {
                moreIv.setVisibility(VISIBLE);
            }else {
                moreIv.setVisibility(GONE);
            }
            // The handler reads the listener and position fields when clicked, so the values from
            // the latest setData are used.
            moreIv.setOnClickListener(v -> {
                if (listener != null){
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    public abstract void bindContent();

    /**
     * The fields are stored before fillCommonData and bindContent because both read them.
     */
    public void setData(ImGroup group, GroupArticleBean article, int position, GroupArticleAdapter.ItemClickListener listener ){
        this.article = article;
        this.position = position;
        this.listener = listener;
        this.group = group;
        fillCommonData();
        bindContent();
    }
}
