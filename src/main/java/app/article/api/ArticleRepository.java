/*
 * Wraps each article endpoint of ArticleService in a method that first passes the caller's
 * parameter map through requestParams.encodeParams and then sends the returned map as the request
 * body. Every method returns the Retrofit Observable with subscribeOn(Schedulers.io()), so the
 * network call runs on RxJava's io pool once subscribed, while the caller picks the thread it
 * observes on. Nothing is sent until something subscribes, and each subscription issues a new
 * request. The repository keeps no state beyond the encoder and the service proxy, so one instance
 * can serve any number of calls.
 */
package app.article.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import app.mall.api.RequestParamEncoder;
import app.core.net.ApiConfig;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ArticleRepository {

    /**
     * Shared by all methods; the map it returns, not the one passed in, is what goes to the
     * server.
     */
    public RequestParamEncoder requestParams = new RequestParamEncoder();
    /**
     * Proxy generated by Retrofit from the annotations on ArticleService; it is public and not
     * final, so a caller can replace it with another implementation.
     */
    public ArticleService service;

    /**
     * Builds a fresh service proxy from the Retrofit instance held by the ApiConfig singleton, so
     * the base URL, converters and call adapters come from there; the Observable return types need
     * that instance to have an RxJava call adapter.
     */
    public ArticleRepository() {
        service = ApiConfig.getInstance().getRetrofit().create(ArticleService.class);
    }

    public Observable<BaseEntity> articleRemark(Map<String, Object> params) {
        // Reassigning the parameter only changes the local reference; the caller's variable still
        // points at the map it passed in.
        params = requestParams.encodeParams(params);
        // subscribeOn only takes effect at subscription; without an observeOn downstream, results
        // also arrive on the io thread, so UI code must switch threads itself.
        return service.articleRemark(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleReply(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReply(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleReplyReply(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyReply(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> addArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.addArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> addGroupArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.addGroupArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleRemarkDelete(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkDelete(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleReplyDelete(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyDelete(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> deleteArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.deleteArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> editArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.editArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> editGroupArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.editGroupArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleLike(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleLike(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> basicArticleInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.basicArticleInfo(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleRemarkInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkInfo(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleRemarkLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkLists(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleReplyLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyLists(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> operateArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.operateArticle(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleInfo(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> articleLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleLists(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> myGroupArticleLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.myGroupArticleLists(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> shareData(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.shareData(params).subscribeOn(Schedulers.io());
    }
}
