/*
 * Dagger module that wires the app's server networking. A shared Gson with DateDeserializer and an
 * OkHttp client named "server" feed one Retrofit instance. That instance backs the ServerInterface
 * handed to ServerService, together with ConnectionManager, UserManager and CacheManager.
 * UserManager supplies the base URL and, on each request, the Authorization header, while
 * NetConfig fills the device headers.
 */
package com.welmerix.bevrageapp.network;

import android.content.Context;

import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.service.ServerInterface;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class NetModule {

    /**
     * Held from construction and read only by the provider methods below.
     */
    private Context context;
    private NetConfig config;

    public NetModule(Context context, NetConfig config) {
        this.context = context;
        this.config = config;
    }

    @Provides
    @Singleton
    ConnectionManager providesConnectionManager() {
        return new ConnectionManager(context);
    }

    @Provides
    @Singleton
    ServerService providesServerService(@Named("server") Retrofit retrofit,
                                        ConnectionManager connectionManager,
                                        UserManager userManager,
                                        CacheManager cache) {
        ServerInterface server = retrofit.create(ServerInterface.class);
        return new ServerService(connectionManager, server, userManager, cache);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Every Date field in responses goes through DateDeserializer, so an unrecognised date
        // format fails the whole parse.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
    }

    @Provides
    @Named("server")
    @Singleton
    OkHttpClient provideOkHttpClientServer(final UserManager userManager) {
        // Connect, write and read are each capped at 10 seconds separately.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS);

        // BASIC keeps auth headers and token bodies out of the log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //Common Headers
        Interceptor headersInterceptor = chain -> {
            Request request = chain.request();

            Request.Builder ongoing = request.newBuilder();
            // userManager is queried on every request, so a token saved by login or removed by
            // logout applies to the next call without rebuilding the client.
            if (userManager.isLoggedIn())
                ongoing.addHeader("Authorization", userManager.getAuthHeader());
            // getRawOffset is in milliseconds and ignores daylight saving, so a UTC+2 zone sends
            // "7200000" all year.
            ongoing.addHeader("X-TimeZoneOffset", String.valueOf(Calendar.getInstance().getTimeZone().getRawOffset()));
            ongoing.addHeader("X-OS-Version", config.getFormattedMobileOS());
            ongoing.addHeader("X-App-Version", config.getFormattedAppVersion());
            ongoing.addHeader("UniqueDeviceID", config.getUniqueDeviceId());
            ongoing.addHeader("pdid", config.getAdvertisingId());

            return chain.proceed(ongoing.build());
        };

        clientBuilder.addInterceptor(headersInterceptor);
        // Added after the headers interceptor, so the logged request is the one that carries the
        // added headers.
        clientBuilder.addInterceptor(loggingInterceptor);

        return clientBuilder.build();
    }

    @Provides
    @Named("server")
    @Singleton
    Retrofit provideRetrofitServer(Gson gson, @Named("server") OkHttpClient client, UserManager userManager) {

        return new Retrofit.Builder()
                .baseUrl(userManager.getApiBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }
}
