/*
 * Declares the notification endpoints as a Retrofit interface. Each of its five methods returns an
 * RxJava Observable of the server's HttpResult wrapper and sends the caller's token as the
 * Authorization header.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.NoticeEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface NotificationsService {
    @POST("notifications/history_notify")
    Observable<HttpResult<NoticeEntity>> historyNotify (
            @Header("Authorization") String Authorization
    );

    @POST("notifications/mark_all_as_read")
    Observable<HttpResult> markAllReaded (
            @Header("Authorization") String Authorization
    );

    /**
     * Retrofit URL-encodes the id into the path, so id "7" posts to
     * "notifications/7/mark_as_read". A null id makes Retrofit reject the request.
     */
    @POST("notifications/{id}/mark_as_read")
    Observable<HttpResult> markReaded (
            @Header("Authorization") String Authorization,
            @Path("id") String id
    );

    /**
     * This method is form-encoded, so page 2 with notice type "receiver" is sent as the body
     * "page=2&notice_type=receiver".
     */
    @FormUrlEncoded
    @POST("notifications/notices")
    Observable<HttpResult<NoticeEntity>> getNotices(
            @Header("Authorization") String Authorization,
            @Field("page") int page,//页码，从1开始
            @Field("notice_type") String noticeType//通知类型(receiver:收到消息/send_ido:发布行动)
    );

    @FormUrlEncoded
    @POST("affiches/list")
    Observable<HttpResult<NoticeEntity>> getSysNotices(
            @Header("Authorization") String Authorization,
            @Field("page") int page
    );
}
