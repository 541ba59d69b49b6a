/*
 * Static helpers that hand a callback to an RxJava 2 scheduler. The three run methods wrap the
 * callback in a one-item Observable and call its execute on the io, computation or Android main
 * thread. runTask calls a ResultTask's onStart and getValue on an io thread, then its onComplete
 * on the main thread. Each call returns at once and keeps no subscription, so work cannot be
 * cancelled, and errors go only to RxJava's global error handler.
 */
package com.mirodex.qudong.utils.async;

import android.annotation.SuppressLint;

import com.mirodex.qudong.utils.rx.callback.ComputationCallback;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.utils.rx.callback.ResultTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxTaskRunner {
    /**
     * Runs execute through observeOn with Schedulers.io(). The returned subscription is
     * dropped, so the call cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnIo(final IoCallback<T> ioCallback) {
        // just emits the callback object itself; observeOn moves that emission, and so the accept
        // call below, onto an io thread.
        Observable.just(ioCallback)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<IoCallback<T>>() {
                    @Override
                    public void accept(IoCallback<T> callback) {
                        runIo(callback);
                    }

                    public void runIo(IoCallback<T> callback) {
                        callback.execute();
                    }
                });
    }

    /**
     * Same as runOnIo, but Schedulers.computation() is passed to observeOn.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnComputation(final ComputationCallback<T> computationCallback) {
        Observable.just(computationCallback)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<ComputationCallback<T>>() {
                    @Override
                    public void accept(ComputationCallback<T> callback) {
                        runComputation(callback);
                    }

                    public void runComputation(ComputationCallback<T> callback) {
                        callback.execute();
                    }
                });
    }

    /**
     * Same as runOnIo, but AndroidSchedulers.mainThread() is passed to observeOn.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnMain(final MainCallback<T> mainCallback) {
        Observable.just(mainCallback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainCallback<T>>() {
                    @Override
                    public void accept(MainCallback<T> callback) {
                        runMain(callback);
                    }

                    public void runMain(MainCallback<T> callback) {
                        callback.execute();
                    }
                });
    }

    /**
     * onStart and getValue run inside the create block, which subscribeOn places on an io thread,
     * so onStart does not run on the main thread. The emitted value then crosses to the main
     * thread, where it only triggers onComplete and is not passed on. If getValue returns null,
     * RxJava 2 signals an error instead of onNext, so onComplete is skipped.
     */
    @SuppressLint("CheckResult")
    public static <T> void runTask(final ResultTask<T> task) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                task.onStart();
                e.onNext(task.getValue());
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        task.onComplete();
                    }
                });
    }
}
