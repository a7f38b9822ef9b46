/*
 * Generic envelope that Gson fills from a server reply, with data typed by T; isSuccess treats
 * only code 1 as success.
 */
package app.core.base.module.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 接口数据对象
 */
public class ApiResponse<T> {

    /**
     * Also filled from a JSON key named status, so either spelling ends up in this field.
     */
    @SerializedName(value = "code", alternate = {"status"})
    public int code;

    @SerializedName(value = "message", alternate = {"info"})
    public String message;

    public String url;

    public int type;

    public T data;

    public ApiResponse(String msg, int code, T data) {
        this.code = code;
        this.data = data;
        this.message = msg;
    }

    public ApiResponse(String msg, int code, T data, int type) {
        this.code = code;
        this.data = data;
        this.message = msg;
        this.type = type;
    }

    /**
     * Leaves code at 0, so a response built this way always reports isSuccess as false.
     */
    public ApiResponse(String msg, String url) {
        this.url = url;
        this.message = msg;
    }

    public ApiResponse(String msg, String url, int type) {
        this.url = url;
        this.message = msg;
        this.type = type;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
