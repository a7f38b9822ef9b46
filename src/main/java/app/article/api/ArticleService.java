/*
 * Declares the article, group article, comment, reply, like and share endpoints as Retrofit POST
 * calls. Every method is form-url-encoded, sending each map entry as one form field through
 * @FieldMap, and returns an RxJava Observable that emits the parsed BaseEntity body. Paths are
 * relative to the base URL of the Retrofit instance that creates the proxy, and routes under user/
 * and basic/ sit side by side in this one interface.
 */
package app.article.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArticleService {

    @FormUrlEncoded
    @POST("user/article/Lists")
    Observable<BaseEntity> articleLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Info")
    Observable<BaseEntity> articleInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/ListsMy")
    Observable<BaseEntity> myGroupArticleLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Add")
    Observable<BaseEntity> addArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Del")
    Observable<BaseEntity> deleteArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/Add")
    Observable<BaseEntity> addGroupArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Edit")
    Observable<BaseEntity> editArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/Edit")
    Observable<BaseEntity> editGroupArticle(@FieldMap Map<String, Object> params);

    /**
     * The only endpoint under user/share/; ArticleRepository.shareData forwards to it like every
     * other method.
     */
    @FormUrlEncoded
    @POST("user/share/GetShareData")
    Observable<BaseEntity> shareData(@FieldMap Map<String, Object> params);

    /**
     * Same Info action as articleInfo but under the basic/ prefix, so the two are separate server
     * routes.
     */
    @FormUrlEncoded
    @POST("basic/article/Info")
    Observable<BaseEntity> basicArticleInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkInfo")
    Observable<BaseEntity> articleRemarkInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleOperate")
    Observable<BaseEntity> operateArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkLists")
    Observable<BaseEntity> articleRemarkLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemark")
    Observable<BaseEntity> articleRemark(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkDelete")
    Observable<BaseEntity> articleRemarkDelete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyLists")
    Observable<BaseEntity> articleReplyLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReply")
    Observable<BaseEntity> articleReply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleLike")
    Observable<BaseEntity> articleLike(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyDelete")
    Observable<BaseEntity> articleReplyDelete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyReply")
    Observable<BaseEntity> articleReplyReply(@FieldMap Map<String, Object> params);

}
