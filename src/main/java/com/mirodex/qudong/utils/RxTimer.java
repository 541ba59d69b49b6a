package com.mirodex.qudong.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A one-shot or repeating timer on RxJava. The callback runs on the main thread. The timer keeps the
 * last task it scheduled; cancelScheduled stops that one.
 */
public class RxTimer {

    private Disposable disposable;

    /** Calls back once, after milliseconds. */
    public void scheduleDelayed(long milliseconds, final TimerCallback callback) {
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick(callback));
    }

    /** Calls back every milliseconds, with the count of earlier ticks (0, 1, 2, ...). */
    public void scheduleInterval(long milliseconds, final TimerCallback callback) {
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick(callback));
    }

    public void cancelScheduled() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static Consumer<Long> tick(final TimerCallback callback) {
        return new Consumer<Long>() {
            @Override
            public void accept(Long number) {
                if (callback != null) {
                    callback.onTick(number);
                }
            }
        };
    }

    public interface TimerCallback {
        void onTick(long number);
    }
}
