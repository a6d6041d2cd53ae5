/*
 * Declares the Retrofit endpoints for sign-in and account setup: password login, listing and
 * choosing an organization, SMS and voice verification codes, checking a code, changing a
 * password, logging out and fetching app version info. None of these methods sends an
 * Authorization header. Identity travels instead in form fields such as phone, user_id and
 * client_id. Each returns an RxJava Observable of HttpResult, which AuthServiceImp maps and
 * subscribes.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.AppVersionEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.LoginEntity;
import com.albevo.documentary.entity.OrganizationEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthService {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("auth/login.json")
    Observable<HttpResult<LoginEntity>> login(@Field("phone") String phone, @Field("password") String password, @Field("client_id") String clientId, @Field("app_version") String version, @Field("device_platform") String platform);

    /**
     * 获取组织列表
     */
    @FormUrlEncoded
    @POST("auth/orgs_tab")
    Observable<HttpResult<CommonDataEntity<List<OrganizationEntity>>>> getOrganizations(@Field("user_id") String userId);

    /**
     * 选择组织
     */
    @FormUrlEncoded
    @POST("auth/choose_org")
    Observable<HttpResult> chooseOrganization(@Field("org_id") String orgId, @Field("user_id") String userId, @Field("client_id") String clientId, @Field("app_version") String version, @Field("device_platform") String platform);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("auth/check_login.json")
    Observable<HttpResult> getVerificationCode(@Field("phone") String phone);

    /**
     * 语音接听验证码
     */
    @FormUrlEncoded
    @POST("auth/check_voice.json")
    Observable<HttpResult> getVoice(@Field("phone") String phone);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("auth/check_verify_code.json")
    Observable<HttpResult> checkVerificationCode(@Field("phone") String phone, @Field("verify_code") String verificationCode);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("auth/change_password.json")
    Observable<HttpResult> changePassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("auth/logout.json")
    Observable<HttpResult> logout(@Field("client_id") String clientId);

    /**
     * 获取安装包版本信息
     */
    @POST("auth/check.json")
    Observable<HttpResult<AppVersionEntity>> getAppVersionInfo();

}
