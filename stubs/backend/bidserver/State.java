/*
 * Part of the replacement for the app's backend, used by tests and local runs (not shipped with the app).
 * Everything the server knows: the settings, markets, slots, rates and texts loaded from the data file,
 * and the users, bids, wallet ledger and requests kept in memory. Callers hold the lock (BidServer
 * synchronizes on this object).
 */
package bidserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class State {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");

    /** The bet types of main markets: rate key by the label the app sends as "pana". */
    static final Map<String, String> MAIN_TYPES = new LinkedHashMap<>();
    /** The bet types of starline slots. */
    static final Map<String, String> STARLINE_TYPES = new LinkedHashMap<>();

    static {
        MAIN_TYPES.put("Single Digit", "single_digit");
        MAIN_TYPES.put("Jodi Digit", "jodi_digit");
        MAIN_TYPES.put("Single Pana", "single_pana");
        MAIN_TYPES.put("Double Pana", "double_pana");
        MAIN_TYPES.put("Triple Pana", "tripple_pana");
        MAIN_TYPES.put("Half Sangam", "half_sangam");
        MAIN_TYPES.put("Full Sangam", "full_sangam");
        MAIN_TYPES.put("SpDpTpMotors", "");
        STARLINE_TYPES.put("Single Digit", "single_digit");
        STARLINE_TYPES.put("Single Pana", "single_pana");
        STARLINE_TYPES.put("Double Pana", "double_pana");
        STARLINE_TYPES.put("Triple Pana", "tripple_pana");
    }

    static final class Market {
        String id, name, nameHindi;
        LocalTime open, close;
    }

    static final class Slot {
        String id, name, nameHindi;
        LocalTime time;
    }

    static final class User {
        String id, mobile, password, name, email, pin;
        long wallet;
        boolean notify = true, transferAllowed = true;
        String bankDetailId = "", bankName = "", branchAddress = "", acHolderName = "", acNumber = "", ifscCode = "";
        String paytm = "", googlePay = "", phonePe = "";
    }

    static final class Bid {
        String txId, userId, gameId, gameName, label, session, digits, closeDigits, rateKey;
        long points;
        LocalDate date;
        LocalDateTime time;
        boolean starline, settled;
    }

    static final class Ledger {
        String id, userId, type, note, transferNote, txNumber;
        long amount;
        boolean credit;
        LocalDateTime time;
    }

    static final class Win {
        Bid bid;
        Ledger row;
    }

    static final class Fund {
        String id, userId, txNumber, txnId, txnRef, paidUpi, status, depositType, remark = "";
        long amount;
        LocalDateTime time;
    }

    static final class Withdraw {
        String id, userId, method, status, txNumber;
        long amount;
        LocalDateTime time;
    }

    static final class Transfer {
        String id, fromId, toId, note;
        long amount;
        LocalDateTime time;
    }

    static final class CallbackRequest {
        String id, userId, reason;
        LocalDateTime time;
    }

    // From the data file
    final JsonObject data;
    final Path dir;
    final String appKey;
    final String supportNumber;
    final List<Market> markets = new ArrayList<>();
    final List<Slot> slots = new ArrayList<>();
    final Map<String, String[]> rates = new LinkedHashMap<>();
    final Map<String, String[]> starlineRates = new LinkedHashMap<>();
    final long minBid, maxBid, minDeposit, maxDeposit, minWithdrawal, minTransfer;
    final LocalTime withdrawOpen, withdrawClose;
    final JsonObject deposit, adminBank, howToPlay;
    final List<String> sliderImages = new ArrayList<>();
    boolean maintenance;
    String maintenanceMsg;
    Clock clock;

    // In memory
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, List<String>> signupOtps = new LinkedHashMap<>();
    final Map<String, List<String>> forgotOtps = new LinkedHashMap<>();
    final List<Bid> bids = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<Win> wins = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final List<Withdraw> withdrawals = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<CallbackRequest> callbacks = new ArrayList<>();
    /** Declared results: game id → date → {open pana, close pana} ("" when not declared). */
    final Map<String, TreeMap<LocalDate, String[]>> results = new LinkedHashMap<>();
    /** Declared starline results: slot id → date → pana. */
    final Map<String, TreeMap<LocalDate, String>> starlineResults = new LinkedHashMap<>();
    private long sequence = 1000000;

    State(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        dir = dataFile.toAbsolutePath().getParent();
        appKey = str(data, "app_key");
        String zone = str(data, "time_zone");
        clock = Clock.system(zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone));
        supportNumber = str(data, "support_whatsapp");
        for (JsonElement e : data.getAsJsonArray("markets")) {
            JsonObject o = e.getAsJsonObject();
            Market m = new Market();
            m.id = str(o, "id");
            m.name = str(o, "name");
            m.nameHindi = str(o, "name_hindi");
            m.open = LocalTime.parse(str(o, "open_time"), HOUR);
            m.close = LocalTime.parse(str(o, "close_time"), HOUR);
            markets.add(m);
        }
        for (JsonElement e : data.getAsJsonArray("starline_slots")) {
            JsonObject o = e.getAsJsonObject();
            Slot s = new Slot();
            s.id = str(o, "id");
            s.name = str(o, "name");
            s.nameHindi = str(o, "name_hindi");
            s.time = LocalTime.parse(str(o, "time"), HOUR);
            slots.add(s);
        }
        readRates(data.getAsJsonObject("game_rates"), rates);
        readRates(data.getAsJsonObject("starline_rates"), starlineRates);
        JsonObject limits = data.getAsJsonObject("bid_limits");
        minBid = Long.parseLong(str(limits, "min_bid_amount"));
        maxBid = Long.parseLong(str(limits, "max_bid_amount"));
        deposit = data.getAsJsonObject("deposit");
        minDeposit = Long.parseLong(str(deposit, "min_amt"));
        maxDeposit = Long.parseLong(str(deposit, "max_amt"));
        adminBank = data.getAsJsonObject("admin_bank");
        JsonObject withdraw = data.getAsJsonObject("withdraw");
        minWithdrawal = Long.parseLong(str(withdraw, "min_withdrawal"));
        withdrawOpen = LocalTime.parse(str(withdraw, "open_time"), HOUR);
        withdrawClose = LocalTime.parse(str(withdraw, "close_time"), HOUR);
        minTransfer = Long.parseLong(str(data, "min_transfer"));
        howToPlay = data.getAsJsonObject("how_to_play");
        for (JsonElement e : data.getAsJsonArray("slider_images")) {
            sliderImages.add(e.getAsString());
        }
        JsonObject m = data.getAsJsonObject("maintenance");
        maintenance = "1".equals(str(m, "status"));
        maintenanceMsg = str(m, "msg");
        if (data.has("results")) {
            for (JsonElement e : data.getAsJsonArray("results")) {
                JsonObject o = e.getAsJsonObject();
                results.computeIfAbsent(str(o, "game_id"), k -> new TreeMap<>()).put(
                        LocalDate.parse(str(o, "date")),
                        new String[]{orEmpty(Panas.canonical(str(o, "open_pana"))), orEmpty(Panas.canonical(str(o, "close_pana")))});
            }
        }
        if (data.has("starline_results")) {
            for (JsonElement e : data.getAsJsonArray("starline_results")) {
                JsonObject o = e.getAsJsonObject();
                starlineResults.computeIfAbsent(str(o, "slot_id"), k -> new TreeMap<>())
                        .put(LocalDate.parse(str(o, "date")), Panas.canonical(str(o, "pana")));
            }
        }
        if (data.has("users")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                createUser(str(o, "mobile"), str(o, "password"), str(o, "name"), str(o, "email"), str(o, "pin"),
                        Long.parseLong(str(o, "balance")));
            }
        }
    }

    private static void readRates(JsonObject o, Map<String, String[]> into) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            into.put(e.getKey(), new String[]{str(r, "val_1"), str(r, "val_2")});
        }
    }

    /** A key's text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    LocalDate today() {
        return now().toLocalDate();
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    // Users and wallet

    User createUser(String mobile, String password, String name, String email, String pin, long balance) {
        if (userByMobile(mobile) != null) {
            throw new IllegalArgumentException("mobile already registered: " + mobile);
        }
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.mobile = mobile;
        u.password = password;
        u.name = name;
        u.email = email;
        u.pin = pin;
        users.put(u.id, u);
        if (balance > 0) {
            credit(u, balance, true, "Deposit", "Opening balance", "", nextId());
        }
        return u;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Moves amount into (credit) or out of the wallet and writes the ledger row. */
    Ledger credit(User u, long amount, boolean credit, String type, String note, String transferNote, String txNumber) {
        u.wallet += credit ? amount : -amount;
        Ledger l = new Ledger();
        l.id = nextId();
        l.userId = u.id;
        l.amount = amount;
        l.credit = credit;
        l.type = type;
        l.note = note;
        l.transferNote = transferNote;
        l.txNumber = txNumber;
        l.time = now();
        ledger.add(l);
        return l;
    }

    // Markets and slots

    Market market(String id) {
        for (Market m : markets) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    Slot slot(String id) {
        for (Slot s : slots) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** "1" before the open time (all bets), "2" between open and close (close session only), "0" after. */
    String marketStatus(Market m) {
        LocalTime t = now().toLocalTime();
        return t.isBefore(m.open) ? "1" : t.isBefore(m.close) ? "2" : "0";
    }

    boolean slotOpen(Slot s) {
        return now().toLocalTime().isBefore(s.time);
    }

    /** Today's {open pana, close pana}, "" for an undeclared side. */
    String[] todaysResult(String gameId) {
        TreeMap<LocalDate, String[]> byDay = results.get(gameId);
        String[] r = byDay == null ? null : byDay.get(today());
        return r == null ? new String[]{"", ""} : r;
    }

    String todaysStarlineResult(String slotId) {
        TreeMap<LocalDate, String> byDay = starlineResults.get(slotId);
        return byDay == null ? "" : orEmpty(byDay.get(today()));
    }

    /** "PPP-D" or "". */
    static String openResult(String pana) {
        return pana.isEmpty() ? "" : pana + "-" + Panas.digitOf(pana);
    }

    /** "D-PPP" or "". */
    static String closeResult(String pana) {
        return pana.isEmpty() ? "" : Panas.digitOf(pana) + "-" + pana;
    }

    // Settlement

    /** Settles today's unsettled bids of the market (or slot) whose result sides are now known. */
    void settle(String gameId, boolean starline) {
        String open, close;
        if (starline) {
            open = todaysStarlineResult(gameId);
            close = "";
        } else {
            String[] r = todaysResult(gameId);
            open = r[0];
            close = r[1];
        }
        LocalDate today = today();
        for (Bid b : bids) {
            if (b.settled || b.starline != starline || !b.gameId.equals(gameId) || !b.date.equals(today)) {
                continue;
            }
            Boolean won = starline ? wonStarline(b, open) : wonMain(b, open, close);
            if (won == null) {
                continue;
            }
            b.settled = true;
            if (!won) {
                continue;
            }
            String[] rate = (starline ? starlineRates : rates).get(b.rateKey);
            long amount = b.points * Long.parseLong(rate[1]) / Long.parseLong(rate[0]);
            String what = b.digits + (b.closeDigits.isEmpty() ? "" : "-" + b.closeDigits);
            Ledger row = credit(users.get(b.userId), amount, true, "Win",
                    "Win " + b.gameName + " " + b.label + (b.session.isEmpty() ? "" : " " + b.session) + " " + what,
                    "", nextId());
            Win w = new Win();
            w.bid = b;
            w.row = row;
            wins.add(w);
        }
    }

    /** true/false once the sides the bid needs are declared, null before. */
    private static Boolean wonMain(Bid b, String open, String close) {
        String openDigit = open.isEmpty() ? "" : Panas.digitOf(open);
        String closeDigit = close.isEmpty() ? "" : Panas.digitOf(close);
        boolean isClose = "Close".equalsIgnoreCase(b.session);
        switch (b.label) {
            case "Single Digit":
                return side(isClose ? closeDigit : openDigit, b.digits);
            case "Jodi Digit":
                return open.isEmpty() || close.isEmpty() ? null : b.digits.equals(openDigit + closeDigit);
            case "Half Sangam":
                if (open.isEmpty() || close.isEmpty()) {
                    return null;
                }
                return b.digits.length() == 1
                        ? b.digits.equals(openDigit) && b.closeDigits.equals(close)
                        : b.digits.equals(open) && b.closeDigits.equals(closeDigit);
            case "Full Sangam":
                return open.isEmpty() || close.isEmpty() ? null : b.digits.equals(open) && b.closeDigits.equals(close);
            default: // panas, including motor entries
                return side(isClose ? close : open, b.digits);
        }
    }

    private static Boolean wonStarline(Bid b, String pana) {
        if (pana.isEmpty()) {
            return null;
        }
        return b.label.equals("Single Digit") ? b.digits.equals(Panas.digitOf(pana)) : b.digits.equals(pana);
    }

    private static Boolean side(String declared, String digits) {
        return declared.isEmpty() ? null : declared.equals(digits);
    }
}
