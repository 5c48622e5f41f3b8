// Replacement of com.rxjava.rxlife.RxLife (RxLife library): toMain(owner) delivers on the main
// thread and disposes the subscription when the owner's lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {
    private RxLife() {
    }

    /** For upstream.to(RxLife.toMain(owner)).subscribe(observer). */
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LifeObserver<T>(owner.getLifecycle(), observer));
            }
        };
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Lifecycle lifecycle;
        private final Observer<? super T> downstream;
        private volatile Disposable upstream;
        private volatile boolean done;

        LifeObserver(Lifecycle lifecycle, Observer<? super T> downstream) {
            this.lifecycle = lifecycle;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            onMain(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else if (!done) {
                    lifecycle.addObserver(this);
                }
            });
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (finish()) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (finish()) {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (finish()) {
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return done;
        }

        /** Marks the end once; true for the caller that ended it. */
        private synchronized boolean finish() {
            if (done) {
                return false;
            }
            done = true;
            onMain(() -> lifecycle.removeObserver(this));
            return true;
        }
    }
}
