/*
 * Declares one Retrofit multipart upload: text parts come from a map of RequestBody values, the
 * file travels as a single part, and the Result carries a String.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileApi {
    /**
     * 上传文件
     */
    @Multipart
    @POST("file/fileUpload")
    Observable<Result<String>> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
}
