// Stand-in for Firebase Remote Config, which no registry here serves: a small working client with
// defaults, fetched and active values. There is no config server: its values are serverValues,
// empty unless a test fills it.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** What the config server would hand out on the next fetch. */
    public static final Map<String, String> serverValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    /** Throws IllegalStateException, as FirebaseApp.getInstance does, until Firebase is set up. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        info.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }

    /** Completes on the main thread with the server's values; cacheExpiration has no cache to age here. */
    public Task<Void> fetch(long cacheExpiration) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetched.clear();
                fetched.putAll(serverValues);
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /** Makes the fetched values active; true when there were any. */
    public boolean activate() {
        active.clear();
        active.putAll(fetched);
        return !fetched.isEmpty();
    }
}
