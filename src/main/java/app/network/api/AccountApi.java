/*
 * Declares the account operations (address list, add, update, delete and default choice, plus
 * password change, logout and account update), each returning an RxJava Observable of a Result.
 * ApiRouter implements it by forwarding to a UserRepository instance.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.pojo.Address;
import com.zd.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;

public interface AccountApi {
    Observable<Result<List<Address>>> getAddressList();
    Observable<Result> deleteAddress(String id);
    Observable<Result> addAddress(Address address);
    Observable<Result> setDefaultAddress(String id);
    Observable<Result> logout();
    Observable<Result<Guid>> editPassword(String oldPassword, String newPassword, String rePassword, String type, String verifySms);
    Observable<Result> updateAddress(Address address);
    Observable<Result> updateAccount(Account account);
}
