/*
 * Turns Retrofit results into three outcomes for subclasses: success, token failure, or failure
 * with a message. onResponse routes on the status field of the parsed BaseHttpModel body. A
 * missing body is handed to onFailure as a RuntimeException, which then reports through onFail
 * unless the call was cancelled.
 */
package com.obbenia.xlzs_jkmj.common.http;

import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T extends BaseHttpModel> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A timeout is reported even when the call was cancelled, since only the other branch
        // checks for cancellation.
        if (t instanceof SocketTimeoutException) {
            // 连接超时
            onFail("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
        } else {
            String value = t.getMessage();
            // A call that its screen cancelled reports nothing.
            if (!call.isCanceled()) {
                // A throwable without a message falls back to a fixed generic text.
                onFail(value == null ? "\u8bf7\u6c42\u5931\u8d25" : value);
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T data = response.body();

        if (data != null) {
            // Only 200 counts as success. 400 goes to onTokenFailed, and 404 and 0 pass the
            // server's msg on. Any other status gets the same generic text as a failure without a
            // message.
            if (data.status == 200) {
                onSucc(response);
            } else if (data.status == 400) {
                onTokenFailed(data.msg);
            } else if (data.status == 404 || data.status == 0) {
                onFail(data.msg);
            } else {
                onFail("\u8bf7\u6c42\u5931\u8d25");
            }
        } else {
            // The wrapped exception is not a timeout, so it reaches onFail carrying the HTTP
            // status message, unless the call was cancelled.
            onFailure(call, new RuntimeException("response error,detail = " + response.message()));
        }
    }

    public abstract void onSucc(Response<T> rsp);

    public abstract void onFail(String msg);

    public abstract void onTokenFailed(String msg);
}
