// Stand-in for support-v13 android.support.v13.app.FragmentCompat (only the permission result callback).
package android.support.v13.app;

import android.support.annotation.NonNull;

public class FragmentCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
