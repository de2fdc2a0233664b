/*
 * Builds one cache key per package name from the installed version code and keeps it in a static
 * concurrent map for the life of the class. get() checks the map first, builds a key through
 * createSignature on a miss, and publishes it with putIfAbsent so that callers racing on the same
 * package all end up returning the same instance. If the package info cannot be loaded, a random
 * UUID string takes the place of the version.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import cache.Key;

public final class AppVersionSignatures {
    private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    @NonNull
    public static Key get(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = cache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // If another thread stored a key first, that key wins and the one just built is
            // dropped.
            Key alreadyInCache = cache.putIfAbsent(packageName, result);
            if (alreadyInCache != null) {
                result = alreadyInCache;
            }
        }

        return result;
    }

    @Nullable
    private static PackageInfo loadPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", 
            "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    private static String versionOf(@Nullable PackageInfo packageInfo) {
        // A random UUID differs on every call, so a key built this way matches nothing from an
        // earlier process run.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = loadPackageInfo(context);
        String version = versionOf(packageInfo);
        return new ObjectKey(version);
    }
}
