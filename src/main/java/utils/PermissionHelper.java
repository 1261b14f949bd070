/*
 * requestPermissions narrows the list to permissions that apply on this Android version and aren't
 * granted yet; if none remain it calls back at once, otherwise it finds or adds the fragment
 * tagged TAG, stores the callback under the request code and asks through that fragment. The
 * fragment's onRequestPermissionsResult takes the callback out by code and reports granted only
 * when every result is granted. A second request with the same code before the first is answered
 * replaces the first callback.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the result to the callback itself, through a headless
 * fragment, so no activity forwards onRequestPermissionsResult. A permission that the running
 * Android version does not give to apps counts as granted.
 */
public class PermissionHelper<T extends Activity> {

    public interface PermissionCallback {
        void onPermissionResult(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    private static final String TAG = "permission_helper";
    private final T activity;

    public PermissionHelper(T activity) {
        this.activity = activity;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return missing(context, permissions).isEmpty();
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionCallback callback) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onPermissionResult(requestCode);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before the request below;
            // Fragment.requestPermissions fails on an unattached fragment.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.callbacks.put(requestCode, callback);
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (givenToApps(permission)
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        return missing;
    }

    private static boolean givenToApps(String permission) {
        // Asked for only from API 33 (TIRAMISU) on; below it, it counts as granted.
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission))
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        // The two storage permissions are asked for only below API 33 and count as granted from it
        // on.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
        return true;
    }

    public static class RequestFragment extends Fragment {
        final android.util.SparseArray<PermissionCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionCallback callback = callbacks.get(requestCode);
            if (callback == null)
                return;
            // Removed before the call, so a callback may request again with the same code.
            callbacks.remove(requestCode);
            // An empty result array, as when the request is interrupted, counts as denied;
            // {GRANTED, DENIED} also gives denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted)
                callback.onPermissionResult(requestCode);
            else
                callback.onPermissionDenied(requestCode);
        }
    }
}
