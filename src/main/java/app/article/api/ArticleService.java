package app.article.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import i.a.l_2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every endpoint is a form-encoded POST whose fields come from the map. Retrofit rejects a map
 * holding a null key or value, so callers must leave absent fields out rather than put null.
 */
public interface ArticleService {

    /**
     * Paths have no leading slash, so they resolve relative to the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("user/article/Lists")
    l_2<BaseEntity> articleLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Info")
    l_2<BaseEntity> articleInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/ListsMy")
    l_2<BaseEntity> myGroupArticleLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Add")
    l_2<BaseEntity> addArticle(@FieldMap Map<String, Object> params);

    /**
     * Method names do not always match path names: deleteArticle posts to Del and operateArticle
     * to ArticleOperate.
     */
    @FormUrlEncoded
    @POST("user/article/Del")
    l_2<BaseEntity> deleteArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/Add")
    l_2<BaseEntity> addGroupArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/article/Edit")
    l_2<BaseEntity> editArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/grouparticle/Edit")
    l_2<BaseEntity> editGroupArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/share/GetShareData")
    l_2<BaseEntity> shareData(@FieldMap Map<String, Object> params);

    /**
     * The basic/ endpoints sit beside user/ ones with similar names, such as basic/article/Info
     * and user/article/Info. Choose by path, not by method name.
     */
    @FormUrlEncoded
    @POST("basic/article/Info")
    l_2<BaseEntity> basicArticleInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkInfo")
    l_2<BaseEntity> articleRemarkInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleOperate")
    l_2<BaseEntity> operateArticle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkLists")
    l_2<BaseEntity> articleRemarkLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemark")
    l_2<BaseEntity> articleRemark(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleRemarkDelete")
    l_2<BaseEntity> articleRemarkDelete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyLists")
    l_2<BaseEntity> articleReplyLists(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReply")
    l_2<BaseEntity> articleReply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleLike")
    l_2<BaseEntity> articleLike(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyDelete")
    l_2<BaseEntity> articleReplyDelete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/article/ArticleReplyReply")
    l_2<BaseEntity> articleReplyReply(@FieldMap Map<String, Object> params);

}
