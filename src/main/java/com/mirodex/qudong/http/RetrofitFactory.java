/*
 * Sends the app's requests to one HTTP server through Retrofit with RxJava 2 and reports results
 * by listener, consumer or EventBus. Each call builds a fresh Api from getBaseUrl, runs the
 * request on the io scheduler and adds its Disposable to the caller's CompositeDisposable, so
 * disposing that container cancels every pending request. Only postClockInfo and checkFirmware
 * deliver on the main thread; the status report and the download callbacks stay on an io thread,
 * and the download streams its body into a file while posting progress events.
 */
package com.mirodex.qudong.http;

import android.content.Context;

import com.app.log.LogConstants;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.FirmwareBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.clock.ClockListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Calls to the vendor's server (watch faces, firmware) and downloads from it. Its address is the
 * setting "qudong.server.url" (a system property), this machine by default.
 */
public class RetrofitFactory {

    private static final String TAG = "RetrofitFactory";
    /**
     * Read on every request, so changing this system property redirects calls made afterwards.
     */
    public static final String SERVER_URL_PROPERTY = "qudong.server.url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8080/";

    interface Api {
        @FormUrlEncoded
        @POST("clock/info")
        Observable<ZClockBean> clockInfo(@Field("mid") String mid, @Field("width") String width, @Field("height") String height);

        @FormUrlEncoded
        @POST("firmware/check")
        Observable<FirmwareBean> firmwareCheck(@Field("mid") String mid, @Field("version") String version, @Field("deviceid") String deviceId);

        @FormUrlEncoded
        @POST("firmware/status")
        Observable<ResponseBody> firmwareStatus(@Field("mid") String mid, @Field("version") String version,
                                                @Field("deviceid") String deviceId, @Field("status") String status, @Field("data") String data);

        /**
         * Streaming leaves the body unbuffered, so a large file is read from the connection as it
         * is written instead of held in memory.
         */
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    /** The server's address, ending in "/". */
    public static String getBaseUrl() {
        // Retrofit rejects a base URL whose path lacks a trailing "/", so one is appended when
        // missing.
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    private static Api api() {
        // Gson turns JSON bodies into the bean types, and the RxJava 2 adapter lets Api methods
        // return Observables.
        return new Retrofit.Builder().baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /**
     * Cancels every request in the container; RxJava disposes anything later added to a disposed
     * CompositeDisposable at once, so further calls need a new container.
     */
    public static void disposeQuietly(CompositeDisposable disposables) {
        disposables.dispose();
    }

    /** Asks for the watch faces that fit the watch (its model and screen size, as it reported them). */
    public static void postClockInfo(Context context, CompositeDisposable disposables, final ClockListener listener) {
        // Preference keys are read exactly as spelled, each defaulting to an empty string when
        // never saved.
        disposables.add(api().clockInfo(SharedPrefs.getString(context, "device_mid", ""),
                SharedPrefs.getString(context, "device_wight", ""), SharedPrefs.getString(context, "device_hight", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZClockBean>() {
                    @Override
                    public void accept(ZClockBean bean) {
                        listener.onClock(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // String.valueOf turns a null error message into the text "null" instead
                        // of passing null on.
                        listener.onMessage(String.valueOf(error.getMessage()));
                    }
                }));
    }

    /** Asks for the newest firmware of the watch model mid; the answer arrives on the main thread. */
    public static void checkFirmware(String mid, String version, String deviceId, CompositeDisposable disposables,
                                     Consumer<FirmwareBean> onResult, Consumer<Throwable> onError) {
        disposables.add(api().firmwareCheck(mid, version, deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    /** Reports the watch's status to the server; the answer is not used. */
    public static void postFirmwareStatus(String mid, String version, String deviceId, String status, String data,
                                          CompositeDisposable disposables) {
        // No observeOn, so the body is closed on the io thread; closing releases the connection
        // though the reply is ignored.
        disposables.add(api().firmwareStatus(mid, version, deviceId, status, data).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        body.close();
                    }
                }, logError("status")));
    }

    /** Downloads url into dest, posting ZMessageEvent(11054, DownloadBean) as it goes. */
    public static void downloadFileWithProgress(Context context, String url, File dest, CompositeDisposable disposables) {
        downloadFileWithProgress(url, dest, disposables, 11054);
    }

    /**
     * Downloads url into dest, posting ZMessageEvent(eventCode, DownloadBean) as it goes: the first
     * with none read, the last, with all bytes read, once the file is complete, or with 0 of 0
     * after a failure, the partial file deleted.
     */
    public static void downloadFileWithProgress(final String url, final File dest, CompositeDisposable disposables,
                                                final int eventCode) {
        // One-element arrays let the anonymous callbacks change these values; started records
        // whether the first progress event went out.
        final boolean[] started = {false};
        disposables.add(api().download(url).subscribeOn(Schedulers.io()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws IOException {
                // OkHttp reports -1 when the length is unknown, so total may be -1 in every event
                // but the last.
                final long total = body.contentLength();
                final long[] read = {0};
                EventBus.getDefault().post(new ZMessageEvent(eventCode, new DownloadBean(0, total)));
                started[0] = true;
                // Counting happens in this wrapper as FileUtils pulls the body into dest, so
                // progress follows the write.
                FileUtils.writeSourceToFile(Okio.buffer(new ForwardingSource(body.source()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // End of stream returns -1, which is not added. The event is skipped when
                        // read equals total so the full count appears only after writing ends: 300
                        // bytes in chunks of 100 give (0,300), (100,300), (200,300), then
                        // (300,300).
                        if (count > 0) {
                            read[0] += count;
                            if (read[0] != total) {
                                EventBus.getDefault().post(new ZMessageEvent(eventCode, new DownloadBean(read[0], total)));
                            }
                        }
                        return count;
                    }
                }), dest);
                // Uses the bytes actually read for both values, so the last event shows completion
                // even when total was -1 or wrong.
                EventBus.getDefault().post(new ZMessageEvent(eventCode, new DownloadBean(read[0], read[0])));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                LogConstants.log(TAG, url, error);
                // A failure after the first event deletes the partial file and posts only (0,0); a
                // failure before it posts (0,-1) and then (0,0).
                if (started[0]) {
                    dest.delete();
                } else {
                    EventBus.getDefault().post(new ZMessageEvent(eventCode, new DownloadBean(0, -1)));
                }
                EventBus.getDefault().post(new ZMessageEvent(eventCode, new DownloadBean(0, 0)));
            }
        }));
    }

    /**
     * Builds an error consumer that only logs, tagging the failure with what.
     */
    private static Consumer<Throwable> logError(final String what) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                LogConstants.log(TAG, what, error);
            }
        };
    }
}
