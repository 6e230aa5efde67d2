/*
 * Gives the screens a new Retrofit instance on every call, with Gson parsing and callbacks passed
 * through MainThreadExecutor. Both system properties are read at call time, so they must be set
 * before a client is built or a key is read.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the online wallpaper screens. The server's base URL is the system
 * property "gallery.api.url" (default http://127.0.0.1:8089/), and the key sent with the list
 * calls is "gallery.api.key". Callbacks run on the main thread, as the screens they fill expect.
 */
public class ApiClient {
    public static final String URL_PROPERTY = "gallery.api.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";
    public static final String KEY_PROPERTY = "gallery.api.key";
    public static final String DEFAULT_KEY = "gallery";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new MainThreadExecutor())
                .build();
    }

    public static String getApiKey() {
        return System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
    }

    /**
     * Each callback is queued on the main thread's Handler and runs after the main thread's
     * current work, never inline on the calling thread.
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
