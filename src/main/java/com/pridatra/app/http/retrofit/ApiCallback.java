/*
 * Abstract RxJava observer that turns a stream's events into three hooks: onSuccess for each item,
 * onError with an ApiException for any failure, and onFinish when the stream ends. Failures that
 * are not already an ApiException are mapped to a status string and a localized message read
 * through AppManager's application. RxJava ends a stream with either onError or onComplete, so
 * onFinish runs once per stream end, after onError on failure; onSuccess alone never triggers it.
 */
package com.pridatra.app.http.retrofit;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.pridatra.app.R;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.tools.AppManager;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 *   Description : Api回调处理类
 */

public abstract class ApiCallback<T> extends DisposableObserver<T> {

    public abstract void onFinish();

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException apiException);

    /**
     * RxUtil.createData stands "" in for a null result, so a subscriber of any other type gets
     * that null back.
     */
    @Override
    public void onNext(T response) {
        onSuccess("".equals(response) && !takesString() ? null : response);
    }

    private boolean takesString() {
        // Reads the type argument from the concrete subclass's direct superclass, so only a class
        // that extends ApiCallback<String> directly, such as an anonymous new
        // ApiCallback<String>() {}, counts; a deeper subclass or a raw one yields false and gets
        // null for "".
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == String.class;
    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onError(apiException);
        } else {
            String msg;
            String status;
            if (e instanceof ConnectException) {
                status = "ConnectException";
                msg =AppManager.getsApplication().getString(R.string.network_error_and_late);
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                status = "JsonParseException";
                msg =AppManager.getsApplication().getString(R.string.parse_error_and_late);
            } else if (e instanceof HttpException) {
                status = "HttpException";
                msg =AppManager.getsApplication().getString(R.string.timeout_and_late);
            } else if (e instanceof SocketTimeoutException) {
                status = "SocketTimeoutException";
                msg =AppManager.getsApplication().getString(R.string.timeout_and_late);
            } else if (e instanceof UnknownHostException) {
                status = "UnknownHostException";
                msg =AppManager.getsApplication().getString(R.string.timeout_and_late);
            } else {
                status = "netException";
                msg =AppManager.getsApplication().getString(R.string.network_error_and_late);
            }
            // The empty second argument and the status chosen above form the error the subclass
            // sees; for example, an UnknownHostException arrives with status
            // "UnknownHostException" and the timeout message.
            ApiException exception = new ApiException(msg, "", status);
            onError(exception);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
