/*
 * Runs compute() on an RxJava I/O scheduler thread and delivers its value to onResult() on the
 * Android main thread; subclasses supply both halves.
 */
package com.pritedex.base.util;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class ObservableTask<T> {

    /**
     * Each call builds and subscribes a fresh Observable, so compute() runs once per execute()
     * call.
     */
    public void execute() {
        Observable<T> observable = createObservable();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        ObservableTask.this.onResult(result);
                    }
                });
    }


    private Observable<T> createObservable() {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Emits exactly one value per subscription.
                subscriber.onNext(compute());
            }
        });
    }

    /**
     * 返回结果
     */
    public abstract void onResult(T result);

    /**
     * 计算结果
     */
    public abstract T compute();
}
