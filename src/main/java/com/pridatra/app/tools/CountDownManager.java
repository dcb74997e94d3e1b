/*
 * Runs RxUtil countdowns and forwards each event to the listener registered for the given type.
 * The listener is looked up again on every event, not captured at the start. A screen can
 * therefore detach with removeListener and reattach with setListener during a countdown, and it
 * then receives the remaining ticks. The Disposable is never kept, so a countdown runs until
 * RxUtil's stream ends, whether or not anyone listens.
 */
package com.pridatra.app.tools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CountDownManager {

    private CountDownManager() {}

    private volatile static CountDownManager countDownManager;

    public static int TYPE_LOGIN_SMS = 0;
    public static int TYPE_SMS_DIALOG = 1;
    public static int TYPE_FORGET_PASS = 2;
    public static int TYPE_UPDATE_MOBILE = 3;
    public static int TYPE_UPDATE_MOBILE_NEW = 4;

    /**
     * Holds one listener per type; setListener replaces any earlier listener for that type.
     */
    private Map<Integer,CountDownListener> countDownListenerMap = new HashMap<>();

    public static CountDownManager getInstance() {
        if (null == countDownManager) {
            synchronized (CountDownManager.class) {
                if (null == countDownManager) {
                    countDownManager = new CountDownManager();
                }
            }
        }
        return countDownManager ;
    }


    public void countDown(int time,int type) {
        RxUtil.countdown(time)
                .doOnSubscribe(disposable -> {
                    if (getListener(type) != null) {
                        getListener(type).doOnSubscribe();
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Checked on every event because the listener may be removed between
                        // ticks; events with no listener are dropped.
                        if (getListener(type) != null) {
                            getListener(type).onNext(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getListener(type) != null) {
                            getListener(type).onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getListener(type) != null) {
                            getListener(type).onComplete();
                        }
                    }
                });
    }

    public CountDownListener getListener(int type) {
        return countDownListenerMap.get(type);
    }

    public void setListener(CountDownListener countDownListener,int type) {
        this.countDownListenerMap.put(type,countDownListener);
    }

    /**
     * Only detaches the listener; a countdown already running for this type keeps going.
     */
    public void removeListener(int type) {
        this.countDownListenerMap.remove(type);
    }

    public interface CountDownListener {
        void doOnSubscribe();
        void onNext(Long number);
        void onError();
        void onComplete();
    }
}
