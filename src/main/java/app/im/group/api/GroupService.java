package app.im.group.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.model.entity.ImGroup;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Backend calls about chat groups.
 */
public interface GroupService {
    /** Groups whose name holds "groupname". */
    @FormUrlEncoded
    @POST("im/group/search")
    Observable<Result<List<ImGroup>>> searchGroups(@FieldMap Map<String, Object> params);
}
