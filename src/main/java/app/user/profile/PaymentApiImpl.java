package app.user.profile;

import com.zd.app.base.model.http.bean.Result;

import app.core.net.ApiConfig;
import app.net.api.FileApi;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a local file (second argument: its path) for a use (first argument, e.g. "avatar",
 * "article") through file/fileUpload; the result's data is the file's address on the server.
 */
public class PaymentApiImpl implements QueryApi {

    public FileApi service = ApiConfig.getInstance().getRetrofit().create(FileApi.class);

    @Override
    public Observable<Result<String>> uploadFile(String type, String path) {
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        return service.uploadFile(params, part);
    }
}
