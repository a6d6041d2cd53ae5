/*
 * Declares the Retrofit endpoints for sample orders under samples/: loading defaults for a new
 * form, paging through progress templates, creating, copying, opening by id and type, and loading
 * and saving an edit. Each is a POST carrying the Authorization header that returns an Observable
 * of HttpResult, with the {id} and {type} placeholders filled from @Path arguments.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.GidEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface SamplesService {
    /**
     * 复制并新建单据
     */
    @POST("samples/{id}/copy")
    Observable<HttpResult<DocuDetails_p>> sampleCopy(@Header("Authorization") String header, @Path("id") String id);

    /**
     * 新建表单时请求必要接口
     */
    @POST("samples/for_new")
    Observable<HttpResult<DocuInitEntity>> getInitInfo(@Header("Authorization") String header);

    /**
     * 新建时选择跟单进展模板
     */
    @FormUrlEncoded
    @POST("samples/choose_progress_template")
    Observable<HttpResult<CommonDataEntity<List<ProgressTemplatesEntity>>>> chooseProgressTemplate(@Header("Authorization") String header, @Field("page") int page);

    /**
     * 跟进提醒点击跳转详情
     */
    @POST("samples/{id}/{type}")
    Observable<HttpResult<DocuDetails_p>> toByType(@Header("Authorization") String header, @Path("id") String id, @Path("type") String type);

    /**
     * 新建销售单
     */
    @POST("samples/for_create")
    Observable<HttpResult<GidEntity>> addSample(@Header("Authorization") String header, @Body OrderParamEntity entity);

    /**
     * 销售单编辑
     */
    @POST("samples/{id}/for_edit")
    Observable<HttpResult<DocuDetails_p>> editSample(@Header("Authorization") String header, @Path("id") String id);

    /**
     * 销售单保存编辑
     */
    @POST("samples/{id}/for_update")
    Observable<HttpResult> updateSample(@Header("Authorization") String header, @Path("id") String id, @Body OrderParamEntity entity);
}
