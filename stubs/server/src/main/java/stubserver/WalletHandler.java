/*
 * Part of the backend stand-in (see Server): the Me tab's wallet endpoints — wallets with a
 * balance per currency and their trade history (user/money), bank cards (user/bank), withdrawals
 * with fee and revoke (user/takecash), transfers between users and between one's own wallets
 * (user/transfer, user/transferjs), recharges through a payment channel that answers unpaid
 * (user/recharge; a test may mark a payment paid, which credits the wallet), coin withdrawals
 * (user/electvoucher) and the real-name verification that gates them (user/approve).
 * Amounts are decimals with two places; pay passwords arrive encoded and are compared as sent.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletHandler implements Server.Handler {

    /** The wallets every user has: key, name, type (1 = a coin, withdrawn to an address). */
    public static final String[][] WALLETS = {{"money", "余额", "0"}, {"bi", "金币", "0"}, {"score", "积分", "0"}, {"usdt", "USDT", "1"}};
    /** Trade types of the records, by code. */
    public static final String[][] TRADE_TYPES = {{"recharge", "充值"}, {"takecash", "提现"}, {"takecash_revoke", "提现撤销"},
            {"transfer_in", "转入"}, {"transfer_out", "转出"}, {"transfer_fee", "转账手续费"}, {"pay", "消费"}, {"refund", "退款"},
            {"coin_out", "转出到地址"}};
    /** Withdrawal rules: at least 10, at most 50000, a 1% fee of at least 2 and at most 50, taken out of the amount. */
    public static final String MIN_CASH = "10", MAX_CASH = "50000", CASH_TAX = "1", CASH_TAX_LOW = "2", CASH_TAX_TOP = "50";

    public static class Record {
        public int id;
        public String wallet;
        public String type;
        public String number;
        public String remain;
        public String remark;
        public long w_time = System.currentTimeMillis() / 1000;
    }

    public static class Card {
        public int id;
        public String bank_id, name, bankname, bankaddress, bankcard, bankuser, image = "";
        public String is_default = "0";
    }

    public static class Cash {
        public int id;
        public String wallet;
        public String number, fee;
        public int status;
        public String status_name = "审核中";
        public String bankname, bankcard;
        public String remark;
        public long w_time = System.currentTimeMillis() / 1000;
    }

    public static class Transfer {
        public int id;
        public String number, fee, from_name, to_name, remark;
        public long w_time = System.currentTimeMillis() / 1000;
    }

    /** A recharge waiting for the payment channel: status 0 unpaid, 1 paid. */
    public static class Recharge {
        public int id;
        public String pay_no, username, wallet, money, payment, type;
        public int status;
        public long w_time = System.currentTimeMillis() / 1000;
    }

    public static class CoinOut {
        public int id;
        public String coin_symbol, amount, from, to, hash;
        public int status;
        public String status_name = "处理中";
        public long w_time = System.currentTimeMillis() / 1000;
    }

    /** Everything the wallet area keeps of one user. */
    public static class Account {
        public final Map<String, BigDecimal> balances = new LinkedHashMap<>();
        public final List<Record> records = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Cash> cash = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        public final List<CoinOut> coinOuts = new ArrayList<>();
    }

    public static final String[][] BANKS = {{"1", "中国银行"}, {"2", "工商银行"}, {"3", "建设银行"}, {"4", "支付宝"}, {"5", "微信"}};
    public static final String[][] PAY_WAYS = {{"ZhiFuBaoApp", "支付宝"}, {"WeiXinApp", "微信支付"}, {"UnionPayApp", "银联"}};

    public final Map<Integer, Account> accounts = new HashMap<>();
    private int nextId = 1;
    private Server s;
    private State st;

    @Override
    public void routes(Server server) {
        s = server;
        st = server.state;
        s.onUser("user/money/Wallet", (r, u) -> wallets(u));
        s.onUser("user/money/Lists", this::history);
        s.onUser("user/money/GetTradeType", (r, u) -> tradeTypes());
        s.onUser("user/money/GetValidWallet", (r, u) -> validWallets());
        s.onUser("user/bank/Lists", (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("list", s.toJson(account(u).cards));
            return o;
        });
        s.onUser("user/bank/GetBankConf", (r, u) -> banks());
        s.onUser("user/bank/Insert", this::insertCard);
        s.onUser("user/bank/SetDefault", (r, u) -> {
            Card c = card(u, r.need("id", "请选择银行卡"));
            for (Card x : account(u).cards) x.is_default = "0";
            c.is_default = "1";
            return true;
        });
        s.onUser("user/bank/Delete", (r, u) -> account(u).cards.remove(card(u, r.need("id", "请选择银行卡"))));
        s.onUser("user/takecash/Add", this::cashInfo);
        s.onUser("user/takecash/Insert", this::withdraw);
        s.onUser("user/takecash/Lists", this::cashList);
        s.onUser("user/takecash/Revoke", this::revoke);
        s.onUser("user/transfer/Add", (r, u) -> transferSettings(u, false));
        s.onUser("user/transferjs/Add", (r, u) -> transferSettings(u, true));
        s.onUser("user/transfer/Insert", (r, u) -> transfer(r, u, false));
        s.onUser("user/transferjs/Insert", (r, u) -> transfer(r, u, true));
        s.onUser("user/transfer/Lists", (r, u) -> listOf(page(account(u).transfers, r)));
        s.onUser("user/recharge/Add", (r, u) -> rechargeRule());
        s.onUser("user/recharge/Insert", this::recharge);
        s.onUser("user/recharge/Lists", (r, u) -> listOf(page(account(u).recharges, r)));
        s.onUser("buyer/order/GetPayStatus", (r, u) -> {
            Recharge x = rechargeByPayNo(r.need("pay_no", "缺少支付单号"));
            if (x == null || x.status != 1) throw new Server.Fail("未支付");
            return true;
        });
        s.onUser("user/electvoucher/UserGetRechargeInfo", (r, u) -> {
            JsonObject o = new JsonObject();
            String coin = r.need("coin_symbol", "请选择币种");
            o.addProperty("coin_symbol", coin);
            o.addProperty("address", coin.toLowerCase() + "-" + u.username + "-deposit");
            return o;
        });
        s.onUser("user/electvoucher/UserWithDraw", this::coinOut);
        s.onUser("user/electvoucher/UserOutLogs", (r, u) -> {
            String coin = r.param("symbol", "");
            List<CoinOut> list = new ArrayList<>();
            for (CoinOut c : account(u).coinOuts) if (coin.isEmpty() || coin.equalsIgnoreCase(c.coin_symbol)) list.add(c);
            return listOf(page(list, r));
        });
        s.onUser("user/approve/GetApproveInfo", (r, u) -> approveInfo(u));
        s.onUser("user/user/UserApprove", this::approve);
    }

    // ---- balances, shared with the other areas (paying orders and red packets) ----

    public Account account(State.User u) {
        Account a = accounts.get(u.id);
        if (a == null) {
            a = new Account();
            for (String[] w : WALLETS) a.balances.put(w[0], BigDecimal.ZERO.setScale(2));
            accounts.put(u.id, a);
            if (!u.profile.has("approve_user")) u.profile.addProperty("approve_user", -1);
        }
        return a;
    }

    public BigDecimal balance(State.User u, String wallet) {
        BigDecimal b = account(u).balances.get(wallet);
        if (b == null) throw new Server.Fail("钱包不存在");
        return b;
    }

    /** Adds amount (negative to take) to the wallet and records it; refuses to go below zero. */
    public Record book(State.User u, String wallet, BigDecimal amount, String type, String remark) {
        BigDecimal now = balance(u, wallet).add(amount).setScale(2, RoundingMode.HALF_UP);
        if (now.signum() < 0) throw new Server.Fail("余额不足");
        account(u).balances.put(wallet, now);
        Record rec = new Record();
        rec.id = nextId++;
        rec.wallet = wallet;
        rec.type = type;
        rec.number = (amount.signum() > 0 ? "+" : "") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        rec.remain = now.toPlainString();
        rec.remark = remark;
        account(u).records.add(0, rec);
        return rec;
    }

    /** Refuses unless pass2 is the user's pay password (a missing one must be set first). */
    public void checkPayPassword(State.User u, String pass2) {
        if (u.payPasswd.isEmpty()) throw new Server.Fail("请先设置支付密码");
        if (pass2 == null || pass2.isEmpty()) throw new Server.Fail("请输入支付密码");
        if (!u.payPasswd.equals(pass2)) throw new Server.Fail("支付密码错误");
    }

    public static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.signum() <= 0) throw new Server.Fail("请输入正确的金额");
            return v.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Server.Fail("请输入正确的金额");
        }
    }

    /** percent of amount, bounded by low and top where those are above zero. */
    public static BigDecimal fee(BigDecimal amount, String percent, String low, String top) {
        BigDecimal fee = amount.multiply(new BigDecimal(percent)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal min = new BigDecimal(low), max = new BigDecimal(top);
        if (min.signum() > 0 && fee.compareTo(min) < 0) fee = min;
        if (max.signum() > 0 && fee.compareTo(max) > 0) fee = max;
        return fee.setScale(2, RoundingMode.HALF_UP);
    }

    static String walletName(String key) {
        for (String[] w : WALLETS) if (w[0].equals(key)) return w[1];
        return key;
    }

    // ---- wallets and records ----

    private Object wallets(State.User u) {
        JsonObject o = new JsonObject();
        Account a = account(u);
        List<JsonObject> list = new ArrayList<>();
        JsonObject conf = new JsonObject(), mine = new JsonObject();
        for (String[] w : WALLETS) {
            JsonObject x = new JsonObject();
            x.addProperty("field", w[0]);
            x.addProperty("name", w[1]);
            x.addProperty("type", Integer.parseInt(w[2]));
            x.addProperty("balance", a.balances.get(w[0]).toPlainString());
            x.addProperty("logo", "upload/wallet_" + w[0] + ".png");
            list.add(x);
            conf.addProperty(w[0], w[1]);
            mine.addProperty(w[0], a.balances.get(w[0]).toPlainString());
        }
        o.add("wallets", s.toJson(list));
        o.add("walletConf", conf);
        o.add("userWallet", mine);
        o.add("approve_user", u.profile.get("approve_user"));
        return o;
    }

    private Map<String, String> tradeTypeMap() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String[] t : TRADE_TYPES) m.put(t[0], t[1]);
        return m;
    }

    private Object tradeTypes() {
        List<JsonObject> list = new ArrayList<>();
        for (String[] t : TRADE_TYPES) {
            JsonObject x = new JsonObject();
            x.addProperty("key", t[0]);
            x.addProperty("name", t[1]);
            list.add(x);
        }
        return list;
    }

    /** wallet_type, leixing (a trade type), numtype ("ru"/"in" in, "chu"/"out" out), page. */
    private Object history(Req r, State.User u) {
        String wallet = r.param("wallet_type", "money");
        balance(u, wallet);
        String type = r.param("leixing", "");
        String num = r.param("numtype", "");
        List<Record> list = new ArrayList<>();
        for (Record rec : account(u).records) {
            if (!rec.wallet.equals(wallet) || (!type.isEmpty() && !type.equals(rec.type))) continue;
            boolean in = !rec.number.startsWith("-");
            if ((num.equals("ru") || num.equals("in")) && !in) continue;
            if ((num.equals("chu") || num.equals("out")) && in) continue;
            list.add(rec);
        }
        BigDecimal total_in = BigDecimal.ZERO, total_out = BigDecimal.ZERO;
        for (Record rec : account(u).records) {
            if (!rec.wallet.equals(wallet)) continue;
            BigDecimal n = new BigDecimal(rec.number);
            if (n.signum() > 0) total_in = total_in.add(n);
            else total_out = total_out.add(n.negate());
        }
        JsonObject o = new JsonObject();
        o.add("list", page(list, r));
        o.add("trade_type", s.toJson(tradeTypeMap()));
        o.addProperty("total_remain", balance(u, wallet).toPlainString());
        o.addProperty("total_in", total_in.setScale(2).toPlainString());
        o.addProperty("total_out", total_out.setScale(2).toPlainString());
        boolean coin = isCoin(wallet);
        o.addProperty("recharge_open", coin ? "0" : "1");
        o.addProperty("takecash_open", wallet.equals("money") ? "1" : "0");
        return o;
    }

    static boolean isCoin(String wallet) {
        for (String[] w : WALLETS) if (w[0].equals(wallet)) return w[2].equals("1");
        return false;
    }

    /** {list: page}, the form the record screens read. */
    public JsonObject listOf(JsonObject page) {
        JsonObject o = new JsonObject();
        o.add("list", page);
        return o;
    }

    /** A page of ten: {current_page, last_page, total, data}. */
    public JsonObject page(List<?> all, Req r) {
        int size = 10, page = Math.max(1, r.intParam("page", 1));
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("per_page", size);
        o.addProperty("total", all.size());
        o.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        int from = Math.min(all.size(), (page - 1) * size);
        o.add("data", s.toJson(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
        return o;
    }

    private Object validWallets() {
        List<JsonObject> list = new ArrayList<>();
        JsonObject x = new JsonObject();
        x.addProperty("wallet_name", walletName("money"));
        x.addProperty("wallet_flag", "money");
        list.add(x);
        return list;
    }

    // ---- bank cards ----

    private Object banks() {
        List<JsonObject> list = new ArrayList<>();
        for (String[] b : BANKS) {
            JsonObject x = new JsonObject();
            x.addProperty("id", b[0]);
            x.addProperty("name", b[1]);
            list.add(x);
        }
        return list;
    }

    private Card card(State.User u, String id) {
        for (Card c : account(u).cards) if (String.valueOf(c.id).equals(id)) return c;
        throw new Server.Fail("银行卡不存在");
    }

    /** A bank needs a number of at least 16 digits; Alipay and WeChat accounts any account name. An id edits that card. */
    private Object insertCard(Req r, State.User u) {
        approved(u);
        String bankId = r.need("bank_id", "请选择银行");
        String bank = null;
        for (String[] b : BANKS) if (b[0].equals(bankId)) bank = b[1];
        if (bank == null) throw new Server.Fail("请选择银行");
        String no = r.need("bankcard", "请输入卡号");
        boolean account = bank.equals("支付宝") || bank.equals("微信");
        if (!account && !no.matches("\\d{16,19}")) throw new Server.Fail("请输入正确的银行卡号");
        String id = r.param("id", "");
        Card c = id.isEmpty() ? new Card() : card(u, id);
        c.bank_id = bankId;
        c.name = bank;
        c.bankname = r.param("bankname", bank);
        c.bankaddress = r.param("bankaddress", "");
        c.bankcard = no;
        c.bankuser = u.profile.has("truename") ? u.profile.get("truename").getAsString() : u.username;
        if (id.isEmpty()) {
            c.id = nextId++;
            if (account(u).cards.isEmpty()) c.is_default = "1";
            account(u).cards.add(c);
        }
        return true;
    }

    private void approved(State.User u) {
        account(u);
        if (u.profile.get("approve_user").getAsInt() != 1) throw new Server.Fail("请先完成实名认证");
    }

    // ---- withdrawals ----

    private JsonObject cashSet() {
        JsonObject set = new JsonObject();
        set.addProperty("minnum", MIN_CASH);
        set.addProperty("maxnum", MAX_CASH);
        set.addProperty("tax", CASH_TAX);
        set.addProperty("taxlow", CASH_TAX_LOW);
        set.addProperty("taxtop", CASH_TAX_TOP);
        set.addProperty("taxtype", "1");
        set.addProperty("hint_num", "最低提现" + MIN_CASH);
        set.addProperty("hint_tax", "手续费" + CASH_TAX + "%");
        set.addProperty("pass2", "1");
        return set;
    }

    private Object cashInfo(Req r, State.User u) {
        String wallet = r.param("wallet_type", "money");
        JsonObject o = new JsonObject();
        o.addProperty("wallet", balance(u, wallet).toPlainString());
        o.add("set", cashSet());
        o.add("bank", s.toJson(account(u).cards));
        return o;
    }

    /** number, bankcardid, pass2, wallet_type, remark: the amount leaves the wallet at once, the fee is kept from it. */
    private Object withdraw(Req r, State.User u) {
        approved(u);
        String wallet = r.param("wallet_type", "money");
        BigDecimal number = amount(r.need("number", "请输入提现金额"));
        if (number.compareTo(new BigDecimal(MIN_CASH)) < 0) throw new Server.Fail("提现金额不能低于" + MIN_CASH);
        if (number.compareTo(new BigDecimal(MAX_CASH)) > 0) throw new Server.Fail("提现金额不能高于" + MAX_CASH);
        Card card = card(u, r.need("bankcardid", "请选择银行卡"));
        checkPayPassword(u, r.param("pass2"));
        if (number.compareTo(balance(u, wallet)) > 0) throw new Server.Fail("余额不足");
        Cash c = new Cash();
        c.id = nextId++;
        c.wallet = wallet;
        c.number = number.toPlainString();
        c.fee = fee(number, CASH_TAX, CASH_TAX_LOW, CASH_TAX_TOP).toPlainString();
        c.bankname = card.name;
        c.bankcard = card.bankcard;
        c.remark = r.param("remark", "");
        book(u, wallet, number.negate(), "takecash", "提现到" + card.name);
        account(u).cash.add(0, c);
        return new Server.Reply("提现申请已提交", c.id);
    }

    private Object cashList(Req r, State.User u) {
        String wallet = r.param("wallet_type", "");
        int status = r.intParam("status", -1);
        List<Cash> list = new ArrayList<>();
        for (Cash c : account(u).cash) {
            if ((wallet.isEmpty() || wallet.equals(c.wallet)) && (status < 0 || status == c.status)) list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", page(list, r));
        return o;
    }

    /** Only a pending withdrawal can be revoked; its amount goes back to the wallet. */
    private Object revoke(Req r, State.User u) {
        String id = r.need("id", "缺少提现记录");
        for (Cash c : account(u).cash) {
            if (!String.valueOf(c.id).equals(id)) continue;
            if (c.status != 0) throw new Server.Fail("该提现已处理，不能撤销");
            c.status = 3;
            c.status_name = "已撤销";
            book(u, c.wallet, new BigDecimal(c.number), "takecash_revoke", "提现撤销");
            return true;
        }
        throw new Server.Fail("提现记录不存在");
    }

    // ---- transfers ----

    /** Set 1: money to another user (0.5% fee, 1 to 10000, whole amounts); set 2: bi to one's own money (no fee). The settlement transfer offers set 2. */
    private List<JsonObject> transferSets(boolean settlement) {
        List<JsonObject> sets = new ArrayList<>();
        if (!settlement) sets.add(transferSet("1", "money", "money", "0", "1", "1", "10000", "1", "0.5", "1", "20"));
        sets.add(transferSet("2", "bi", "money", "1", "0", "1", "0", "0", "0", "0", "0"));
        return sets;
    }

    private JsonObject transferSet(String id, String from, String to, String tome, String toyou, String min, String max,
                                   String intnum, String tax, String low, String top) {
        JsonObject x = new JsonObject();
        x.addProperty("id", id);
        x.addProperty("bank", from);
        x.addProperty("bankName", walletName(from));
        x.addProperty("bankTo", to);
        x.addProperty("bankToBankName", walletName(from) + "→" + walletName(to));
        x.addProperty("name", walletName(from) + "→" + walletName(to));
        x.addProperty("value", id);
        x.addProperty("tome", tome);
        x.addProperty("toyou", toyou);
        x.addProperty("minnum", min);
        x.addProperty("maxnum", max);
        x.addProperty("intnum", intnum);
        x.addProperty("tax", tax);
        x.addProperty("taxlow", low);
        x.addProperty("taxtop", top);
        x.addProperty("hint_num", "最低" + min);
        x.addProperty("hint_tax", "手续费" + tax + "%");
        return x;
    }

    private Object transferSettings(State.User u, boolean settlement) {
        JsonObject o = new JsonObject();
        List<JsonObject> sets = transferSets(settlement);
        if (settlement) {
            // the settlement screen marks the allowed target with an empty flag: only oneself
            for (JsonObject x : sets) {
                x.addProperty("tome", "");
                x.addProperty("toyou", "0");
            }
        }
        o.add("set", s.toJson(sets));
        JsonObject w = new JsonObject();
        for (String[] x : WALLETS) w.addProperty(x[0], balance(u, x[0]).toPlainString());
        o.add("wallet", w);
        o.addProperty("need_pwd", 1);
        return o;
    }

    /** number, transfer_set, transfer_to ("1" oneself, "2" another user: new_userid), remark, pass2. */
    private Object transfer(Req r, State.User u, boolean settlement) {
        JsonObject set = null;
        String setId = r.need("transfer_set", "请选择转账方式");
        for (JsonObject x : transferSets(settlement)) if (x.get("id").getAsString().equals(setId)) set = x;
        if (set == null) throw new Server.Fail("请选择转账方式");
        BigDecimal number = amount(r.need("number", "请输入转账金额"));
        BigDecimal min = new BigDecimal(set.get("minnum").getAsString()), max = new BigDecimal(set.get("maxnum").getAsString());
        BigDecimal step = new BigDecimal(set.get("intnum").getAsString());
        if (number.compareTo(min) < 0) throw new Server.Fail("转账金额不能低于" + min);
        if (max.signum() > 0 && number.compareTo(max) > 0) throw new Server.Fail("转账金额不能高于" + max);
        if (step.signum() > 0 && number.remainder(step).signum() != 0) throw new Server.Fail("转账金额须为" + step + "的整数倍");
        String from = set.get("bank").getAsString(), to = set.get("bankTo").getAsString();
        State.User target = u;
        if (settlement || "1".equals(r.param("transfer_to", "1"))) {
            if (!"1".equals(set.get("tome").getAsString())) throw new Server.Fail("不能转给自己");
        } else {
            if (!"1".equals(set.get("toyou").getAsString())) throw new Server.Fail("不能转给他人");
            target = st.findUser(r.need("new_userid", "请输入对方账号"));
            if (target == null) throw new Server.Fail("对方账号不存在");
            if (target == u) throw new Server.Fail("不能转给自己");
        }
        checkPayPassword(u, r.param("pass2"));
        BigDecimal fee = fee(number, set.get("tax").getAsString(), set.get("taxlow").getAsString(), set.get("taxtop").getAsString());
        if (number.add(fee).compareTo(balance(u, from)) > 0) throw new Server.Fail("余额不足");
        String remark = r.param("remark", "");
        book(u, from, number.negate(), "transfer_out", "转给" + target.username + (remark.isEmpty() ? "" : " " + remark));
        if (fee.signum() > 0) book(u, from, fee.negate(), "transfer_fee", "转账手续费");
        book(target, to, number, "transfer_in", "来自" + u.username + (remark.isEmpty() ? "" : " " + remark));
        Transfer t = new Transfer();
        t.id = nextId++;
        t.number = number.toPlainString();
        t.fee = fee.toPlainString();
        t.from_name = u.username + "(" + walletName(from) + ")";
        t.to_name = target.username + "(" + walletName(to) + ")";
        t.remark = remark;
        account(u).transfers.add(0, t);
        if (target != u) account(target).transfers.add(0, t);
        return new Server.Reply("转账成功", true);
    }

    // ---- recharge ----

    private Object rechargeRule() {
        JsonObject o = new JsonObject();
        JsonObject w = new JsonObject();
        for (String[] x : WALLETS) if (x[2].equals("0")) w.addProperty(x[0], x[1]);
        o.add("wallet", w);
        List<JsonObject> pays = new ArrayList<>();
        for (String[] p : PAY_WAYS) {
            JsonObject x = new JsonObject();
            x.addProperty("type", p[0]);
            x.addProperty("name", p[1]);
            pays.add(x);
        }
        o.add("payList", s.toJson(pays));
        return o;
    }

    /** number, type (the pay way), wallet_type: a payment at the channel, unpaid until the channel says paid. */
    private Object recharge(Req r, State.User u) {
        BigDecimal number = amount(r.need("number", "请输入充值金额"));
        String wallet = r.need("wallet_type", "请选择钱包");
        balance(u, wallet);
        if (isCoin(wallet)) throw new Server.Fail("该钱包不能充值");
        String way = r.need("type", "请选择支付方式");
        String wayName = null;
        for (String[] p : PAY_WAYS) if (p[0].equals(way)) wayName = p[1];
        if (wayName == null) throw new Server.Fail("请选择支付方式");
        Recharge x = new Recharge();
        x.id = nextId++;
        x.pay_no = "R" + System.currentTimeMillis() + x.id;
        x.username = u.username;
        x.wallet = wallet;
        x.money = number.toPlainString();
        x.payment = wayName;
        x.type = walletName(wallet);
        account(u).recharges.add(0, x);
        JsonObject p = new JsonObject();
        p.addProperty("pay_no", x.pay_no);
        p.addProperty("out_trade_no", x.pay_no);
        p.addProperty("total_fee", x.money);
        p.addProperty("subject", "充值" + x.type);
        return p;
    }

    public Recharge rechargeByPayNo(String payNo) {
        for (Account a : accounts.values()) for (Recharge x : a.recharges) if (x.pay_no.equals(payNo)) return x;
        return null;
    }

    /** The payment channel's notice that a payment went through: the wallet is credited once. */
    public void channelPaid(String payNo) {
        Recharge x = rechargeByPayNo(payNo);
        if (x == null) throw new Server.Fail("支付单不存在");
        if (x.status == 1) return;
        x.status = 1;
        book(st.findUser(x.username), x.wallet, new BigDecimal(x.money), "recharge", x.payment + "充值");
    }

    // ---- coin withdrawal ----

    private Object coinOut(Req r, State.User u) {
        String coin = r.need("coin_symbol", "请选择币种").toLowerCase();
        if (!isCoin(coin)) throw new Server.Fail("该币种不能转出");
        String address = r.need("address", "请输入地址");
        BigDecimal amount = amount(r.need("amount", "请输入数量"));
        book(u, coin, amount.negate(), "coin_out", "转出到" + address);
        CoinOut c = new CoinOut();
        c.id = nextId++;
        c.coin_symbol = coin.toUpperCase();
        c.amount = amount.toPlainString();
        c.from = coin + "-" + u.username + "-deposit";
        c.to = address;
        c.hash = Integer.toHexString((address + c.id).hashCode());
        account(u).coinOuts.add(0, c);
        return true;
    }

    // ---- real-name verification ----

    private Object approveInfo(State.User u) {
        account(u);
        JsonObject o = new JsonObject();
        int state = u.profile.get("approve_user").getAsInt();
        o.addProperty("status", String.valueOf(state));
        for (String k : new String[]{"truename", "cardNo"}) if (u.profile.has(k)) o.add(k, u.profile.get(k));
        if (u.profile.has("imgCard")) o.add("imgCard", s.toJson(u.profile.get("imgCard").getAsString().split(",")));
        return o;
    }

    /** trueName, cardNo (18 characters, the last a digit or X), imgCard "front,back": passes at once. */
    private Object approve(Req r, State.User u) {
        account(u);
        String name = r.need("trueName", "请输入真实姓名");
        String card = r.need("cardNo", "请输入身份证号");
        if (!card.matches("\\d{17}[\\dXx]")) throw new Server.Fail("身份证号格式不正确");
        String imgs = r.need("imgCard", "请上传身份证照片");
        if (imgs.split(",").length != 2) throw new Server.Fail("请上传身份证正反面照片");
        u.profile.addProperty("truename", name);
        u.profile.addProperty("cardNo", card);
        u.profile.addProperty("imgCard", imgs);
        u.profile.addProperty("approve_user", 1);
        return true;
    }
}
