package com.mirodex.qudong.utils.async;

import android.annotation.SuppressLint;

import com.mirodex.qudong.utils.rx.callback.ComputationCallback;
import com.mirodex.qudong.utils.rx.callback.IoCallback;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.utils.rx.callback.ResultTask;

import io.reactivex.c.g;
import io.reactivex.w;
import io.reactivex.x;
import io.reactivex.y;

public class RxTaskRunner {
    /**
     * Runs execute through observeOn with io.reactivex.f.a.b(). The returned subscription is
     * dropped, so the call cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnIo(final IoCallback<T> ioCallback) {
        w.just(ioCallback)
                .observeOn(io.reactivex.f.a.b())
                .subscribe(new g<IoCallback<T>>() {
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
     * Same as runOnIo, but io.reactivex.f.a.d() is passed to observeOn.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnComputation(final ComputationCallback<T> computationCallback) {
        w.just(computationCallback)
                .observeOn(io.reactivex.f.a.d())
                .subscribe(new g<ComputationCallback<T>>() {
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
     * Same as runOnIo, but io.reactivex.a.b.a.a() is passed to observeOn.
     */
    @SuppressLint("CheckResult")
    public static <T> void runOnMain(final MainCallback<T> mainCallback) {
        w.just(mainCallback)
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new g<MainCallback<T>>() {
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
     * onStart and getValue run under subscribeOn, and onComplete runs under observeOn. The emitted
     * value is not passed to onComplete.
     */
    @SuppressLint("CheckResult")
    public static <T> void runTask(final ResultTask<T> task) {
        w.create(new y<T>() {
            @Override
            public void a(x<T> e) {
                // onStart runs first, so a setValue call inside it decides what is emitted.
                task.onStart();
                e.onNext(task.getValue());
                e.onComplete();
            }
        })
                .subscribeOn(io.reactivex.f.a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new g<T>() {
                    @Override
                    public void accept(T t) {
                        task.onComplete();
                    }
                });
    }
}
