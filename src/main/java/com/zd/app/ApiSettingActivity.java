/*
 * Lets the user pick one of three server setups (type 0, 1 or 2), shows its host, app id and
 * message-server fields, and saves them through AppUtils before relaunching the app. onCreate
 * looks up some views itself and gets the rest from ButterKnife. It then wires the three radio
 * buttons so each check stores the choice in type and calls setData to fill the fields. Checking
 * the radio button that matches the stored type replays that listener at startup. Saving writes
 * the five fields plus type and enables the setting, exit writes the type 0 values and disables
 * it, and both end the process after a 500 ms delay.
 */
package com.zd.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.activity.WelcomActivity;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import app.common.base.RestartRunnable;
import app.util.AppUtils;

public class ApiSettingActivity extends BaseActivity {
    public Button btSave;

    public TopBackBar title;
    public EditText etHost;

    public RadioButton rbOpen;
    public RadioButton rbClose;
    @BindView(R.id.zdyClose)
    public RadioButton zdyClose;
    @BindView(R.id.im_ip)
    public EditText imIp;
    @BindView(R.id.im_duankou)
    public EditText imDuankou;
    @BindView(R.id.im_oss)
    public EditText imOss;
    @BindView(R.id.appid)
    public EditText appid;
    @BindView(R.id.exit)
    public Button exit;
    /**
     * Selected setup: 0 and 1 are fixed presets with locked fields, and 2 is a custom setup whose
     * fields can be edited. Any other stored value checks no radio button.
     */
    public int type=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_setting);
        // Must run before zdyClose, imIp and the other bound views are used below, since only the
        // binding sets them.
        ButterKnife.bind(this);
        title = ((TopBackBar) findViewById(R.id.titleBar));
        etHost = ((EditText) findViewById(R.id.etHost));
        btSave = ((Button) findViewById(R.id.btSave));
        rbOpen = ((RadioButton) findViewById(R.id.rbOpen));
        rbClose = ((RadioButton) findViewById(R.id.rbClose));
        type=AppUtils.getType();
        rbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton compoundButton,
                    boolean b) {
                if (b){
                    type=0;
                    setData(0);

                }

            }
        });
        rbClose.setOnCheckedChangeListener((compoundButton,
                                            b) -> {
                    if (b){
                        type=1;
                        setData(1);

                    }

                });
        zdyClose.setOnCheckedChangeListener((compoundButton,
                                             b) -> {
            if (b){
                type=2;
                setData(2);

            }

        });
        // The listeners are attached first so that setChecked runs setData when it changes the
        // checked state. A stored type outside 0..2 leaves every radio button unchecked and the
        // fields untouched.
        if (type==0){
            rbOpen.setChecked(true);
        }else if (type==1){
            rbClose.setChecked(true);
        }else if (type==2){
            zdyClose.setChecked(true);
        }
        title.setOnBackClickListener(new TopBackBar.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        title.setTitleText(getString(R.string.app_3_7_string_0),
                R.color.default_titlebar_title_color);
        // Restores the same IM address, upload URL and port that setData(0) shows, clears host and
        // app id, and resets type to 0.
        exit.setOnClickListener((view)->{
            AppUtils.setApiSettingEnabled(false);
            AppUtils.setHost("");
            AppUtils.setAppId("");
            AppUtils.setImIp("msg.example");
            AppUtils.setImOss("https://msg.example/assist/up/fileUpload");
            AppUtils.setImPort("15220");
            AppUtils.setType(0);
            // Handler() posts on this thread's looper; the restart runnable runs first and
            // System.exit then ends this process.
            new Handler().postDelayed(() -> {
                new RestartRunnable(this).run();
                System.exit(0);
            },500);
        });
        // For types 0 and 1 the fields hold the preset text that setData put there, so those
        // presets are what gets saved; only type 2 saves what the user typed.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setApiSettingEnabled(true);
                AppUtils.setHost(etHost.getText().toString().trim());
                AppUtils.setAppId(appid.getText().toString().trim());
                AppUtils.setImIp(imIp.getText().toString().trim());
                AppUtils.setImOss(imOss.getText().toString().trim());
                AppUtils.setImPort(imDuankou.getText().toString().trim());
                AppUtils.setType(type);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // FLAG_ACTIVITY_CLEAR_TOP plus System.exit means the next start goes
                        // through WelcomActivity and reads the saved values.
                        Intent it=new Intent(ApiSettingActivity.this, WelcomActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        System.exit(0);
                    }
                }, 500);

            }
        });
    }

    /**
     * Locks the five fields for the presets and unlocks them for type 2, then fills them: types 0
     * and 1 get fixed values with host and app id cleared, and type 2 gets what AppUtils has
     * stored. setFocusableInTouchMode is set only on the unlock path, so a touch can focus an
     * unlocked field again.
     */
    private void setData(int t) {
        if (t==1||t==0){
            etHost.setFocusable(false);
            appid.setFocusable(false);
            imDuankou.setFocusable(false);
            imIp.setFocusable(false);
            imOss.setFocusable(false);

        }else {
            etHost.setFocusable(true);
            etHost.setFocusableInTouchMode(true);
            appid.setFocusable(true);
            appid.setFocusableInTouchMode(true);
            imDuankou.setFocusable(true);
            imDuankou.setFocusableInTouchMode(true);
            imIp.setFocusable(true);
            imIp.setFocusableInTouchMode(true);
            imOss.setFocusable(true);
            imOss.setFocusableInTouchMode(true);
        }
        if (t==0){
            etHost.setText("");
            appid.setText("");
            imDuankou.setText("15220");
            imIp.setText("msg.example");
            imOss.setText("https://msg.example/assist/up/fileUpload");

        }else if (t==1){
            etHost.setText("");
            appid.setText("");
            imDuankou.setText("5220");
            imIp.setText("msg-test.example");
            imOss.setText("http://msg-test.example/assist/up/fileUpload");
        }else if (t==2){
            etHost.setText(AppUtils.getHost());
            appid.setText(AppUtils.getAppId());
            // The string concatenation converts the stored port into text for setText.
            imDuankou.setText(AppUtils.getImPort()+"");
            imIp.setText(AppUtils.getImIp());
            imOss.setText(AppUtils.getImOss());
        }

    }

}
