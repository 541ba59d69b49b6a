package com.mirodex.qudong.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Description: glide的静态工具类
 */

public final class GlideUtils {

    /**
     * Only static helpers exist, so the class is final and cannot be instantiated.
     */
    private GlideUtils() {
        // utility class
    }

    /**
     * Return the on disk cache directory that is used by the global Glide singleton.
     *
     * @see #getPhotoCacheDir(Context, String)
     * @see #with(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Can return null when no cache directory is available, so callers must check before using
        // the file.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Return the on disk cache directory that is used by the global Glide singleton with a given
     * name.
     *
     * @see #getPhotoCacheDir(Context)
     * @see #with(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Gets the global singleton instance of {@link Glide}.
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // The first call builds the global Glide instance. Later calls return that same instance.
        return Glide.get(context);
    }

    /**
     * Initializes the global singleton instance of {@link Glide} with the given instance.
     *
     * @param glide A singleton instance.
     * @deprecated Use {@link #initGlide(Context, GlideBuilder)} instead.
     */
    @SuppressLint("VisibleForTests")
    @Deprecated
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        // Replaces the global singleton directly. Kept for tests only, and deprecated in favour of
        // the builder overload.
        Glide.init(glide);
    }

    /**
     * Initializes the global singleton instance of {@link Glide} from the given
     * {@link GlideBuilder}.
     *
     * @param context The application context to use.
     * @param builder A {@link GlideBuilder} to apply to the {@link Glide} singleton
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Meant for tests. It sets up the global singleton from the builder instead of the default
        // configuration.
        Glide.init(context, builder);
    }

    /**
     * Tears down the global instance of {@link Glide}.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        // Releases the global instance. Meant for tests that need a fresh Glide between runs.
        Glide.tearDown();
    }

    /**
     * Begin a load with Glide that will be tied to the lifecycle of the {@link android.content.Context} given.
     *
     * @param context Any context, will not be null.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast assumes Glide hands back a GlideRequests. If it returns any other
        // RequestManager, this line throws ClassCastException, and so does each with overload
        // below.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Begin a load with Glide that will tied to the lifecycle of the given {@link Activity}.
     *
     * @param activity The activity that owns the returned Request.
     * @return A RequestManager for the given activity that can be used to start a load.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Begin a load with Glide that will be tied to the lifecycle of the given
     * {@link FragmentActivity}.
     *
     * @param activity The fragment activity that owns the returned Request.
     * @return A RequestManager for the given FragmentActivity that can be used to start a load.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Begin a load with Glide that will be tied to the lifecycle of the given
     * (support) {@link Fragment}.
     *
     * @param fragment The fragment that owns the returned Request.
     * @return A RequestManager for the given Fragment that can be used to start a load.
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Begin a load with Glide that will be tied to the lifecycle of the given
     * (platform) {@link android.app.Fragment}.
     *
     * @deprecated Use {@link #with(Fragment)} with the support {@link Fragment} instead.
     */
    @NonNull
    @Deprecated
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Begin a load with Glide that will be tied to the lifecycle of the given
     * {@link android.view.View}.
     *
     * @param view The view argument that owns the returned Request.
     * @return A RequestManager that can be used to start a load.
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide ties the request to the Fragment or Activity that contains the view, so the load
        // follows that owner's lifecycle.
        return (GlideRequests) Glide.with(view);
    }
}
