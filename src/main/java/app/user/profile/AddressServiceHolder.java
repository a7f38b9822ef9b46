/*
 * Extends BaseRetrofitApi; its constructor asks the inherited retrofit for a ReservedApi service.
 */
package app.user.profile;

import app.net.api.ReservedApi;
import app.client.core.base.http.retrofit.BaseRetrofitApi;

public class AddressServiceHolder extends BaseRetrofitApi {
    public AddressServiceHolder() {
        ReservedApi reservedApi = retrofit.create(ReservedApi.class);
    }
}
