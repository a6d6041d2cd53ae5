/*
 * Builds one OkHttp client and one Retrofit instance per construction and creates the eleven
 * service interfaces from it. Subclasses get the member's header from getAuthorization, the
 * threading from toSubscribe and the reply check from the three result functions. Each result
 * function turns a reply whose code is not "0" into a RuntimeException.
 */
package com.albevo.documentary.http;

import com.albevo.documentary.APIService.ActivitiesService;
import com.albevo.documentary.APIService.AuthService;
import com.albevo.documentary.APIService.CustomersService;
import com.albevo.documentary.APIService.NotificationsService;
import com.albevo.documentary.APIService.OrdersService;
import com.albevo.documentary.APIService.PricesService;
import com.albevo.documentary.APIService.ProductsService;
import com.albevo.documentary.APIService.ReportsService;
import com.albevo.documentary.APIService.SamplesService;
import com.albevo.documentary.APIService.TrackingsService;
import com.albevo.documentary.APIService.UsersService;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.entity.HttpResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Retrofit services of the server's API, shared by the *ServiceImp singletons.
 */
public class HttpMethods {
    /**
     * In seconds, used for both the connect and the read timeout; a call that waits longer fails
     * with a timeout error.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    protected ActivitiesService activitiesService;
    protected AuthService authService;
    protected CustomersService customersService;
    protected NotificationsService notificationsService;
    protected OrdersService ordersService;
    protected PricesService pricesService;
    protected ProductsService productsService;
    protected ReportsService reportsService;
    protected SamplesService samplesService;
    protected TrackingsService trackingsService;
    protected UsersService usersService;

    /**
     * Protected, so only subclasses construct it, and each construction builds its own client and
     * services.
     */
    protected HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(IApplication.BASE_URL + "/api/v3/")
                .build();
        activitiesService = retrofit.create(ActivitiesService.class);
        authService = retrofit.create(AuthService.class);
        customersService = retrofit.create(CustomersService.class);
        notificationsService = retrofit.create(NotificationsService.class);
        ordersService = retrofit.create(OrdersService.class);
        pricesService = retrofit.create(PricesService.class);
        productsService = retrofit.create(ProductsService.class);
        reportsService = retrofit.create(ReportsService.class);
        samplesService = retrofit.create(SamplesService.class);
        trackingsService = retrofit.create(TrackingsService.class);
        usersService = retrofit.create(UsersService.class);
    }

    /**
     * The Authorization header of the signed-in member.
     */
    protected String getAuthorization() {
        // Read on each call, so it follows the latest login. Example: token abc and user id 7 give
        // "Token token=abc, user_id=7".
        return "Token token=" + AppConfig.userToken + ", user_id=" + AppConfig.userId;
    }

    /**
     * Runs the call on an IO thread and hands its result to the subscriber on the main thread.
     */
    protected void toSubscribe(Observable observable, Subscriber subscriber) {
        // unsubscribeOn also moves the teardown of the call, which cancels the request, off the
        // main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Hands on the data of a successful reply; a failed one becomes an error carrying the server's
     * message.
     */
    public static class HttpResultFunc<T> implements Func1<HttpResult, T> {
        @Override
        public T call(HttpResult httpResult) {
            // A code other than "0" throws here; inside an Rx map the exception ends the stream
            // and reaches the subscriber's onError with the server's message.
            checkCode(httpResult, httpResult.message);
            // The cast is unchecked: data comes out as whatever Gson parsed, and a wrong T shows
            // up only where the subscriber uses it.
            return (T) httpResult.data;
        }
    }

    /**
     * Hands on the whole reply of a successful call whose caller reads its message or code.
     */
    public static class HttpResultFunc2<T> implements Func1<HttpResult, HttpResult> {
        @Override
        public HttpResult call(HttpResult httpResult) {
            checkCode(httpResult, httpResult.message);
            return httpResult;
        }
    }

    /**
     * Like HttpResultFunc2, for calls nobody waits on: a failure is not shown to the user.
     */
    public static class HttpResultFunc3<T> implements Func1<HttpResult, HttpResult> {
        @Override
        public HttpResult call(HttpResult httpResult) {
            // The error carries the fixed text "no_prompt" instead of the server's message, which
            // a subscriber can test for.
            checkCode(httpResult, "no_prompt");
            return httpResult;
        }
    }

    private static void checkCode(HttpResult httpResult, String errorMessage) {
        // The constant comes first in the comparison, so a reply with no code counts as a failure
        // instead of throwing a NullPointerException here.
        if (!"0".equals(httpResult.code)) {
            throw new RuntimeException(errorMessage);
        }
    }
}
