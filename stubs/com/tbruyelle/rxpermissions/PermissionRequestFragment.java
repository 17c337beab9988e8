// Part of the RxPermissions stand-in: a headless retained fragment that asks the platform for permissions.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class PermissionRequestFragment extends Fragment {
    private static final String TAG = "RxPermissionsStandIn";

    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    static PermissionRequestFragment of(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionRequestFragment fragment = (PermissionRequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode++;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AsyncSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        // An interrupted request comes back with no results and counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
