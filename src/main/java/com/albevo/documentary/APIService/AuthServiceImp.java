/*
 * Adapts AuthService calls to Subscriber callbacks. Each method issues the request with its raw
 * arguments, maps the HttpResult through one of the mappers inherited from HttpMethods, and passes
 * the mapped Observable with the subscriber to toSubscribe. No method here uses
 * getAuthorization(), so none depends on a stored token. The shared instance comes from
 * getInstance().
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.AppVersionEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.LoginEntity;
import com.albevo.documentary.entity.OrganizationEntity;
import com.albevo.documentary.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AuthServiceImp extends HttpMethods {

    public static AuthServiceImp getInstance() {
        return AuthServiceImp.SingletonHolder.INSTANCE;
    }

    /**
     * The typed calls (login, getOrganizations, apkVersionInfo) map with HttpResultFunc. The
     * untyped ones use HttpResultFunc2, except getVoice, which alone uses HttpResultFunc3. The
     * subscriber receives whatever the chosen mapper returns, so swapping mappers changes the
     * payload of the callback.
     */
    public void login(Subscriber<LoginEntity> subscriber, String phone, String password, String client_id, String app_version, String device_platform) {
        HttpMethods.HttpResultFunc funcLogin = new HttpResultFunc();
        Observable observable = authService.login(phone, password, client_id, app_version, device_platform).map(funcLogin);
        toSubscribe(observable, subscriber);
    }

    public void getOrganizations(Subscriber<CommonDataEntity<List<OrganizationEntity>>> subscriber, String userId) {
        Observable observable = authService.getOrganizations(userId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void chooseOrganization(Subscriber subscriber, String orgId, String userId, String clientId, String version, String platform) {
        Observable observable = authService.chooseOrganization(orgId, userId, clientId, version, platform).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    public void getVerificationCode(Subscriber subscriber, String phone) {
        Observable observable = authService.getVerificationCode(phone).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    public void getVoice(Subscriber subscriber, String phone) {
        Observable observable = authService.getVoice(phone).map(new HttpResultFunc3());
        toSubscribe(observable, subscriber);
    }

    public void checkVerificationCode(Subscriber subscriber, String phone, String verificationCode) {
        Observable observable = authService.checkVerificationCode(phone, verificationCode).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    public void changePassword(Subscriber subscriber, String phone, String password) {
        Observable observable = authService.changePassword(phone, password).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    /**
     * The clientID is sent to auth/logout.json as client_id, the same field that login and
     * chooseOrganization send.
     */
    public void logout(Subscriber subscriber, String clientID) {
        Observable observable = authService.logout(clientID).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    public void apkVersionInfo(Subscriber<AppVersionEntity> subscriber) {
        Observable observable = authService.getAppVersionInfo().map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * INSTANCE is built when this holder class loads, on the first getInstance() call, and the JVM
     * runs that initialization once.
     */
    private static class SingletonHolder {
        private static final AuthServiceImp INSTANCE = new AuthServiceImp();
    }

}
