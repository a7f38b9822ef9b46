/*
 * Lists articles in an AdapterView. getView reuses rows through the holder kept in the view's tag,
 * fills the image, formatted publish time, read count and title, and makes the row open the
 * article's web page. That page URL carries the user's access token as device when one is stored,
 * or else the default "app".
 */
package com.zd.app.base.fragment.mall.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.adapter.bean.FdArticleBean;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.DateUtils;
import app.util.ImageLoader;
import lib.core.app.AccountManager;
import app.core.net.ApiConfig;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter{

    public Context context;
    public List<FdArticleBean.ArticleBean> articles;
    /**
     * Sent as the device query parameter; it starts as "app" and is overwritten by the account
     * token on a tap when one exists.
     */
    public String device = "app";
    public ArticleListAdapter(Context context, List<FdArticleBean.ArticleBean> articles){
        this.context=context;
        this.articles=articles;
    }

    @Override
    public int getCount() {
        // Requires articles to be non-null.
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    @Override
    public View getView(int i, View view,final ViewGroup viewGroup) {
        // Only a fresh view gets a new holder; a recycled view already carries its holder in the
        // tag, which the cast below relies on.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.article_item,viewGroup,false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        //根据索引赋值
        final FdArticleBean.ArticleBean bean  = articles.get(i);
        String image =  bean.getImage()==null?"":bean.getImage();
        if(bean != null){
            if(image != null){
                ImageLoader.loadDefaultImage(context,image,viewHolder.mImage);
            }
            // u_time is multiplied by 1000, so it is read as seconds and passed on as
            // milliseconds.
            viewHolder.mPublishTime.setText(DateUtils.formatDate(bean.getU_time()*1000));
            viewHolder.mReadCount.setText(bean.getLook_num()+context.getString(R.string.shop_string_0));
            viewHolder.mTitle.setText(bean.getTitle());
        }


        viewHolder.rtlayout_article.setOnClickListener(v->{
            // The account is read on each tap, so a login after the row was bound still takes
            // effect.
            Account account = AccountManager.getInstance().getAccount();
            if(account!=null&&!TextUtils.isEmpty(account.getAccessToken())) {
                device = account.getAccessToken();
            }
            Intent intent = new Intent(context, Web.class);
            // NEW_TASK lets the start succeed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title",context.getString(R.string.shop_string_1));
            intent.putExtra("url", ApiConfig.BASE_URL + "/wap/#/crowdfund/article/detail/"+bean.getArticle_id()+"?device=" + device);
            context.startActivity(intent);
        });

        return view;
    }

    public static class ViewHolder{
        @BindView(R2.id.rtlayout_article)
        public RelativeLayout rtlayout_article;
        @BindView(R2.id.image)
        public RoundImageView mImage;
        @BindView(R2.id.title)
        public TextView mTitle;
        @BindView(R2.id.publish_time)
        public TextView mPublishTime;
        @BindView(R2.id.read_count)
        public TextView mReadCount;
        public ViewHolder(View convertView){
            ButterKnife.bind(this, convertView);
        }
    }
}
