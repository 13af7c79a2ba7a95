/*
 * Checks the old, new and confirm password fields locally, then sends MD5 digests of the old and
 * new passwords to the update service. On success it clears the remembered password in the
 * "userData" store and sends the user back to login. Each validation failure shows an alert and
 * returns before any network call, and a token failure also forces a logout.
 */
package com.obbenia.xlzs_jkmj.view.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.util2.ContextUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;

import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity {

    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.upd_pwd_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("修改密码");
        oldPwdEdit = $(R.id.old_pwd_et);
        newPwdEdit = $(R.id.new_pwd_et);
        confirmPwdEdit = $(R.id.confirm_pwd_et);
    }

    /**
     * Every click the base class routes here runs the base handling first and then starts a
     * submission, whichever view was tapped.
     */
    @Override
    public void click_listener(View v) {
        super.click_listener(v);
        submitPasswordUpdate();
    }

    private void submitPasswordUpdate() {
        // All three values are trimmed, so " abc123 " counts as six characters and matches
        // "abc123" in the confirm check.
        String old_pwd = oldPwdEdit.getText().toString().trim();
        String new_pwd = newPwdEdit.getText().toString().trim();
        String confirm_pwd = confirmPwdEdit.getText().toString().trim();

        // The checks run in a fixed order and the first failure wins, so a short new password is
        // reported before an empty confirm field.
        if (TextUtils.isEmpty(old_pwd)) {
            showAlert("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(new_pwd)) {
            showAlert("请输入新密码");
            return;
        }
        // The length is counted after trimming, so "12345" is rejected but "123457" passes this
        // check.
        if (new_pwd.length() < 6) {
            showAlert("密码长度不能少于六位");
            return;
        }
        // Digits have no case, so this rejects only the exact string 123456; other weak six-digit
        // values pass.
        if (new_pwd.equalsIgnoreCase("123456")) {
            showAlert("您的密码安全级别太低，请修改您的密码");
            return;
        }
        if (TextUtils.isEmpty(confirm_pwd)) {
            showAlert("请再次输入新密码");
            return;
        }
        if (!new_pwd.equals(confirm_pwd)) {
            showAlert("两次密码不一致，请重新输入");
            return;
        }

        showProgressDialog();
        // Only the two ContextUtils.md5 digests are sent, never the plain text; the confirm value
        // is used just for the local equality check.
        RetrofitClient.createService(BussService.class)
                .updatePassword(ContextUtils.md5(old_pwd), ContextUtils.md5(new_pwd))
                .enqueue(new MyCallback<BaseHttpModel>() {
                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        dismissProgressDialog();
                        showAlert("修改成功，请重新登录");
                        // The remember flag is set to "N" and the stored password is emptied, so
                        // the old password is no longer kept in the "userData" store when the
                        // login screen opens.
                        SpUtils spUtils = SpUtils.getInstance("userData");
                        spUtils.putString("remember_pwd", "N");//用户是否点击记住密码：Y：记住，N:不记住
                        spUtils.putString("userLoginPass", "");//用户登录密码
                        logoutToLogin();
                    }

                    @Override
                    public void onFail(String error) {
                        // A failure with no network connection gets a fixed connectivity message;
                        // otherwise the server's error text is shown as it is.
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(error);//服务异常
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onTokenFailed(String error) {
                        showAlert(error);
                        logoutToLogin();
                    }
                });
    }

}
