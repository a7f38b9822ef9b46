/*
 * Shows saved accounts as list rows, each with its loginUser text and an avatar loaded through
 * ImageLoader. A row's delete button passes that row's Account to the presenter's removeAccount.
 * Rows are recycled: the first inflation caches the child views in a ViewHolder stored as the
 * row's tag, and later binds read them back from the tag.
 */
package app.login.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.lg4e.entity.Account;
import com.zongdashangcheng.app.R;

import app.util.ImageLoader;
import app.login.contract.LoginPresenter;
import app.util.Logger;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    public List<Account> accounts;
    public LayoutInflater inflater;
    public Context context;
    public LoginPresenter listener;
    public AccountAdapter(List<Account> accounts, Context context,LoginPresenter listener) {
        this.accounts = accounts;
        this.context = context;
        this.listener  = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the framework asks getItem only for positions below
        // this count.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying
        // accounts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder holder = null;
        // Inflation and findViewById run only when there is no recycled row; otherwise the holder
        // comes back from the tag set below.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.account, null);
            holder.accountName = convertView.findViewById(R.id.wx_account_list_item_account);
            holder.avatar = convertView.findViewById(R.id.wx_account_list_item_ico);
            holder.deleteButton =convertView.findViewById(R.id.wx_account_list_item_account_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Logger.log("AccountAdapter","==============");

        // Final so the click lambda can capture it.
        final Account account = (Account) getItem(position);
        // The listener is replaced on every bind because a recycled row would otherwise still
        // delete the account it showed before.
        holder.deleteButton.setOnClickListener(v -> {
            Logger.log("AccountAdapter","==============");
          listener.removeAccount(account);
        });

        holder.accountName.setText(account.loginUser);
        ImageLoader.loadUserAvatar(context, account.ico, holder.avatar);
        return convertView;
    }

    /**
     * Caches the three child views of one row so rebinding skips findViewById.
     */
    public static class ViewHolder {
         public TextView accountName;
         public ImageView deleteButton;
         public RoundImageView avatar;
    }
}
