/*
 * Lists the bindable account kinds, one row each. Every row is built in code as a horizontal
 * layout holding a label and a button. The button hands the row's type and current status to the
 * screen's BindOperator, which decides whether to bind or unbind. A status of 1 means the kind is
 * bound.
 */
package core.lib.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.my.BindAccount;
import com.zd.app.pojo.BindStatus;
import com.zongdashangcheng.app.R;

import java.util.List;

/**
 * One row per bindable account kind with its state and a bind / unbind button that hands the
 * kind and state to the screen's operator.
 */
public class BindStatusAdapter extends BaseAdapter {

    public Context context;
    public List<BindStatus> list;
    public BindAccount.BindOperator operator;

    public BindStatusAdapter(Context context, List<BindStatus> list, BindAccount.BindOperator operator) {
        this.context = context;
        this.list = list;
        this.operator = operator;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindStatus status = list.get(position);
        // convertView is not reused: each call builds a new row.
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(context);
        // The label falls back to the type when there is no name, and adds the account only when
        // the status is 1. For example, name "Phone", status 1 and account "abc" give "Phone abc";
        // status 0 gives "Phone".
        name.setText((status.getName() == null ? status.getType() : status.getName())
                + (status.getStatus() == 1 && status.getAccount() != null ? " " + status.getAccount() : ""));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        // A status of 1 offers unbinding, and any other status offers binding.
        button.setText(status.getStatus() == 1 ? R.string.un_bind_btn_text : R.string.bind_btn_text);
        // The status is read when the button is clicked, and the operator gets the current status
        // so it can choose between binding and unbinding.
        button.setOnClickListener(v -> operator.operate(status.getType(), status.getStatus()));
        row.addView(button);
        return row;
    }
}
