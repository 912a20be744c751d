package com.elvetor.trashscan.rest;

import android.os.Handler;
import android.os.Looper;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.utils.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for ApiInterface. The base URL is the string resource base_url (it must end
 * with "/"). Plain Gson: several request classes carry no @Expose.
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();

            // Callbacks run on the main thread, as Retrofit does by itself on a device (it detects Android by
            // the VM's name, so on another VM, such as Robolectric's, it would run them on OkHttp's threads).
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.mContext.getString(R.string.base_url))
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
