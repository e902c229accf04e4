/*
 * Builds one shared OkHttp client and Retrofit instance and hands out the HttpApi proxy that
 * callers use for backend calls. Each request passes through three interceptors in order: the
 * header one adds User-Agent and Cookie, ParamInterceptor runs next, and the log interceptor times
 * the exchange and logs it. Responses are parsed by the scalars converter or by Gson with a fixed
 * date pattern. The request helpers run an Observable on the IO scheduler and deliver results to
 * an HttpCallback on the Android main thread. The first getInstance or getApi call needs
 * MainApp.getContext() to be ready, because the constructor uses its cache directory.
 */
package com.baidu.xunta.api;

import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.logic.LoginLogic;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Http {
    private static final String TAG = "Http";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile Http mHttp;
    private final Retrofit mRetrofit;
    /**
     * Field initialisers run before the constructor body, so all three interceptors exist when the
     * client builder receives them.
     */
    private ParamInterceptor mParamInterceptor = new ParamInterceptor();
    private Interceptor mLogInterceptor =chain -> {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        // Proceeds with the request as already changed by the earlier interceptors, so the logged
        // request carries their headers and parameters.
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        long time = t2 - t1;
        MediaType mediaType = response.body().contentType();
        // string() reads the whole body and closes it, so the response is rebuilt with the same
        // text and media type; otherwise Retrofit's converter would find the body already
        // consumed.
        String content = response.body().string();
        logRequest(request, content, time);
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    };
    /**
     * Adds User-Agent and Cookie through addCookie before any later interceptor sees the request.
     */
    private Interceptor mHeaderInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        addCookie(builder);
        return chain.proceed(builder.build());
    };
    private HttpApi mHttpApi;
    private OkHttpClient mClient;

    public Http() {
        File httpCacheDirectory = new File(MainApp.getContext().getCacheDir(), "http");
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache, kept in an "http" folder under the
        // app cache directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // Application interceptors run in the order they are added: header, then param, then log.
        // Connect and read each time out after 20 seconds.
        mClient = new OkHttpClient.Builder()
                .addInterceptor(mHeaderInterceptor)
                .addInterceptor(mParamInterceptor)
                .addInterceptor(mLogInterceptor)
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Retrofit tries converter factories in order, so String and primitive bodies go through
        // scalars and other types through Gson. Gson dates must match yyyy-MM-dd HH:mm:ss with a
        // literal space. Relative HttpApi paths resolve against WebviewUrl.HOST.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(WebviewUrl.HOST)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory
                        .create(new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd' 'HH:mm:ss")
                                .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient)
                .build();

        mHttpApi = mRetrofit.create(HttpApi.class);
    }

    public static Http getInstance() {
        if (mHttp == null) {
            // The second null check stops two threads that both saw null from each building a
            // client.
            synchronized (Object.class) {
                if (mHttp == null) {
                    mHttp = new Http();
                }
            }
        }
        return mHttp;
    }

    public static HttpApi getApi() {
        // Returns the proxy made once in the constructor; the first call triggers that
        // construction.
        return getInstance().mHttpApi;
    }

    /**
     * 拼接表单参数
     */
    private static String logParam(RequestBody body) {
        // Only form bodies are listed; multipart, other bodies and a null body give an empty
        // string. Names and values stay URL-encoded, so fields a=1 and b=2 yield "a = 1   b = 2
        // ".
        StringBuffer buffer = new StringBuffer();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                buffer.append(formBody.encodedName(i));
                buffer.append(" = ");
                buffer.append(formBody.encodedValue(i));
                buffer.append("   ");
            }
        }
        return buffer.toString();
    }

    /**
     * 默认处理
     */
    public static void request(Observable<?> observable, HttpCallback httpCallback) {
        // A null callback is swapped for one whose success does nothing, so subscribe still gets
        // an observer and errors still reach fail.
        if (httpCallback == null) {
            httpCallback = new HttpCallback() {
                @Override
                public void success(Object data) {

                }
            };
        }
        // subscribe with an Observer returns nothing, so this form keeps no handle for cancelling
        // the request.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(httpCallback);
    }

    /**
     * 默认处理
     */
    public static void request(CompositeDisposable disposable, Observable<?> observable, HttpCallback httpCallback) {
        if (httpCallback == null) {
            httpCallback = new HttpCallback() {
                @Override
                public void success(Object data) {

                }
            };
        }

        // With no composite given, a new local one holds the subscription.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }

        // subscribeWith returns the callback itself, which is a Disposable, so disposing the
        // composite cancels the request and stops its callbacks.
        disposable.add(observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(httpCallback));
    }

    public static void addTimeAndSigin(FormBody.Builder builder, TreeMap<String, String> treeMap) {
        ParamInterceptor.addTimeAndSigin(builder, treeMap);
    }

    public static void addCookie(Request.Builder builder) {
        builder.addHeader("User-Agent", MainApp.UA);
        // Logged-in requests send "cuid=A; token=B;"; otherwise only "cuid=A;" is sent.
        if (LoginLogic.isLoginInApp()) {
            builder.addHeader("Cookie", "cuid=" + LoginLogic.getCUID() + "; token=" + LoginLogic.getToken() + ";");
        } else {
            builder.addHeader("Cookie", "cuid=" + LoginLogic.getCUID() + ";");
        }
    }

    /**
     * Writes one block per exchange: the request line, its form fields, its headers without
     * Cookie, the response body, and the elapsed milliseconds.
     */
    public static void logRequest(Request request, String content, long responseTime) {
        Logger.d("----------Request Start----------");
        Logger.d("| " + request.toString());
        Logger.d("| " + logParam(request.body()));
        // 不打印含登录凭证的 Cookie
        Logger.d("| " + request.headers().newBuilder().removeAll("Cookie").build());
        Logger.json(content);
        Logger.d("----------Request End:" + responseTime + "毫秒----------");
    }
}
