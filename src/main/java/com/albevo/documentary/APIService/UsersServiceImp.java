/*
 * A process-wide singleton that exposes the user-account and task-list requests to callers. Each
 * method asks the inherited usersService for an Observable, always passing getAuthorization() as
 * the first argument. It then maps the Observable through one of the inherited result functions
 * and hands it with the caller's Subscriber to the inherited toSubscribe. No method keeps state of
 * its own between calls.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.TaskCateEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.http.HttpMethods;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class UsersServiceImp extends HttpMethods {

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE only when getInstance first
     * touches this class, and class initialization guarantees a single instance even under
     * concurrent first calls.
     */
    private static class SingletonHolder {
        private static final UsersServiceImp INSTANCE = new UsersServiceImp();
    }

    public static UsersServiceImp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only this request is mapped through HttpResultFunc3, and its Subscriber is raw, so the
     * caller gets whatever type that function emits.
     */
    public void supplyIgetui(Subscriber subscriber, String client_id, String app_version, String device_platform) {
        Observable observable = usersService.supplyIgetui(getAuthorization(), client_id, app_version, device_platform)
                .map(new HttpResultFunc3<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Same page-based request shape as completingTasks below, but this result list holds
     * TaskInfoEntity items while completingTasks yields TaskCateEntity items.
     */
    public void completedTasks(Subscriber<CommonDataEntity<List<TaskInfoEntity>>> subscriber, int current_page) {
        Observable observable = usersService.completedTasks(getAuthorization(), current_page)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    public void completingTasks(Subscriber<CommonDataEntity<List<TaskCateEntity>>> subscriber, int current_page) {
        Observable observable = usersService.completingTasks(getAuthorization(), current_page)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Verification-code requests (this one, getValidateCode and getVoiceValidateCode) use
     * HttpResultFunc2 rather than HttpResultFunc, and take a raw Subscriber.
     */
    public void getEmailVerifyCode(Subscriber subscriber, String email) {
        Observable observable = usersService.getEmailVerifyCode(getAuthorization(), email)
                .map(new HttpResultFunc2<>());
        toSubscribe(observable, subscriber);
    }

    public void changeEmail(Subscriber<UserInfoEntity> subscriber, String email, String verified_code) {
        Observable observable = usersService.changeEmail(getAuthorization(), email, verified_code)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    public void getUserInfo(Subscriber<UserInfoEntity> subscriber) {
        Observable observable = usersService.getUserInfo(getAuthorization())
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends one file as a multipart part map, with the whole file as the body typed
     * multipart/form-data.
     */
    public void uploadUserPhoto(Subscriber<UserInfoEntity> subscriber, File file) {
        Map<String, RequestBody> imgs = new HashMap<>();
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);
        // The key splices a filename into the part name, so for photo.jpg the key is avatar";
        // filename="photo.jpg. Once wrapped in quotes as a part name, this also yields a filename
        // attribute for the avatar part.
        imgs.put("avatar" + "\"; filename=\"" + file.getName(), requestBody);
        Observable observable = usersService.uploadAttachment(getAuthorization(), imgs)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * The type selects which field s updates: 1 calls the name endpoint, 2 the email endpoint and
     * 3 the gender endpoint. Any other value leaves observable null when it reaches toSubscribe.
     */
    public void updateUserInfo(Subscriber<UserInfoEntity> subscriber, String s, final int type) {
        Observable observable = null;
        switch (type) {
            case 1:
                observable = usersService.updateUserInfoName(getAuthorization(), s)
                        .map(new HttpResultFunc<>());
                break;
            case 2:
                observable = usersService.updateUserInfoEmail(getAuthorization(), s)
                        .map(new HttpResultFunc<>());
                break;
            case 3:
                observable = usersService.updateUserInfoGender(getAuthorization(), s)
                        .map(new HttpResultFunc<>());
                break;
        }
        toSubscribe(observable, subscriber);
    }

    public void getValidateCode(Subscriber subscriber, String mobile) {
        Observable observable = usersService.getValidateCode(getAuthorization(), mobile)
                .map(new HttpResultFunc2<>());
        toSubscribe(observable, subscriber);
    }

    public void getVoiceValidateCode(Subscriber subscriber, String mobile) {
        Observable observable = usersService.getVoiceValidateCode(getAuthorization(), mobile)
                .map(new HttpResultFunc2<>());
        toSubscribe(observable, subscriber);
    }

    public void changePhone(Subscriber subscriber, String mobile, String verified_code) {
        Observable observable = usersService.updatePhone(getAuthorization(), mobile, verified_code)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * All three password strings are forwarded unchanged; nothing here checks that newPassword and
     * renewPassword match.
     */
    public void changeUserPassword(Subscriber subscriber, String oldPassword, String newPassword, String renewPassword) {
        Observable observable = usersService.updatePassword(getAuthorization(), oldPassword, newPassword, renewPassword)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * searchForm is passed through as given together with the page number; completedTasksList
     * below differs only in the endpoint it calls.
     */
    public void completingTasksList(Subscriber<CommonDataEntity<List<TaskInfoEntity>>> subscriber, int current_page, Map<String, String> searchForm) {
        Observable observable = usersService.completingTasksList(getAuthorization(), current_page, searchForm)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    public void completedTasksList(Subscriber<CommonDataEntity<List<TaskInfoEntity>>> subscriber, int current_page, Map<String, String> searchForm) {
        Observable observable = usersService.completedTasksList(getAuthorization(), current_page, searchForm)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    public void tasksSearch(Subscriber<CommonDataEntity<List<TaskInfoEntity>>> subscriber, int current_page, String query) {
        Observable observable = usersService.tasksSearch(getAuthorization(), current_page, query)
                .map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

}
