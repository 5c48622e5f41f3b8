// Replacement of XXPermissions' com.hjq.permissions.XXPermissions, on the platform's permission API:
// runtime permissions through a headless fragment, all-files access through its settings screen.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class XXPermissions {
    /** Request code of the settings screens opened here (the app's BaseActivity watches for it). */
    public static final int REQUEST_CODE = 1025;

    private static boolean sScopedStorage;

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions((FragmentActivity) activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    /** The app declares it works with scoped storage (Android 10+). */
    public static void setScopedStorage(boolean scopedStorage) {
        // The flag is only stored and nothing here reads it, whereas the library consults it when
        // it checks storage permission requests.
        sScopedStorage = scopedStorage;
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!mPermissions.contains(p)) {
                mPermissions.add(p);
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    /** Asks for what is not granted yet, then reports onGranted and/or onDenied. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(mActivity, mPermissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Asker asker = new Asker();
        asker.mPermissions = new ArrayList<>(mPermissions);
        asker.mCallback = callback;
        mActivity.getSupportFragmentManager().beginTransaction().add(asker, "XXPermissions")
                .commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (!granted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity, permissions), REQUEST_CODE);
    }

    public static void startPermissionActivity(Activity activity, String[]... groups) {
        startPermissionActivity(activity, flatten(Arrays.asList(groups)));
    }

    public static void startPermissionActivity(Activity activity, String[][]... groupLists) {
        List<String[]> groups = new ArrayList<>();
        for (String[][] list : groupLists) {
            groups.addAll(Arrays.asList(list));
        }
        startPermissionActivity(activity, flatten(groups));
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        fragment.startActivityForResult(settingsIntent(fragment.requireContext(), permissions), REQUEST_CODE);
    }

    private static List<String> flatten(Collection<String[]> groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            all.addAll(Arrays.asList(group));
        }
        return all;
    }

    private static boolean hasAllFilesAccessSwitch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** All-files access (Android 11+) of the primary shared storage. */
    private static boolean isExternalStorageManager() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    private static boolean granted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // Before Android 11 all-files access is the pair of storage permissions.
            return hasAllFilesAccessSwitch() ? isExternalStorageManager() : isGranted(context, Permission.Group.STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The all-files access page when that is asked for (Android 11+), else the app's details page. */
    private static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (hasAllFilesAccessSwitch() && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    /** Headless fragment: opens the all-files page if needed, then the runtime dialog, then reports. */
    public static final class Asker extends Fragment {
        List<String> mPermissions;
        OnPermissionCallback mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) { // recreated by the system: the request is gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (hasAllFilesAccessSwitch() && mPermissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && !isExternalStorageManager()) {
                try {
                    startActivityForResult(settingsIntent(requireContext(), mPermissions), REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    askRuntime();
                }
            } else {
                askRuntime();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == REQUEST_CODE) {
                askRuntime();
            }
        }

        private void askRuntime() {
            List<String> ask = new ArrayList<>();
            for (String p : mPermissions) {
                List<String> runtime = Permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                        ? (hasAllFilesAccessSwitch() ? new ArrayList<>() : Arrays.asList(Permission.Group.STORAGE))
                        : Arrays.asList(p);
                for (String r : runtime) {
                    if (!granted(requireContext(), r) && !ask.contains(r)) {
                        ask.add(r);
                    }
                }
            }
            if (ask.isEmpty()) {
                report();
            } else {
                requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                report();
            }
        }

        private void report() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : mPermissions) {
                if (granted(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // A refused runtime permission without a rationale is one the system no longer asks for.
                    never |= !Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !shouldShowRequestPermissionRationale(p);
                }
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
