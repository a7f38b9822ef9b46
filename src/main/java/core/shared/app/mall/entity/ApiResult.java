package core.shared.app.mall.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One result a mall/me API facade posts to its screen: the tag of the call, its status (1 is
 * success) with the data, or the message of a failure. Screens read the tag as tag or type, the
 * status as status or code and the message as message or msg. Read from a reply envelope
 * {"status","info","data"} it holds status, message and data.
 */
public class ApiResult<T> {
    public String tag;
    public String type;
    public String key;
    public int status;
    public int code;
    @SerializedName(value = "message", alternate = {"info"})
    public String message;
    public String msg;
    public T data;

    /** A failure with its message. */
    public ApiResult(String tag, String message) {
        this.tag = tag;
        this.type = tag;
        this.key = tag;
        this.message = message;
        this.msg = message;
    }

    public ApiResult(String tag, int status, T data) {
        this.tag = tag;
        this.type = tag;
        this.key = tag;
        this.status = status;
        this.code = status;
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
