/*
 * Adapts the notification endpoints to Subscriber callbacks. Each method builds the Retrofit
 * Observable with the token from getAuthorization and maps the HttpResult through HttpResultFunc
 * or HttpResultFunc2. It then hands the Observable and the subscriber to toSubscribe. All of these
 * are inherited from HttpMethods. Nothing is returned, so results and errors reach the caller only
 * through the subscriber.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.NoticeEntity;
import com.albevo.documentary.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class NotificationsServiceImp extends HttpMethods{

    /**
     * This is the holder idiom. INSTANCE is built only when getInstance first touches this nested
     * class, and the JVM runs class initialization once, so getInstance always returns the same
     * object.
     */
    private static class SingletonHolder{
        private static final NotificationsServiceImp INSTANCE = new NotificationsServiceImp();
    }

    public static NotificationsServiceImp getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void historyNotify(Subscriber<NoticeEntity> subscriber){
        Observable ob = notificationsService.historyNotify (
                getAuthorization()
        ).map(new HttpResultFunc<NoticeEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The endpoint yields a raw HttpResult, which is mapped with HttpResultFunc2 instead of
     * HttpResultFunc. The subscriber is untyped and gets whatever HttpResultFunc2 emits.
     */
    public void markAllReaded(Subscriber subscriber){
        Observable ob = notificationsService.markAllReaded (
                getAuthorization()
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    public void markReaded(Subscriber subscriber, String id){
        Observable ob = notificationsService.markReaded (
                getAuthorization(),
                id
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    public void getNotices(Subscriber<NoticeEntity> subscriber,
                           int page,//页码，从1开始
                           String noticeType//通知类型(receiver:收到消息/send_ido:发布行动)
    ){
        Observable ob = notificationsService.getNotices (
                getAuthorization(),
                page,//页码，从1开始
                noticeType//通知类型(receiver:收到消息/send_ido:发布行动)
        ).map(new HttpResultFunc<NoticeEntity>());
        toSubscribe(ob, subscriber);
    }

    public void getSysNotices(Subscriber<NoticeEntity> subscriber,
                           int page
    ){
        Observable ob = notificationsService.getSysNotices (
                getAuthorization(),
                page
        ).map(new HttpResultFunc<NoticeEntity>());
        toSubscribe(ob, subscriber);
    }
}
