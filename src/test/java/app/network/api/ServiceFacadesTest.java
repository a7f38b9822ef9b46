/*
 * Calls the WalletApi, UserApi, PayApi and OrderService facades as amy, who logs in through
 * LoginSteps in setUp. The tests check both the parsed replies and the wallet balances kept by the
 * stub server. setUp gives amy a pay password and 100 in her "money" wallet, and adds bob as a
 * transfer target. Each call reports through a callback into an AtomicReference, and await waits
 * until that reference is set.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Bank;
import com.zd.app.pojo.BankCard;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

/** The service facades the me, mall and im screens call, each through the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFacadesTest {
    private Server server;
    private WalletHandler wallets;
    private State.User amy;
    private State.User bob;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // The server's wallet area, used to seed balances and to read them back after transfers.
        wallets = server.area(WalletHandler.class);
        amy = TestEnv.addUser("amy", "13800000051", "secret1");
        // The pay password is stored encoded; a transfer passes only with the same encoding of
        // "123456".
        amy.payPasswd = PasswordEncoder.encode("123456");
        amy.profile.addProperty("approve_user", 1);
        // Books 100 into amy's money wallet, the figure that later balance checks compare against.
        wallets.book(amy, "money", new BigDecimal("100"), "recharge", "seed");
        bob = TestEnv.addUser("bob", "13800000052", "secret2");
        LoginSteps.login("amy", "secret1");
    }

    /**
     * Waits through LoginSteps.waitFor until the callback has set ref, then returns its value.
     */
    private static <T> T await(String what, AtomicReference<T> ref) {
        LoginSteps.waitFor(what, () -> ref.get() != null);
        return ref.get();
    }

    @Test
    public void jCore13WalletCalls() {
        WalletApi api = WalletApi.getInstance();
        AtomicReference<Result<WalletInfo>> info = new AtomicReference<>();
        api.getWalletInfo(info::set);
        assertTrue(await("the wallets", info).isSuccess());
        assertFalse(info.get().getData().wallets.isEmpty());

        AtomicReference<Result<TransferFeeBean>> settings = new AtomicReference<>();
        api.getTransferFeeInfo(settings::set);
        TransferFeeBean.TransferSet toOther = null;
        // Picks a setting with toyou "1" and bank "money"; if several match, the last one wins.
        for (TransferFeeBean.TransferSet set : await("the transfer settings", settings).getData().set) {
            if ("1".equals(set.toyou) && "money".equals(set.bank)) toOther = set;
        }
        assertNotNull(toOther);

        TransferFeeBean.TransferInfo transfer = new TransferFeeBean.TransferInfo();
        transfer.transfer_set = toOther.id;
        transfer.transfer_to = "2";
        transfer.new_userid = "bob";
        transfer.number = "10";
        transfer.remark = "lunch";
        // A wrong pay password, "000000", must be refused and leave the balance at 100.
        transfer.pass2 = PasswordEncoder.encode("000000");
        AtomicReference<Result> wrong = new AtomicReference<>();
        api.confirmTransfer(transfer, wrong::set);
        assertFalse(await("the refused transfer", wrong).isSuccess());
        // compareTo is used rather than equals because BigDecimal.equals counts scale: 100 and
        // 100.00 would be unequal.
        assertEquals(0, new BigDecimal("100").compareTo(wallets.balance(amy, "money")));

        transfer.pass2 = PasswordEncoder.encode("123456");
        AtomicReference<Result> done = new AtomicReference<>();
        api.confirmTransfer(transfer, done::set);
        assertTrue(await("the transfer", done).getInfo(), done.get().isSuccess());
        // At most 90 is left, which also allows a fee on top of the 10 sent.
        assertTrue(wallets.balance(amy, "money").compareTo(new BigDecimal("90")) <= 0);
        // Bob receives the full 10 in the wallet named by toOther.bankTo.
        assertEquals(0, new BigDecimal("10").compareTo(wallets.balance(bob, toOther.bankTo)));
    }

    @Test
    public void jCore14UserAccountCalls() {
        UserApi api = UserApi.getInstance();
        AtomicReference<List<Bank>> banks = new AtomicReference<>();
        api.getBankConf(new HashMap<>(), new ApiCallback<List<Bank>>(null) {
            @Override
            public void onSuccess(List<Bank> data) {
                banks.set(data);
            }
        });
        Bank bank = null;
        // Skips the two entries excluded by name and keeps the last other bank.
        for (Bank b : await("the banks", banks)) if (!"支付宝".equals(b.name) && !"微信".equals(b.name)) bank = b;
        assertNotNull(bank);

        AtomicReference<String> refused = new AtomicReference<>();
        Map<String, Object> card = new HashMap<>();
        card.put("bank_id", bank.id);
        // Card number "1234" must be refused; onFailure records the info text, which is compared
        // exactly.
        card.put("bankcard", "1234");
        api.insertBank(card, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object data) {
                refused.set("accepted");
            }

            @Override
            public void onFailure(String info, Object data, Throwable throwable) {
                refused.set(info);
            }
        });
        assertEquals("请输入正确的银行卡号", await("the refused card", refused));

        AtomicReference<Boolean> added = new AtomicReference<>();
        // A 16-digit number is accepted.
        card.put("bankcard", "6222020202020202");
        api.insertBank(card, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object data) {
                added.set(true);
            }
        });
        // Waits for success before reading the card list, so the list includes the new card.
        await("the card", added);
        AtomicReference<BankCard> cards = new AtomicReference<>();
        api.getBankCard(new HashMap<>(), new ApiCallback<BankCard>(null) {
            @Override
            public void onSuccess(BankCard data) {
                cards.set(data);
            }
        });
        assertEquals("6222020202020202", await("the cards", cards).list.get(0).bankcard);
    }

    @Test
    public void jCore15PayAndRechargeCalls() {
        PayApi api = PayApi.getInstance();
        AtomicReference<Result<RechargeWay.RecharRule>> rule = new AtomicReference<>();
        api.getRechargeRules(rule::set);
        RechargeWay.RecharRule rules = await("the recharge rules", rule).getData();
        assertFalse(rules.payList.isEmpty());

        RechargeWay way = new RechargeWay();
        way.number = "50";
        way.wallet_type = "money";
        // Recharges 50 into money with the first pay type the rules offer.
        way.type = rules.payList.get(0).type;
        AtomicReference<Result<PayParams>> params = new AtomicReference<>();
        api.getRechargeParams(way, params::set);
        PayParams pay = await("the recharge order", params).getData();
        // out_trade_no identifies the order that confirmPay checks.
        assertNotNull(pay.out_trade_no);

        // No payment app has paid it: the status check answers unpaid.
        AtomicReference<Result> status = new AtomicReference<>();
        api.confirmPay(pay.out_trade_no, status::set);
        assertFalse(await("the pay status", status).isSuccess());
        // Nothing was paid, so the balance is still 100.
        assertEquals(0, new BigDecimal("100").compareTo(wallets.balance(amy, "money")));
    }

    @Test
    public void jCore16OrderCalls() {
        OrderService service = OrderService.getInstance();
        AtomicReference<Result<List<OrderRejectInfo.RejectReason>>> reasons = new AtomicReference<>();
        service.getRejectReasons(reasons::set);
        assertFalse(await("the refund reasons", reasons).getData().isEmpty());

        AtomicReference<Result<com.zd.app.pojo.Order>> orders = new AtomicReference<>();
        service.getOrderList("1", "waitPay", "", orders::set);
        // Only success is checked, not the contents of the list.
        assertTrue(await("the orders", orders).isSuccess());
    }

    /**
     * One Beijing address with region codes and an empty town; only the phone varies, so the same
     * helper serves the refused and the accepted case.
     */
    private static com.zd.app.pojo.Address address(String tel) {
        com.zd.app.pojo.Address a = new com.zd.app.pojo.Address();
        a.province = new com.zd.app.mall.db.City("110000", "北京市");
        a.city = new com.zd.app.mall.db.City("110100", "北京市");
        a.county = new com.zd.app.mall.db.City("110105", "朝阳区");
        a.town = new com.zd.app.mall.db.City("", "");
        a.detail = "建国路1号";
        a.name = "Amy";
        a.mobile = tel;
        a.zipcode = "100000";
        a.is_default = "1";
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void jCore17AddressCalls() {
        WalletApi api = WalletApi.getInstance();
        AtomicReference<Result> refused = new AtomicReference<>();
        // The cast pins the method reference to io.reactivex's Consumer of Result, the callback
        // type passed to addAddress here.
        api.addAddress(address("12345"), (io.reactivex.functions.Consumer<Result>) refused::set);
        // Phone "12345" fails the server's phone format check, and its message is compared
        // exactly.
        assertEquals("手机号格式不正确", await("the refused address", refused).getInfo());

        AtomicReference<Result> added = new AtomicReference<>();
        api.addAddress(address("13800000051"), (io.reactivex.functions.Consumer<Result>) added::set);
        assertTrue(await("the new address", added).getInfo(), added.get().isSuccess());

        // The address book (Address screen) reads them back.
        AtomicReference<Result> book = new AtomicReference<>();
        api.getAddressList((io.reactivex.functions.Consumer<Result>) book::set);
        // getData is untyped here, so it is cast to a list of Address; the unchecked cast is why
        // the method suppresses the warning.
        List<com.zd.app.pojo.Address> list = (List<com.zd.app.pojo.Address>) await("the address book", book).getData();
        assertEquals(1, list.size());
        assertEquals("建国路1号", list.get(0).detail);
        // The county comes back decoded as a City that carries its name.
        assertEquals("朝阳区", list.get(0).county.name);
    }
}
