/*
 * Declares the Retrofit endpoints for attachments, their access rights, progress tasks, posting an
 * activity and listing members to remind. Every method sends the token as the Authorization
 * header. Each returns an RxJava Observable of HttpResult, and the request only runs once
 * something subscribes. ActivitiesServiceImp calls these methods. All but the upload send
 * form-encoded fields, while uploadAttachment sends multipart parts that the caller builds.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.AccessRightsEntity;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.entity.RemindMenEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ActivitiesService {

    /**
     * 上传附件到服务器
     */
    @Multipart
    @POST("activities/attachment")
    Observable<HttpResult<AttachmentEntity>> uploadAttachment(@Header("Authorization") String token, @PartMap Map<String, RequestBody> params);

    /**
     * 获得访问权限
     */
    @FormUrlEncoded
    @POST("activities/access_rights")
    Observable<HttpResult<AccessRightsEntity>> accessRights(@Header("Authorization") String token, @Field("attachment_id") String id);

    /**
     * 设置权限
     */
    @FormUrlEncoded
    @POST("activities/set_access")
    Observable<HttpResult> setAccess(@Header("Authorization") String token, @Field("attachment_id") String id, @Field("access_level") String accessLevel, @Field("access_roles") String accessRoles);

    /**
     * 获取进展任务列表
     */
    @FormUrlEncoded
    @POST("activities/progress_tasks")
    Observable<HttpResult<CommonDataEntity<List<ProgressTaskEntity>>>> progressTasks(@Header("Authorization") String token, @Field("gid") String gid);

    /**
     * 创建动态
     */
    @FormUrlEncoded
    @POST("activities")
    Observable<HttpResult> activities(@Header("Authorization") String token, @Field("gid") String gid, @Field("description") String description, @Field("attachment_ids") String ids, @Field("notification_ids") String mens, @Field("progress_task_id") String progressTaskId);

    /**
     * 获取提醒成员列表
     */
    @FormUrlEncoded
    @POST("trackings/remind_members")
    Observable<HttpResult<CommonDataEntity<List<RemindMenEntity>>>> remindMen(@Header("Authorization") String token, @Field("gid") String gid, @Field("page") int page);

}
