/*
 * Adapts ActivitiesService calls for callers that pass an RxJava Subscriber. Each method builds
 * the request with the token from getAuthorization(), maps the HttpResult through HttpResultFunc
 * and hands the mapped Observable and the subscriber to toSubscribe. The activitiesService field
 * and these helpers are all inherited from HttpMethods. Callers share one instance reached through
 * getInstance().
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.AccessRightsEntity;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.http.HttpMethods;
import com.albevo.documentary.progress.ProgressRequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class ActivitiesServiceImp extends HttpMethods {

    public static ActivitiesServiceImp getInstance() {
        return ActivitiesServiceImp.SingletonHolder.INSTANCE;
    }

    /**
     * getAuthorization() is evaluated when this method is called, so the request carries the token
     * held at that moment, not one read later at subscription.
     */
    public void accessRights(Subscriber<AccessRightsEntity> subscriber, String id) {
        Observable observable = activitiesService.accessRights(getAuthorization(), id).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void setAccess(Subscriber subscriber, String id, String accessLevel, String accessRoles) {
        Observable observable = activitiesService.setAccess(getAuthorization(), id, accessLevel, accessRoles).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void uploadAttachment(Subscriber<AttachmentEntity> subscriber, File file, ProgressRequestBody.OkHttpProgressListener listener) {
        Map<String, RequestBody> requestBody = new HashMap<String, RequestBody>();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Retrofit writes a PartMap key into Content-Disposition as name="key", so the embedded
        // quotes turn a file a.png into form-data; name="file"; filename="a.png". The file body is
        // wrapped in ProgressRequestBody with the listener before it goes into the map.
        requestBody.put("file" + "\"; filename=\"" + file.getName(), new ProgressRequestBody(fileBody,listener));
        Observable observable = activitiesService.uploadAttachment(getAuthorization(), requestBody).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void progressTasks(Subscriber<CommonDataEntity<List<ProgressTaskEntity>>> subscriber, String gid) {
        Observable observable = activitiesService.progressTasks(getAuthorization(), gid).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void activities(Subscriber subscriber, String gid, String description, String ids, String mens, String progressTaskId) {
        Observable observable = activitiesService.activities(getAuthorization(), gid, description, ids, mens, progressTaskId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void remindMenList(Subscriber subscriber, String gid, int page) {
        Observable observable = activitiesService.remindMen(getAuthorization(), gid, page).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Holder idiom: INSTANCE is created when this class first loads, on the first getInstance()
     * call, and the JVM runs that class initialization once.
     */
    private static class SingletonHolder {
        private static final ActivitiesServiceImp INSTANCE = new ActivitiesServiceImp();
    }

}
