/*
 * Filter form for the refund list, with fields for refund number, order number, buyer name, start
 * date and end date. Both dates are picked through one shared DatePickerDialog listener. isOne
 * tells that listener which text view to fill. Each picker is bounded by the other date, so the
 * start cannot come after the end. OK returns the trimmed values, mapping the date placeholder to
 * an empty string. Clear empties every field and returns all-empty filters. Both buttons finish
 * with RESULT_OK.
 */
package com.zd.app.merchants.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;

import app.util.DateUtils;

import java.util.Calendar;

public class Screen extends BaseActivity implements View.OnClickListener {

    public EditText tuikuanEditText;
    public EditText dingdanEditText;
    public EditText maijiaEditText;
    public TextView qishitime;
    public TextView jiezhitime;
    public Intent intent;


    /**
     * Holds the last date picked, or today's date, and seeds the next dialog. Both dialogs
     * therefore open on whichever date was picked most recently.
     */
    public int mYear;
    public int mMonth;
    public int mDay;

    /**
     * True while the start date is being picked and false for the end date.
     */
    public boolean isOne = true;

    public DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added when building the text.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String dateText;
            // The four branches zero-pad month and day to two digits, giving yyyy-MM-dd. Example:
            // month index 2 and day 5 give "-03-05"; month index 10 and day 12 give "-11-12".
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    dateText = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append("0").append(mDay).toString();

                } else {
                    dateText = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append(mDay).toString();

                }
            } else {
                if (mDay < 10) {
                    dateText = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append("0").append(mDay).toString();

                } else {
                    dateText = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();

                }
            }


            // onClick sets isOne before showing the dialog, which routes the text to the right
            // view.
            if (isOne) {
                qishitime.setText(dateText);
            } else {
                jiezhitime.setText(dateText);
            }
        }
    };


    @Override
    public void initData() {
        super.initData();
        // Until a date is picked, both dialogs open on today.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view).setOnClickListener(this);
        qishitime = (TextView) findViewById(R.id.qishitime);
        qishitime.setOnClickListener(this);
        jiezhitime = (TextView) findViewById(R.id.jiezhitime);
        jiezhitime.setOnClickListener(this);
        findViewById(R.id.okButton).setOnClickListener(this);
        findViewById(R.id.cleanButton).setOnClickListener(this);
        tuikuanEditText = (EditText) findViewById(R.id.tuikuanEditText);
        String hint = getString(R.string.storesettings_qingshuru);
        // Each hint is the shared prompt prefix joined to a field-specific suffix.
        tuikuanEditText.setHint(hint + getString(R.string.app_string_766));
        dingdanEditText = (EditText) findViewById(R.id.dingdanEditText);
        dingdanEditText.setHint(hint + getString(R.string.app_string_767));
        maijiaEditText = (EditText) findViewById(R.id.maijiaEditText);
        maijiaEditText.setHint(hint + getString(R.string.app_string_768));

    }

    @Override
    public void onClick(View v) {
        // Tapping this view closes the screen without setting a result, so RetreatList gets a
        // non-OK code and keeps its current filters.
        if (v.getId() == R.id.view) {
            finish();
        } else if (v.getId() == R.id.qishitime) {
            isOne = true;
            DatePickerDialog dlg = new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay);
            String time = jiezhitime.getText().toString();
            // Empty text and the placeholder both mean no end date yet, so no bound is set.
            // Otherwise the end date is parsed with yyyy-MM-dd, the format the listener writes,
            // and becomes the maximum.
            if (!TextUtils.isEmpty(time) && !time.equals(getString(R.string.withdraw_bank_select))) {
                dlg.getDatePicker().setMaxDate(DateUtils.parseTime(time, "yyyy-MM-dd"));
            }

            dlg.show();
        } else if (v.getId() == R.id.jiezhitime) {
            isOne = false;
            DatePickerDialog dlg = new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay);
            String time = qishitime.getText().toString();
            if (!TextUtils.isEmpty(time) && !time.equals(getString(R.string.withdraw_bank_select))) {
                // Mirrors the start-date case: a chosen start date becomes the minimum selectable
                // end date.
                dlg.getDatePicker().setMinDate(DateUtils.parseTime(time, "yyyy-MM-dd"));
            }

            dlg.show();
        } else if (v.getId() == R.id.okButton) {
            String tuikuan = tuikuanEditText.getText().toString().trim();
            String dingdan = dingdanEditText.getText().toString().trim();
            String maijia = maijiaEditText.getText().toString().trim();

            String qishi = qishitime.getText().toString().trim();
            String jiezhi = jiezhitime.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("refund", tuikuan);
            intent.putExtra("order", dingdan);
            intent.putExtra("username", maijia);
            // The placeholder means unset, so it is sent as an empty string and RetreatList sends
            // an empty date filter.
            intent.putExtra("startdate", getString(R.string.withdraw_bank_select).equals(qishi) ? "" : qishi);
            intent.putExtra("enddate", getString(R.string.withdraw_bank_select).equals(jiezhi) ? "" : jiezhi);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.cleanButton) {
            tuikuanEditText.setText("");
            dingdanEditText.setText("");
            maijiaEditText.setText("");
            // The date views are set to empty rather than the placeholder. Both states count as
            // unset elsewhere in this class.
            qishitime.setText("");
            jiezhitime.setText("");
            Intent intent = new Intent();
            intent.putExtra("refund", "");
            intent.putExtra("order", "");
            intent.putExtra("username", "");
            intent.putExtra("startdate", "");
            intent.putExtra("enddate", "");
            // Clear also returns RESULT_OK, so the list reloads without any filters.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_screen);

    }
}
