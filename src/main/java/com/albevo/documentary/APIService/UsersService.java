/*
 * Declares Retrofit POST endpoints for the signed-in user's account: reading and editing the
 * profile, uploading an avatar, changing password, phone and email with verification codes,
 * listing and searching tasks, and registering a client id with app details. Each method takes the
 * token as the Authorization header, and each returns an RxJava Observable of HttpResult, typed
 * with a payload where a body is expected. Form endpoints use @FormUrlEncoded with @Field, and the
 * avatar upload uses @Multipart with @PartMap.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.TaskCateEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.entity.UserInfoEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * 与用户信息的相关的Service
 *
 */
public interface UsersService {

    @POST("users/user_show")
    Observable<HttpResult<UserInfoEntity>> getUserInfo(@Header("Authorization") String access_token);

    /**
     * 更新用户个人信息里头像
     *
     */
    @Multipart
    @POST("users/avatar")
    Observable<HttpResult<UserInfoEntity>> uploadAttachment(@Header("Authorization") String access_token, @PartMap Map<String, RequestBody> params);

    /**
     * Three methods share users/revise_information, and each sends a single form field, so one
     * call changes only name, gender or email.
     */
    @FormUrlEncoded
    @POST("users/revise_information")
    Observable<HttpResult<UserInfoEntity>> updateUserInfoName(@Header("Authorization") String access_token, @Field("name") String name);

    @FormUrlEncoded
    @POST("users/revise_information")
    Observable<HttpResult<UserInfoEntity>> updateUserInfoGender(@Header("Authorization") String access_token, @Field("gender") String gender);

    @FormUrlEncoded
    @POST("users/revise_information")
    Observable<HttpResult<UserInfoEntity>> updateUserInfoEmail(@Header("Authorization") String access_token, @Field("email") String email);

    /**
     * The three password strings go out as separate fields; no comparison between password and
     * password_confirmation happens here.
     */
    @FormUrlEncoded
    @POST("users/update_password")
    Observable<HttpResult<UserInfoEntity>> updatePassword(@Header("Authorization") String access_token,
                                                          @Field("current_password") String current_password,
                                                          @Field("password") String password,
                                                          @Field("password_confirmation") String password_confirmation
    );

    /**
     * Returns an untyped HttpResult because no payload is read; getVoiceValidateCode sends the
     * same new_phone field to another endpoint.
     */
    @FormUrlEncoded
    @POST("users/get_verify_code")
    Observable<HttpResult> getValidateCode(@Header("Authorization") String access_token, @Field("new_phone") String new_phone);

    /**
     * 语音获取验证码
     */
    @FormUrlEncoded
    @POST("users/get_voice_code")
    Observable<HttpResult> getVoiceValidateCode(@Header("Authorization") String access_token, @Field("new_phone") String new_phone);

    /**
     * Uses the same new_phone field name as the code requests above, together with verify_code.
     */
    @FormUrlEncoded
    @POST("users/change_phone")
    Observable<HttpResult<UserInfoEntity>> updatePhone(@Header("Authorization") String access_token,
                                                        @Field("new_phone") String new_phone,
                                                        @Field("verify_code") String verify_code
    );

    /**
     * getEmailVerifyCode and changeEmail pair new_email with verify_code, mirroring the phone
     * flow.
     */
    @FormUrlEncoded
    @POST("users/get_email_verify_code")
    Observable<HttpResult> getEmailVerifyCode(@Header("Authorization") String access_token, @Field("new_email") String new_email);

    @FormUrlEncoded
    @POST("users/change_email")
    Observable<HttpResult<UserInfoEntity>> changeEmail(@Header("Authorization") String access_token,
                                                       @Field("new_email") String new_email,
                                                       @Field("verify_code") String verify_code
    );

    /**
     * Unlike the other task lists, this returns TaskCateEntity items rather than TaskInfoEntity.
     */
    @FormUrlEncoded
    @POST("users/completing_tasks")
    Observable<HttpResult<CommonDataEntity<List<TaskCateEntity>>>> completingTasks(@Header("Authorization") String access_token, @Field("page") int page);

    @FormUrlEncoded
    @POST("users/completing_tasks_list")
    Observable<HttpResult<CommonDataEntity<List<TaskInfoEntity>>>> completingTasksList(@Header("Authorization") String access_token, @Field("page") int page, @FieldMap Map<String, String> fields);

    /**
     * completedTasks and completedTasksList mirror the completing pair; only the List variant
     * takes extra fields.
     */
    @FormUrlEncoded
    @POST("users/completed_tasks")
    Observable<HttpResult<CommonDataEntity<List<TaskInfoEntity>>>> completedTasks(@Header("Authorization") String access_token, @Field("page") int page);

    @FormUrlEncoded
    @POST("users/completed_tasks_list")
    Observable<HttpResult<CommonDataEntity<List<TaskInfoEntity>>>> completedTasksList(@Header("Authorization") String access_token, @Field("page") int page, @FieldMap Map<String, String> fields);

    // 搜索[任务]
    @FormUrlEncoded
    @POST("users/tasks_search")
    Observable<HttpResult<CommonDataEntity<List<TaskInfoEntity>>>> tasksSearch(@Header("Authorization") String access_token, @Field("page") int page, @Field("query") String query);

    /**
     * client_id, app_version and device_platform are sent as plain form fields; the result is an
     * untyped HttpResult.
     */
    @FormUrlEncoded
    @POST("users/supply_igetui")
    Observable<HttpResult> supplyIgetui(@Header("Authorization") String access_token,
                                        @Field("client_id") String client_id,
                                        @Field("app_version") String app_version,
                                        @Field("device_platform") String device_platform);
}
