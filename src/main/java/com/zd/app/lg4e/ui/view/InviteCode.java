/*
 * Turns six single-character EditText boxes, inflated into this LinearLayout, into one code entry
 * field. Each box gets a TextWatcher that moves focus to the next box once a character is typed
 * into an empty box. Boxes two to six also get a key listener: pressing Backspace on an empty box
 * jumps back to the previous box and clears it. All watchers share one previousText field that
 * holds a box's text from before its latest edit, and getAllText joins the six boxes into the
 * finished code.
 */
package com.zd.app.lg4e.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zongdashangcheng.app.R;

public class InviteCode extends LinearLayout {

    /**
     * Filled by initViews in layout order, tv_code1 to tv_code6; setupListeners relies on this
     * order to chain focus from box to box.
     */
    public EditText codeBox1,codeBox2,codeBox3,codeBox4,codeBox5,codeBox6;
    /**
     * One field serves all six watchers because each edit's beforeTextChanged runs before
     * afterTextChanged on the same box.
     */
    public String previousText = null;

    public InviteCode(Context context) {
        this(context, null);
    }

    public InviteCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        View view = View.inflate(context, R.layout.invite_code, this);
        codeBox1 = (EditText) view.findViewById(R.id.tv_code1);
        codeBox2 = (EditText) view.findViewById(R.id.tv_code2);
        codeBox3 = (EditText) view.findViewById(R.id.tv_code3);
        codeBox4 = (EditText) view.findViewById(R.id.tv_code4);
        codeBox5 = (EditText) view.findViewById(R.id.tv_code5);
        codeBox6 = (EditText) view.findViewById(R.id.tv_code6);

        // Must come after all six lookups, because the neighbouring boxes are passed in by value
        // and would otherwise be null.
        setupListeners();
    }

    // 设置删除键监听
    public void setBackspaceFocus(final EditText previousET, EditText currentET) {
        currentET.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText editText = (EditText) v;
                // The text is trimmed, so a box holding only spaces counts as empty; returning
                // true consumes the key. Clearing the previous box fires its own watcher, which
                // sees empty text and keeps focus on that box.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (previousET != null) {
                        previousET.requestFocus();
                        previousET.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 1. 设置文本监听
     * @param previousET 上一个 EditText
     * @param currentET 当前内容改变的EditText
     * @param nextET 下一个 EditText
     */
    public final void bindAutoAdvance(final EditText previousET, final EditText currentET, final EditText nextET) {
        currentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("InviteCode", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = currentET.getText().toString().trim();

                // 只有在输入前为空时才前进到下一个
                if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(previousText) && text.length() == 1) {
                    requestFocusSafely(nextET);
                    if (currentET == codeBox6) getAllText();
                } else if (TextUtils.isEmpty(text)) {
                    requestFocusSafely(currentET);
                }
            }
        });
    }

    // 2. 请求焦点安全方法
    public final void requestFocusSafely(EditText et) {
        if (et != null) et.requestFocus();
    }

    // 3. 获取全部文本的方法
    public String getAllText() {
        // Empty boxes add nothing, so the result can be shorter than six characters.
        return codeBox1.getText().toString().trim()
                + codeBox2.getText().toString().trim()
                + codeBox3.getText().toString().trim()
                + codeBox4.getText().toString().trim()
                + codeBox5.getText().toString().trim()
                + codeBox6.getText().toString().trim();
    }

    // 4. 统一设置所有监听器
    public final void setupListeners() {
        // 设置文本自动前进监听
        bindAutoAdvance(null, codeBox1, codeBox2);
        bindAutoAdvance(codeBox1, codeBox2, codeBox3);
        bindAutoAdvance(codeBox2, codeBox3, codeBox4);
        bindAutoAdvance(codeBox3, codeBox4, codeBox5);
        bindAutoAdvance(codeBox4, codeBox5, codeBox6);
        // codeBox6 has no next box, so focus stays on it after the last character.
        bindAutoAdvance(codeBox5, codeBox6, null);

        // 设置退格键监听
        setBackspaceFocus(codeBox1, codeBox2);
        setBackspaceFocus(codeBox2, codeBox3);
        setBackspaceFocus(codeBox3, codeBox4);
        setBackspaceFocus(codeBox4, codeBox5);
        setBackspaceFocus(codeBox5, codeBox6);
    }

}
