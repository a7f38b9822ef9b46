/*
 * Calls the skill exchange's backend through six form-encoded POST endpoints under user/skill.
 * Every public method passes its parameters through fields, which signs them with ApiConfig, and
 * then hands the resulting Observable and the caller's Consumer to the inherited subscribe. Only
 * getCenterSkills gives back the Disposable. A single shared instance is created lazily by
 * getInstance, and it builds the Retrofit service once when constructed.
 */
package lib.app.common.module.skill.repository;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.my.skill.bean.SkillBean;
import com.zd.app.my.skill.bean.SkillCenterDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.http.BaseApi;
import app.core.net.ApiConfig;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The skill exchange: the skill centre's posts, the skills to choose from, the user's own and
 * wanted skills, saving the own skills and publishing an exchange post.
 */
public class SkillRepository extends BaseApi {

    /**
     * Each endpoint sends the signed parameter map as form fields and wraps its reply in Result.
     * saveSkills and publish use a raw Result with no payload type.
     */
    public interface SkillService {
        @FormUrlEncoded
        @POST("user/skill/CenterLists")
        Observable<Result<SkillCenterDataBean>> getCenterSkills(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/skill/BaseSkills")
        Observable<Result<List<SkillBean>>> getBaseSkills(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/skill/CanSkills")
        Observable<Result<List<SkillBean>>> getCanSkills(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/skill/WantSkills")
        Observable<Result<List<SkillBean>>> getWantSkills(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/skill/SaveSkills")
        Observable<Result> saveSkills(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("user/skill/Publish")
        Observable<Result> publish(@FieldMap Map<String, Object> params);
    }

    public static SkillRepository instance;
    /**
     * Built once per repository from the Retrofit instance that BaseApi provides.
     */
    public SkillService service = getRetrofit().create(SkillService.class);

    /**
     * Synchronized so that two first calls at the same time still create just one repository.
     */
    public static synchronized SkillRepository getInstance() {
        if (instance == null) instance = new SkillRepository();
        return instance;
    }

    /** The parameters, signed; null stands for none. */
    public Map<String, Object> fields(Map params) {
        // A null map is replaced by a new empty HashMap before signing. The signed result's map is
        // what gets posted.
        return ApiConfig.getInstance().signRequest(params == null ? new HashMap<>() : params).map;
    }

    public Disposable getCenterSkills(Map params, Consumer<Result<SkillCenterDataBean>> callback) {
        // Returning the Disposable lets the caller cancel this request. The other methods discard
        // theirs, so those requests cannot be cancelled from outside.
        return subscribe(service.getCenterSkills(fields(params)), callback);
    }

    public void getBaseSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        subscribe(service.getBaseSkills(fields(params)), callback);
    }

    public void getCanSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        subscribe(service.getCanSkills(fields(params)), callback);
    }

    public void getWantSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        subscribe(service.getWantSkills(fields(params)), callback);
    }

    public void saveSkills(Map params, Consumer<Result> callback) {
        subscribe(service.saveSkills(fields(params)), callback);
    }

    public void publish(Map params, Consumer<Result> callback) {
        subscribe(service.publish(fields(params)), callback);
    }
}
