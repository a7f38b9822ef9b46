/*
 * Runs a message context menu as a separate activity whose layout depends on the message type
 * passed in the intent. The caller builds the extras with getBundle, and onCreate reads them,
 * picks one of four layouts and hides that layout's revoke entry. Each action method returns its
 * own ConversionFragment result code together with the message position, then finishes. A touch
 * released outside the content view closes the menu without setting a result.
 */
package com.zd.app.im.ui.dialog.conmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

public class ContextMenu extends BaseActivity {

    public View mContentView;
    /**
     * Defaults used when the intent lacks these extras; -1 means no position was given.
     */
    public int mPosition = -1, mType = 5;

    public static String PARAM_POSTION = "PARAM_POSTION";
    public static String PARAM_TYPE = "PARAM_TYPE";
    public static String PARAM_ISRECEIVE = "PARAM_ISRECEIVE";
    public static String PARAM_ISIMOJI = "PARAM_ISIMOJI";
    /**
     * Key for the position in the result intent, which differs from the request key PARAM_POSTION.
     */
    public static String POSITION = "MSG_POSITION";

    public boolean isReceive;
    public boolean isEmoji = false;
    public TextView mMenuRevoke;

    private void doIntent() {
        Intent intent = this.getIntent();
        mPosition = intent.getIntExtra(PARAM_POSTION, -1);
        mType = intent.getIntExtra(PARAM_TYPE, 5);
        isReceive = intent.getBooleanExtra(PARAM_ISRECEIVE, false);
        isEmoji = intent.getBooleanExtra(PARAM_ISIMOJI, false);
    }

    /**
     * This overload leaves out the emoji flag, so doIntent reads it as false and the copy entry
     * stays visible.
     */
    public static Bundle getBundle(final int position, final int type, boolean isReceive) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_POSTION, position);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_ISRECEIVE, isReceive);
        return bundle;
    }

    public static Bundle getBundle(final int position, final int type, boolean isReceive, boolean isEmoji) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_POSTION, position);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_ISRECEIVE, isReceive);
        bundle.putBoolean(PARAM_ISIMOJI, isEmoji);
        return bundle;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        doIntent();
        // The type is compared with enum ordinals, so callers must pass XsyMessage.Type ordinal
        // values.
        if (mType == XsyMessage.Type.TXT.ordinal()) {
            setContentView(R.layout.context_menu_for_text);
            mMenuRevoke = findViewById(R.id.text_menu_revoke);
            // Emoji text messages hide the copy entry.
            if (isEmoji) {
                findViewById(R.id.copy_text).setVisibility(View.GONE);
            }
        } else if (mType == XsyMessage.Type.LOCATION.ordinal()) {
            setContentView(R.layout.context_menu_for_location);
            mMenuRevoke = findViewById(R.id.location_menu_revoke);
        } else if (mType == XsyMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.context_menu_for_image);
            mMenuRevoke = findViewById(R.id.img_menu_revoke);
        } else if (mType == XsyMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.context_menu_for_voice);
            mMenuRevoke = findViewById(R.id.voice_menu_revoke);
        }

        // The revoke entry is hidden for every type, whatever the direction of the message.
        mMenuRevoke.setVisibility(View.GONE);

        // The layout is set and its views are looked up before the base onCreate runs.
        super.onCreate(savedInstanceState);

        // This content view is used below to decide whether a touch landed inside the menu.
        mContentView = findViewById(R.id.content);
    }

    public void copy(View v) {
        // Every action passes back mPosition, which is -1 if the caller gave none.
        setResult(ConversionFragment.RESULT_CODE_COPY, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    public void forward(View v) {
        setResult(ConversionFragment.RESULT_CODE_FORWARD, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    public void revoke(View v) {
        setResult(ConversionFragment.RESULT_CODE_REVOKE, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    public void download(View v) {
        setResult(ConversionFragment.RESULT_CODE_DWONLOAD, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    public void toCloud(View v) {
        setResult(ConversionFragment.RESULT_CODE_TO_CLOUD, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    public void delete(View v) {
        setResult(ConversionFragment.RESULT_CODE_DELETE, new Intent().putExtra(POSITION, mPosition));
        this.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release of a touch is checked; down and move events pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 获取触摸坐标对应界面元素的X坐标
            float x = mContentView.getX();
            // 获取触摸坐标对应界面元素的Y坐标
            float y = mContentView.getY();
            // 获取触摸坐标X
            float evX = ev.getX();
            // 获取触摸坐标Y
            float evY = ev.getY();
            // The inside test uses strict bounds and extends the bottom edge by 50 pixels. For a
            // content view at (100, 200) sized 500 by 300, a release at (300, 520) counts as
            // inside, while one at (300, 560) closes the menu.
            if (evX > x && evX < x + mContentView.getWidth()
                    && evY > y && evY < y + mContentView.getHeight() + 50) {
                return super.dispatchTouchEvent(ev);
            } else {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
