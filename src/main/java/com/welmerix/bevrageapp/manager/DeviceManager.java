package com.welmerix.bevrageapp.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.welmerix.bevrageapp.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * manager allowing to get info details related to the device
 */
public class DeviceManager
{
    /**
     * Fields below are filled once in the constructor; the getters return these cached values and
     * never re-query the system.
     */
    private String appVersionCode;
    private String appVersionName;
    private String formattedMobileOS;
    private String formattedAppVersion;
    private String deviceId = "";
    private String advertisingId = "";

    @Inject
    public DeviceManager(Application application)
    {
        // The version code and name must be set before obtainFormattedAppVersion runs, since it
        // reads them through the getters.
        appVersionCode = obtainAppVersionCode(application);
        appVersionName = obtainAppVersionName(application);
        formattedMobileOS = obtainFormattedMobileOS(application);
        formattedAppVersion = obtainFormattedAppVersion(application);
        PrefsManager prefs = new PrefsManager(application);
        deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The last stored advertising ID is served at once, so callers get a value before the
        // background lookup finishes. It is empty on first run.
        advertisingId = prefs.getString("advertisingId", "");
        // The lookup runs on the io scheduler and delivers on the main thread. Any error it throws
        // is replaced with the Android ID, so the callback always gets an ID.
        Observable
                .fromCallable(() -> obtainAdvertisingIdSync(application))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> deviceId)
                .subscribeOn(Schedulers.io())
                .subscribe(id -> {
                    // The result overwrites the cached value and is persisted, so the next launch
                    // starts with it.
                    advertisingId = id;
                    prefs.putString("advertisingId", advertisingId);
                });
    }

    /**
     * gets name of the device
     *
     * @return name
     */
    public String getName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. Manufacturer "Maker" with model "M1" gives "Maker
        // M1", and model "Maker M1" is left unchanged.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }
        return model;
    }

    /**
     * gets Android version
     *
     * @return Android version
     */
    public String getAndroidVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * gets application version code
     *
     * @param context context instance
     * @return application version code
     */
    private String obtainAppVersionCode(Context context)
    {
        // Left as "" if the package lookup fails.
        String appVersionCode = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**
     * gets application version code
     *
     * @return application version code
     */
    public String getAppVersionCode()
    {
        return appVersionCode;
    }

    /**
     * gets application version name
     *
     * @param context context instance
     * @return application version name
     */
    private String obtainAppVersionName(Context context)
    {
        // Left as "" if the package lookup fails.
        String appVersionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * gets application version name
     *
     * @return application version name
     */
    public String getAppVersionName()
    {
        return appVersionName;
    }

    /**
     * get the user ID for the purpose of showing ads Uses Google Play Services to return
     * individual advertising ID and therefore this method should be called from the background
     * thread
     *
     * @param context the context
     * @return the Advertising ID
     */
    private String obtainAdvertisingIdSync(Context context)
    {
        // Blocks on Google Play Services, so this must not run on the main thread.
        String advertisingId;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = info.getId();
        }
        catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // Only these three failures fall back to the Android ID. Any other exception reaches
            // the caller.
            advertisingId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return advertisingId;
    }

    /**
     * get the user ID for the purpose of uniquely identifying the user
     *
     * @return the user ID
     */
    public String getUniqueDeviceId()
    {
        return deviceId;
    }

    /**
     * get the user ID for the purpose of ads (stored in preferences)
     *
     * @return the user ID
     */
    public String getAdvertisingId()
    {
        return advertisingId;
    }

    /**
     * gets the display screen width
     *
     * @param context context instance
     * @return display screen width
     */
    public int getScreenWidth(Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is in pixels, not dp.
        return metrics.widthPixels;
    }

    /**
     * gets a value indicating whether the device has camera
     *
     * @return value indicating whether the device has camera
     */
    public boolean hasCamera()
    {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * gets formatted MobileOS
     *
     * @param context context for accessing resources
     * @return the string
     */
    private String obtainFormattedMobileOS(Context context)
    {
        return context.getString(R.string.mobile_os_header, getAndroidVersion());
    }

    /**
     * gets formatted MobileOS
     *
     * @return the string
     */
    public String getFormattedMobileOS()
    {
        return formattedMobileOS;
    }

    /**
     * gets formatted AppVersion
     *
     * @param context context for accessing resources
     * @return the string
     */
    private String obtainFormattedAppVersion(Context context)
    {
        return context.getString(R.string.app_version_header, getAppVersionName(), getAppVersionCode());
    }

    /**
     * gets formatted AppVersion
     *
     * @return the string
     */
    public String getFormattedAppVersion()
    {
        return formattedAppVersion;
    }
}
