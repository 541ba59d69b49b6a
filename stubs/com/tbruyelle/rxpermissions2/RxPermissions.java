/*
 * Each subscription first checks the permissions and asks only when one is missing, then emits a
 * single Boolean and completes.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2; no registry serves it): asks for
 * runtime permissions through the framework (checkSelfPermission, then requestPermissions from a
 * headless fragment) and emits one Boolean, true when every permission was granted.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || granted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Each request adds a new fragment and removes it once answered; the library
                // instead keeps one fragment under its tag and reuses it for later requests.
                PermissionsFragment fragment = new PermissionsFragment();
                fragment.emitter = emitter;
                activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
                fragment.requestPermissions(permissions, 42);
            }
        });
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the answer to the request and removes itself. */
    public static class PermissionsFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (emitter != null) {
                emitter.onNext(all);
                emitter.onComplete();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
