/*
 * Supplies reusable RxJava pieces: transformers that end subscriptions with a lifecycle, move work
 * to the io scheduler and deliver on the main thread, unwrap HttpResponse objects, and turn raw
 * response bodies into bitmaps or strings, plus second-based timers. httpCompose chains the
 * scheduler transformer and handleResult, and handleResult uses createData to emit a successful
 * result.
 */
package com.pridatra.app.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dhh.rxlife2.RxLife;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class RxUtil {

  /**
   * 绑定LifecycleOwner,在OnDestroy时结束Rx订阅...
   *
   * @param owner 生命周期provider
   * @return 原始流
   */
  public static <T> ObservableTransformer<T, T> bindToLifecycle(LifecycleOwner owner) {
    // Disposes the upstream subscription when the owner reaches ON_DESTROY.
    return f -> f.compose(RxLife.with(owner).bindOnDestroy());
  }

  public static <T> ObservableTransformer<T, T> bindToStop(LifecycleOwner owner) {
    // Ends at ON_STOP instead, so a screen that is stopped and restarted must subscribe again.
    return f -> f.compose(RxLife.with(owner).bindUntilEvent(Lifecycle.Event.ON_STOP));
  }

  /**
   * 线程调度器...
   *
   * @return 原始流
   */
  public static <T> ObservableTransformer<T, T> schedulersTransformer() {
    // subscribeOn moves the subscription to the io pool; observeOn sends every later operator and
    // the subscriber to the main thread.
    return f -> f.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 对网络接口返回的bean的简单处理
   *
   * @return 原始流
   */
  public static <T> ObservableTransformer<HttpResponse<T>, T> handleResult() {
    // A success emits the unwrapped result through createData. Codes 0004 and 0006 post a
    // TokenOutEvent with the server message and complete with no items, so subscribers see neither
    // onNext nor onError. Any other code becomes an ApiException carrying the message and code.
    return f -> f.flatMap(result -> {
          if (result.isSuccess()) {
            return createData(result.getResult());
          } else if (result.getCode().equals("0004")) {
            //token过期
            EventBus.getDefault().post(new TokenOutEvent(result.getMessage()));
            return Observable.empty();
          } else if (result.getCode().equals("0006")) {
            EventBus.getDefault().post(new TokenOutEvent(result.getMessage()));
            return Observable.empty();
          } else {
            //返回服务器的错误
            return Observable.error(new ApiException(result.getMessage(), result.getCode()));
          }
        }
    );
  }

  /**
   * 线程调度 封装返回结果
   *
   * @param <T> 泛型
   * @return T
   */
  public static <T> ObservableTransformer<HttpResponse<T>, T> httpCompose() {
    return observable ->
        observable
            .compose(schedulersTransformer())
            .compose(handleResult());
  }


  /**
   * 把流的结果转换为bitmap展示..
   *
   * @return 原始流
   */
  public static ObservableTransformer<ResponseBody, Bitmap> transformerBitmap() {
    return f -> f.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(responseBody -> {
          Bitmap bitmap = null;
          try {
            bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (bitmap == null) {
            // Whether decodeStream returned null or threw (the exception is only printed), the
            // result ends in this error, so subscribers never receive a null bitmap.
            throw new IllegalStateException("Response body could not be decoded as a bitmap");
          }
          return bitmap;
        });
  }

  /**
   * 把流的结果转换为String格式一般转换字段
   *
   * @return 原始流
   */
  public static ObservableTransformer<ResponseBody, String> transWx() {
    return f -> f.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(responseBody -> responseBody.string());
  }



  /**
   * 发送一个秒的计时
   *
   * @param time .
   * @return .
   */
  public static Observable<Long> countdown(int time) {
    int countTime = time;
    // Negative input is clamped to zero, which yields a single 0 item.
    if (time < 0) {
      countTime = 0;
    }
    final int finalCountTime = countTime;
    // The first tick comes at once, then one per second; for time 3, ticks 0..3 map to 3, 2, 1, 0
    // and take(4) completes after the 0.
    return Observable.interval(0, 1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new io.reactivex.functions.Function<Long, Long>() {
          @Override
          public Long apply(Long aLong) throws Exception {
            /**
             * 倒序输出剩余秒数
             * 01234
             * 43210
             */
            return (finalCountTime - aLong);
          }
        })
        .take(countTime + 1);
  }

  /**
   * 延迟发送
   *
   * @param initialDelay .
   * @param second .
   * @return .
   */
  public static Observable<Long> interval(int initialDelay, int second) {
    // First tick after initialDelay seconds, then one every second seconds, counting up from 0 and
    // never completing on its own.
    return Observable.interval(initialDelay, second, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }




  /**
   * 用于直接返回一个对象
   *
   * @param t 泛型
   * @param <T> .
   * @return .
   */
  public static <T> Observable<T> createData(final T t) {
    // create runs once per subscription, so each subscriber gets its own emission of the same
    // value.
    return Observable.create(new ObservableOnSubscribe<T>() {
      @Override public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        try {
          // A null value is emitted as an empty string, so the stream still delivers exactly one
          // item before completing. ApiCallback hands a subscriber of another type null instead.
          emitter.onNext(t == null ? (T) "" : t);
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
        }
      }
    });
  }
}
