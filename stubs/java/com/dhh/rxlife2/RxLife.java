// Stand-in for RxLife (com.dhh.rxlife2, not served here): ends an Observable when the owner's
// lifecycle reaches a given event (ON_DESTROY for bindOnDestroy).
package com.dhh.rxlife2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Cancellable;

public class RxLife {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;

    private RxLife(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static RxLife with(LifecycleOwner owner) {
        return new RxLife(owner);
    }

    public <T> ObservableTransformer<T, T> bindOnDestroy() {
        return bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    public <T> ObservableTransformer<T, T> bindUntilEvent(final Lifecycle.Event event) {
        final Observable<Lifecycle.Event> until = Observable.create(new ObservableOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final ObservableEmitter<Lifecycle.Event> emitter) {
                final LifecycleEventObserver observer = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event e) {
                        if (e == event) {
                            emitter.onNext(e);
                        }
                    }
                };
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!emitter.isDisposed()) {
                            owner.getLifecycle().addObserver(observer);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                owner.getLifecycle().removeObserver(observer);
                            }
                        });
                    }
                });
            }
        });
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(until);
            }
        };
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
