package app.article.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import app.mall.api.RequestParamEncoder;
import app.core.net.ApiConfig;
import i.a.l_2;

import java.util.Map;

/**
 * Thin wrapper over ArticleService. Every call encodes its parameters with requestParams before
 * sending. Every returned stream has subscribeOn applied with the same argument, so callers only
 * add their own observeOn and subscribe.
 */
public class ArticleRepository {

    /**
     * All calls of this instance share it. Each method passes the caller's map through
     * encodeParams and sends only the map it returns.
     */
    public RequestParamEncoder requestParams = new RequestParamEncoder();
    public ArticleService service;

    /**
     * The service is built once per repository from the Retrofit instance held by ApiConfig. That
     * instance's base URL and settings apply to every call made through this repository.
     */
    public ArticleRepository() {
        service = ApiConfig.getInstance().getRetrofit().create(ArticleService.class);
    }

    public l_2<BaseEntity> articleRemark(Map<String, Object> params) {
        // The parameter is reassigned to the encoded map. Sending the raw map instead would skip
        // the encoding every other method here applies.
        params = requestParams.encodeParams(params);
        return service.articleRemark(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleReply(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReply(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleReplyReply(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyReply(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> addArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.addArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> addGroupArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.addGroupArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleRemarkDelete(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkDelete(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleReplyDelete(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyDelete(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> deleteArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.deleteArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> editArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.editArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> editGroupArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.editGroupArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleLike(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleLike(params).subscribeOn(i.a.g0.a_2.b());
    }

    /**
     * This posts to basic/article/Info, while articleInfo posts to user/article/Info.
     */
    public l_2<BaseEntity> basicArticleInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.basicArticleInfo(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleRemarkInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkInfo(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleRemarkLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleRemarkLists(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleReplyLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleReplyLists(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> operateArticle(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.operateArticle(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleInfo(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleInfo(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> articleLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.articleLists(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> myGroupArticleLists(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.myGroupArticleLists(params).subscribeOn(i.a.g0.a_2.b());
    }

    public l_2<BaseEntity> shareData(Map<String, Object> params) {
        params = requestParams.encodeParams(params);
        return service.shareData(params).subscribeOn(i.a.g0.a_2.b());
    }
}
