/*
 * Lets the user type a server host, wraps it into an http URL ending in /sitems/, and hands that
 * URL back to whichever activity launched this page, as the "server" extra with RESULT_OK.
 */
package com.obbenia.xlzs_jkmj.view.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;

/**
 * 服务器切换页面
 */
public class ServerConfActivity extends BaseActivity {
    private EditText serverEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.server_conf_layout;
    }

    //提交服务器地址
    private void submitServerAddress() {
        String server = serverEditText.getText().toString();
        StringBuffer serverBf = new StringBuffer();
        serverBf.append("http://");
        serverBf.append(server);
        serverBf.append("/sitems/");
        Intent data = new Intent();
        data.putExtra("server", serverBf.toString());
        // The caller reads the URL from its result under the key "server"; finish() then returns
        // control to it.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle("服务器切换");
        leftEnable();
        // The field is looked up here because initViews is empty, and submitServerAddress reads
        // it, so it must be set before the button can fire.
        serverEditText = $(R.id.edit_text);
        $(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitServerAddress();
            }
        });
    }
}
