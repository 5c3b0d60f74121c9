/*
 * Part of the replacement for the app's backend, used by tests and local runs (not shipped with the app).
 * One method per endpoint: each takes the request's JSON object and answers a JSON object built from
 * the State. "status" is "true" on success, else "false" with "msg"; values are strings.
 */
package bidserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import bidserver.State.Bid;
import bidserver.State.Ledger;
import bidserver.State.Market;
import bidserver.State.Slot;
import bidserver.State.User;
import bidserver.State.Win;

import static bidserver.State.str;

/**
 * Each handler reads and changes the shared State directly. BidServer.handle holds the lock on
 * that state object around every call, so one request's checks and changes never interleave with
 * another's. Each handler returns at its first failed check, and all of its checks come before any
 * change, so a refused request leaves the state as it was.
 */
final class Endpoints {
    /**
     * Month and day parse from one or two digits with this pattern, so padded and unpadded dates
     * are both accepted; range is its only user.
     */
    private static final DateTimeFormatter QUERY_DAY = DateTimeFormatter.ofPattern("uuuu-M-d");

    private final State st;
    private final BidServer server;
    /**
     * The generator is unseeded, so OTP values differ from run to run; a test reads the issued OTP
     * from the otp field of the answer rather than predicting it.
     */
    private final Random random = new Random();
    /**
     * Keys are request paths without their leading slash, as BidServer.handle looks them up.
     * Several names share one handler, so there are more keys than handler methods.
     */
    final Map<String, Function<JsonObject, JsonObject>> byName = new LinkedHashMap<>();

    /**
     * Names that point at the same method give identical answers: forgotPassword and
     * sendForgotOtp, getWalletBalance and walletBalance, bankDetails and getUpiDetails.
     */
    Endpoints(State st, BidServer server) {
        this.st = st;
        this.server = server;
        // Accounts
        byName.put("signup", this::signup);
        byName.put("resendOtp", this::resendOtp);
        byName.put("verifyOtp", this::verifyOtp);
        byName.put("login", this::login);
        byName.put("forgotPassword", this::forgotPassword);
        byName.put("sendForgotOtp", this::forgotPassword);
        byName.put("changePassword", this::changePassword);
        byName.put("getProfile", this::getProfile);
        byName.put("updateProfile", this::updateProfile);
        byName.put("changeNotificationStatus", this::changeNotificationStatus);
        byName.put("updateMpin", this::updateMpin);
        // Markets and bids
        byName.put("getSlider", this::getSlider);
        byName.put("getGames", this::getGames);
        byName.put("submit", this::submit);
        byName.put("getWalletDetails", this::getWalletDetails);
        byName.put("postBitForm", this::postBitForm);
        byName.put("postBitForm2", this::postBitForm2);
        byName.put("submitBid", this::submitBid);
        // Bids and wins of main markets and starline live in the same lists; the boolean chooses
        // which ones count, false for markets and true for starline slots.
        byName.put("getBidHistory", b -> bidHistory(b, false));
        byName.put("getWinHistory", b -> winHistory(b, false));
        // Rates ignore the body, so they answer the same for any user or none; only app_key,
        // checked by BidServer, can refuse them.
        byName.put("getGameRate", b -> rates(st.rates));
        // Starline
        byName.put("getStarlineRates", b -> rates(st.starlineRates));
        byName.put("getStarlineChart", this::getStarlineChart);
        // getGameStatus and submit with a game_id both reach gameStatus, which accepts market ids
        // and starline slot ids alike.
        byName.put("getGameStatus", this::gameStatus);
        byName.put("submitStarlineBid", this::submitStarlineBid);
        byName.put("getStarlineBidHistory", b -> bidHistory(b, true));
        byName.put("starlineWinHistory", b -> winHistory(b, true));
        // Wallet
        byName.put("getWalletBalance", this::walletBalance);
        byName.put("walletBalance", this::walletBalance);
        byName.put("getTransactionHistory", this::getTransactionHistory);
        byName.put("mobileValidate", this::mobileValidate);
        byName.put("transferPoints", this::transferPoints);
        byName.put("getLimits", this::getLimits);
        byName.put("getTransactions", this::getTransactions);
        byName.put("submitRequest", this::submitRequest);
        byName.put("submitPayment", this::submitPayment);
        // Payout details
        byName.put("bankDetails", this::paymentDetails);
        byName.put("getUpiDetails", this::paymentDetails);
        byName.put("addBankDetails", this::addBankDetails);
        byName.put("saveUpiDetails", this::saveUpiDetails);
        // Content and support
        byName.put("getHowToPlay", this::getHowToPlay);
        byName.put("callbackRequest", this::callbackRequest);
    }

    // ---- helpers

    static JsonObject ok(String... keyValues) {
        // The pairs are built first and then copied in after status, so status is the first key in
        // the JSON text; a status pair in keyValues would overwrite the "true".
        JsonObject o = obj(keyValues);
        JsonObject r = new JsonObject();
        r.addProperty("status", "true");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    static JsonObject fail(String msg, String... keyValues) {
        // Unlike ok, status and msg are added after the pairs, so they come last and replace any
        // status or msg pair passed in.
        JsonObject r = obj(keyValues);
        r.addProperty("status", "false");
        r.addProperty("msg", msg);
        return r;
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        // keyValues is read as name, value, name, value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a null value becomes JSON null
        // through Gson's addProperty.
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    /**
     * Wraps one object in a one-element array; profile, game_rates, payment_details and other
     * answers use this shape even for a single record.
     */
    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private User user(JsonObject b) {
        // Looks the account up by the trimmed user_id; handlers answer User not found when this
        // gives null.
        return st.users.get(str(b, "user_id").trim());
    }

    /** A positive whole amount, or -1. */
    private static long amount(String s) {
        s = s == null ? "" : s.trim();
        // At most twelve digits keeps Long.parseLong far from overflow, and signs, decimals and
        // inner spaces fail the pattern. For example, " 42 " gives 42, "007" gives 7, "-5" and
        // "1.5" give -1, and "0" passes here but becomes -1 below.
        if (!s.matches("[0-9]{1,12}")) {
            return -1;
        }
        long v = Long.parseLong(s);
        return v > 0 ? v : -1;
    }

    private static String n(long v) {
        return String.valueOf(v);
    }

    /** Issues a new 4-digit OTP for the mobile, keeps it with the ones issued before, and answers it. */
    private JsonObject sendOtp(Map<String, List<String>> issued, String mobile) {
        // nextInt(9000) yields 0 to 8999, so the OTP runs from 1000 to 9999 and always has four
        // digits.
        String otp = String.valueOf(1000 + random.nextInt(9000));
        // Earlier OTPs for the same mobile stay in the list. The callers shown test only whether
        // the mobile has an entry and remove the whole entry when their flow completes.
        issued.computeIfAbsent(mobile, k -> new ArrayList<>()).add(otp);
        return ok("otp", otp, "msg", "OTP sent to " + mobile);
    }

    private static boolean validMobile(String m) {
        // Digits only, ten to thirteen of them, so a plus sign or spaces fail; saveUpiDetails uses
        // the same test for payout numbers.
        return m.matches("[0-9]{10,13}");
    }

    private String limitsMsg() {
        return "Minimum bid points " + st.minBid + " and Maximum bid points " + st.maxBid;
    }

    // ---- accounts

    private JsonObject signup(JsonObject b) {
        // The number's format is checked only here. resendOtp, which then issues the OTP, adds
        // only the already-registered check.
        String mobile = str(b, "mobile").trim();
        if (!validMobile(mobile)) {
            return fail("Enter a valid mobile number");
        }
        return resendOtp(b);
    }

    /** A sign-up OTP, first or resent, for a mobile not yet registered. */
    private JsonObject resendOtp(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        // A registered mobile is refused so that each mobile has one account; the OTP lands in
        // signupOtps, where verifyOtp looks for it next.
        if (st.userByMobile(mobile) != null) {
            return fail("Mobile number already registered");
        }
        return sendOtp(st.signupOtps, mobile);
    }

    private JsonObject verifyOtp(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        String password = str(b, "password").trim();
        String name = str(b, "name").trim();
        String pin = str(b, "security_pin").trim();
        // The order of checks is: already registered, then no sign-up OTP entry, then missing
        // fields. A mobile that never went through signup or resendOtp fails before its fields are
        // read.
        if (st.userByMobile(mobile) != null) {
            return fail("Mobile number already registered");
        }
        if (!st.signupOtps.containsKey(mobile)) {
            return fail("Sign up first: no OTP was sent to this mobile number");
        }
        // The PIN must be exactly four digits after trimming; email is optional and is stored
        // trimmed, as sent.
        if (name.isEmpty() || password.isEmpty() || !pin.matches("[0-9]{4}")) {
            return fail("Name, password and a 4-digit security PIN are required");
        }
        // A balance of 0 means createUser records no deposit. The OTP entry is dropped only after
        // the user exists, so a later verifyOtp for this mobile fails as already registered.
        User u = st.createUser(mobile, password, name, str(b, "email").trim(), pin, 0);
        st.signupOtps.remove(mobile);
        return ok("msg", "Registration successful", "user_id", u.id, "user_name", u.name, "mobile", u.mobile,
                "email", u.email, "security_pin", u.pin);
    }

    private JsonObject login(JsonObject b) {
        User u = st.userByMobile(str(b, "mobile").trim());
        if (u == null || !u.password.equals(str(b, "password").trim())) {
            return fail("Invalid login details");
        }
        // mobile_no here carries the support number from the state, not the user's own; both flags
        // are sent as the strings "1" or "0".
        return ok("msg", "Login successful", "user_id", u.id, "user_name", u.name, "email", u.email,
                "mobile", u.mobile, "mobile_no", st.supportNumber, "security_pin", u.pin,
                "notification_status", u.notify ? "1" : "0", "transfer_point_status", u.transferAllowed ? "1" : "0");
    }

    /** forgotPassword and sendForgotOtp: a new OTP for a registered mobile. */
    private JsonObject forgotPassword(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        // This is the reverse of resendOtp's rule: only registered mobiles get an OTP, and these
        // OTPs are kept in forgotOtps, apart from sign-up ones.
        if (st.userByMobile(mobile) == null) {
            return fail("Mobile number is not registered");
        }
        return sendOtp(st.forgotOtps, mobile);
    }

    private JsonObject changePassword(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        String pass = str(b, "new_pass").trim();
        User u = st.userByMobile(mobile);
        if (u == null) {
            return fail("Mobile number is not registered");
        }
        // At least five characters after trimming; "  abcd " trims to four characters and is
        // refused. On success the mobile's reset OTP entry is removed.
        if (pass.length() < 5) {
            return fail("Password must have at least 5 characters");
        }
        u.password = pass;
        st.forgotOtps.remove(mobile);
        return ok("msg", "Password changed successfully");
    }

    private JsonObject getProfile(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // wallet_balance is the current wallet as a string, inside a one-element profile array.
        return with(ok(), "profile", one(obj("user_name", u.name, "email", u.email, "mobile", u.mobile,
                "wallet_balance", n(u.wallet), "notification_status", u.notify ? "1" : "0")));
    }

    private JsonObject updateProfile(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        String name = str(b, "user_name").trim();
        String email = str(b, "email").trim();
        // The email test is only that it contains @. Both fields must pass before either one is
        // changed.
        if (name.isEmpty() || !email.contains("@")) {
            return fail("Enter a name and a valid email");
        }
        u.name = name;
        u.email = email;
        return ok("msg", "Profile updated successfully");
    }

    private JsonObject changeNotificationStatus(JsonObject b) {
        User u = user(b);
        // notification_status is read before the user check, but a missing user is still reported
        // first; only "0" and "1" are accepted.
        String s = str(b, "notification_status").trim();
        if (u == null) {
            return fail("User not found");
        }
        if (!s.equals("0") && !s.equals("1")) {
            return fail("notification_status must be 0 or 1");
        }
        u.notify = s.equals("1");
        return ok("msg", "Notification settings changed");
    }

    private JsonObject updateMpin(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // The old PIN is compared first, so a wrong old PIN is reported even when the new one is
        // also malformed.
        if (!u.pin.equals(str(b, "old_m_pin").trim())) {
            return fail("Old MPIN is wrong");
        }
        String pin = str(b, "new_mpin").trim();
        if (!pin.matches("[0-9]{4}")) {
            return fail("MPIN must be 4 digits");
        }
        u.pin = pin;
        return ok("msg", "MPIN updated successfully");
    }

    // ---- markets and bids

    private JsonObject getSlider(JsonObject b) {
        JsonArray a = new JsonArray();
        for (String name : st.sliderImages) {
            // The URLs are built from server.url(), so they carry the port actually bound,
            // including one picked at start on port 0, and they point at BidServer's GET /slider/
            // route.
            a.add(obj("slider_image", server.url() + "slider/" + name));
        }
        return with(ok(), "sliderdata", a);
    }

    private JsonObject getGames(JsonObject b) {
        JsonArray a = new JsonArray();
        for (Market m : st.markets) {
            // todaysResult gives today's open and close panas at indexes 0 and 1; openResult and
            // closeResult turn them into the text shown.
            String[] r = st.todaysResult(m.id);
            JsonObject o = obj("game_id", m.id, "game_name", m.name, "game_name_hindi", m.nameHindi,
                    "open_time", m.open.format(State.HOUR), "close_time", m.close.format(State.HOUR),
                    "open_result", State.openResult(r[0]), "close_result", State.closeResult(r[1]));
            // This is a JSON number, unlike most values: 1 while the current time is before the
            // market's close, else 0. At exactly the close time it is already 0.
            o.addProperty("msg_status", st.now().toLocalTime().isBefore(m.close) ? 1 : 0);
            o.addProperty("web_chart_url", server.url() + "chart/" + m.id);
            a.add(o);
        }
        // The maintenance flag and message ride on the games answer, whose status stays "true"
        // while maintenance is on.
        return with(ok("maintenance_status", st.maintenance ? "1" : "0", "maintenance_msg", st.maintenanceMsg),
                "result", a);
    }

    /** One path, two requests: a market's game status (game_id) or a withdraw request. */
    private JsonObject submit(JsonObject b) {
        // game_id is tested first, so a body that carries both game_id and request_amount is
        // treated as a status query.
        if (b.has("game_id")) {
            return gameStatus(b);
        }
        if (b.has("request_amount") || b.has("payment_method")) {
            return withdraw(b);
        }
        return fail("Send game_id, or request_amount, payment_method and user_id");
    }

    /** submit{game_id} and getGameStatus: game_status for a market ("1"/"2"/"0") or a starline slot ("1"/"0"). */
    private JsonObject gameStatus(JsonObject b) {
        String id = str(b, "game_id").trim();
        Market m = st.market(id);
        // Markets are searched before starline slots, so an id used by both resolves to the
        // market.
        if (m != null) {
            return ok("game_status", st.marketStatus(m));
        }
        Slot s = st.slot(id);
        if (s != null) {
            return ok("game_status", st.slotOpen(s) ? "1" : "0");
        }
        // Even the failure carries game_status "0", so a client that reads only that key sees the
        // game as closed.
        return fail("Unknown game", "game_status", "0");
    }

    private JsonObject withdraw(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // The order of checks decides which message a client sees: user, amount format, method,
        // minimum, balance, then time window.
        long amount = amount(str(b, "request_amount"));
        String method = str(b, "payment_method").trim();
        if (amount < 0) {
            return fail("Enter a valid amount");
        }
        if (method.isEmpty()) {
            return fail("Choose a payment method");
        }
        if (amount < st.minWithdrawal) {
            return fail("Minimum withdrawal is " + st.minWithdrawal + " points");
        }
        if (amount > u.wallet) {
            return fail("Insufficient wallet balance");
        }
        LocalTime t = st.now().toLocalTime();
        // The window is half-open. With an open time of 10:00 and a close of 18:00, requests at
        // 09:59 and 18:00 are refused and one at 17:59 is taken.
        if (t.isBefore(st.withdrawOpen) || !t.isBefore(st.withdrawClose)) {
            return fail("Withdraw requests are taken from " + st.withdrawOpen.format(State.HOUR) + " to "
                    + st.withdrawClose.format(State.HOUR));
        }
        // A new request gets status "0"; its id and txNumber are drawn by separate nextId calls.
        State.Withdraw w = new State.Withdraw();
        w.id = st.nextId();
        w.userId = u.id;
        w.amount = amount;
        w.method = method;
        w.status = "0";
        w.time = st.now();
        w.txNumber = st.nextId();
        st.withdrawals.add(w);
        // The points leave the wallet as soon as the request is made. This uses credit with false,
        // the same call place uses to deduct bid points, and the ledger row carries the txNumber
        // that is returned as request_number.
        st.credit(u, amount, false, "Withdraw", "Withdraw request (" + method + ")", "", w.txNumber);
        return ok("msg", "Withdraw request submitted", "request_number", w.txNumber, "wallet_amt", n(u.wallet));
    }

    private JsonObject getWalletDetails(JsonObject b) {
        User u = user(b);
        // The limits and dates are filled in even for an unknown user, whose wallet reads "0".
        // status is added afterwards, so it follows them in the JSON text.
        JsonObject o = obj("wallet_amt", u == null ? "0" : n(u.wallet), "min_bid_amount", n(st.minBid),
                "max_bid_amount", n(st.maxBid), "date", st.today().format(State.SHOWN_DAY),
                "new_date", st.today().format(State.DAY));
        if (u == null) {
            o.addProperty("status", "false");
            o.addProperty("msg", "User not found");
        } else {
            o.addProperty("status", "true");
        }
        return o;
    }

    private JsonObject postBitForm(JsonObject b) {
        String type = str(b, "type").trim();
        // Only types 8 and 9 are accepted, each selecting one pana family for the motor preview.
        String family = type.equals("8") ? Panas.SINGLE : type.equals("9") ? Panas.DOUBLE : null;
        if (family == null) {
            return fail("type must be 8 (SP motor) or 9 (DP motor)");
        }
        return motorPreview(b, List.of(family));
    }

    private JsonObject postBitForm2(JsonObject b) {
        List<String> families = new ArrayList<>();
        // Each flag counts only when it is exactly "1" after trimming. Families are added in
        // single, double, triple order, which is the order the preview lists them.
        if ("1".equals(str(b, "sp_flag").trim())) {
            families.add(Panas.SINGLE);
        }
        if ("1".equals(str(b, "dp_flag").trim())) {
            families.add(Panas.DOUBLE);
        }
        if ("1".equals(str(b, "tp_flag").trim())) {
            families.add(Panas.TRIPLE);
        }
        if (families.isEmpty()) { // no flag chosen: every family
            families = List.of(Panas.SINGLE, Panas.DOUBLE, Panas.TRIPLE);
        }
        return motorPreview(b, families);
    }

    /** Expands the typed digits into panas of the families; a preview, nothing is deducted. */
    private JsonObject motorPreview(JsonObject b, List<String> families) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // An invalid points value comes back from amount as -1. That is below minBid whenever
        // minBid is zero or more, so it is refused with the limits message.
        long points = amount(str(b, "points"));
        if (points < st.minBid || points > st.maxBid) {
            return fail(limitsMsg());
        }
        JsonArray a = new JsonArray();
        for (String family : families) {
            // Panas.expand turns the typed digits into the panas of one family; each pana becomes
            // one row at the same points, tagged with its family.
            for (String p : Panas.expand(str(b, "number"), family)) {
                a.add(obj("number", p, "points", n(points), "pana", family));
            }
        }
        if (a.isEmpty()) {
            return fail("These digits make no pana");
        }
        // Every pana costs the full points, so 10 points over 7 panas gives 70. That total is
        // checked against the wallet and answered together with the balance that would remain, but
        // the wallet itself is not touched.
        long total = points * a.size();
        if (total > u.wallet) {
            return fail("Wallet points doesn't have sufficient points: " + a.size() + " panas need " + total);
        }
        return with(ok("total_bid_amount", n(total), "wallet_amt_after_bid", n(u.wallet - total)), "posssible_array", a);
    }

    private static JsonObject newResult(JsonObject b) {
        // new_result may arrive as a nested object or as a string that holds JSON, which is parsed
        // here. Text that fails to parse, or parses to something other than an object, gives null,
        // and callers answer new_result is missing.
        JsonElement e = b.get("new_result");
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                return null;
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String knownLabel(String sent, Map<String, String> types) {
        // Labels are compared case-insensitively after trimming, and the map's own spelling is
        // returned, so " single digit " comes back as "Single Digit" when the map has that key.
        // The first match in the map's order wins.
        for (String label : types.keySet()) {
            if (label.equalsIgnoreCase(sent.trim())) {
                return label;
            }
        }
        return null;
    }

    private JsonObject submitBid(JsonObject body) {
        // Every field of the bid, user_id included, is read from the decoded new_result, not from
        // the outer body.
        JsonObject b = newResult(body);
        if (b == null) {
            return fail("new_result is missing");
        }
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        Market m = st.market(str(b, "gameid").trim());
        if (m == null) {
            return fail("Unknown market");
        }
        // marketStatus gives "1", "2" or "0". "0" closes the market for the day, and below only
        // "1" admits the types that belong to the open session.
        String status = st.marketStatus(m);
        if (status.equals("0")) {
            return fail("Betting is closed for " + m.name + " today");
        }
        String label = knownLabel(str(b, "pana"), State.MAIN_TYPES);
        if (label == null) {
            return fail("Unknown bet type: " + str(b, "pana"));
        }
        // Jodi Digit and both sangams depend on the open result, so they are taken only while
        // status is "1".
        boolean openOnly = label.equals("Jodi Digit") || label.equals("Half Sangam") || label.equals("Full Sangam");
        if (openOnly && !status.equals("1")) {
            return fail("Open session is completed");
        }
        // A missing result, or one that is not an array, counts as empty.
        JsonArray entries = b.has("result") && b.get("result").isJsonArray() ? b.getAsJsonArray("result") : new JsonArray();
        if (entries.isEmpty()) {
            return fail("No bids to submit");
        }
        List<Bid> made = new ArrayList<>();
        long total = 0;
        // Every entry is checked before anything is placed, so one bad entry fails the whole
        // request and nothing is deducted for the others.
        for (JsonElement e : entries) {
            if (!e.isJsonObject()) {
                return fail("Each result entry must be an object");
            }
            JsonObject r = e.getAsJsonObject();
            Bid bid = new Bid();
            bid.label = label;
            bid.rateKey = State.MAIN_TYPES.get(label);
            bid.digits = str(r, "digits").trim();
            bid.closeDigits = str(r, "closedigits").trim();
            // An entry's own session wins; the body-level session is only the fallback.
            String session = str(r, "session").trim();
            if (session.isEmpty()) {
                session = str(b, "session").trim();
            }
            String bad = checkMainEntry(bid, r, session, status);
            if (bad != null) {
                return fail(bad);
            }
            bid.points = amount(str(r, "points"));
            if (bid.points < st.minBid || bid.points > st.maxBid) {
                return fail(limitsMsg());
            }
            total += bid.points;
            made.add(bid);
        }
        // The wallet is compared once with the sum of all entries: three entries of 50 against a
        // wallet of 120 fail, even though each entry alone would fit.
        if (total > u.wallet) {
            return fail("Insufficient wallet balance");
        }
        // The request's label goes to place for the ledger note, even where checkMainEntry
        // replaced a motor bid's own label with its family.
        String tx = place(u, made, m.id, m.name, label, false, total);
        return ok("msg", "Bid placed successfully", "tx_id", tx, "wallet_amt", n(u.wallet));
    }

    /** Checks one main-market entry, normalizing its digits and session; an error message or null. */
    private static String checkMainEntry(Bid bid, JsonObject entry, String session, String status) {
        // Open and Close are matched case-insensitively; anything else becomes "", which the code
        // after the switch fills in.
        session = session.equalsIgnoreCase("Open") ? "Open" : session.equalsIgnoreCase("Close") ? "Close" : "";
        String d = bid.digits;
        String c = bid.closeDigits;
        // Cleared up front so that only the sangam cases keep close digits; c keeps the value that
        // was sent.
        bid.closeDigits = "";
        switch (bid.label) {
            case "Single Digit":
                if (!d.matches("[0-9]")) {
                    return "Invalid digit: " + d;
                }
                break;
            case "Single Pana":
            case "Double Pana":
            case "Triple Pana":
                // A pana passes only if Panas.family returns exactly this label text. Its digits
                // are then stored in Panas.canonical's form, the same form BidServer.declareResult
                // stores results in.
                if (!bid.label.equals(Panas.family(d))) {
                    return "Invalid " + bid.label + ": " + d;
                }
                bid.digits = Panas.canonical(d);
                break;
            case "SpDpTpMotors": { // each entry names its family in "pana"; bets at the motor rates
                String family = Panas.family(d);
                String sent = str(entry, "pana").trim();
                if (family == null || (!sent.isEmpty() && !family.equalsIgnoreCase(sent))) {
                    return "Invalid pana: " + d;
                }
                bid.digits = Panas.canonical(d);
                bid.label = family;
                // The bid's label and rate key switch to the pana's own family: single and double
                // panas bet at the motor rates, a triple at the tripple_pana rate.
                bid.rateKey = family.equals(Panas.SINGLE) ? "sp_motor" : family.equals(Panas.DOUBLE) ? "dp_motor" : "tripple_pana";
                break;
            }
            case "Jodi Digit":
                if (!d.matches("[0-9]{2}")) {
                    return "Invalid jodi: " + d;
                }
                // A jodi covers both sides, so it carries no session and returns before the
                // session logic below.
                bid.session = "";
                return null;
            case "Half Sangam": // open digit + close pana ("Open"), or open pana + close digit ("Close")
                // The two forms are tried in order: a single digit with a pana makes the open
                // form, a pana with a single digit makes the close form. For example, digits 5
                // with a close pana gives session Open, while two digits or two panas fail.
                if (d.matches("[0-9]") && Panas.family(c) != null) {
                    bid.closeDigits = Panas.canonical(c);
                    bid.session = "Open";
                } else if (c.matches("[0-9]") && Panas.family(d) != null) {
                    bid.digits = Panas.canonical(d);
                    bid.closeDigits = c;
                    bid.session = "Close";
                } else {
                    return "Half Sangam needs one digit and one pana: " + d + " " + c;
                }
                return null;
            case "Full Sangam":
                // Both sides must be panas of any family, and the session stays empty, as for a
                // jodi.
                if (Panas.family(d) == null || Panas.family(c) == null) {
                    return "Full Sangam needs an open pana and a close pana: " + d + " " + c;
                }
                bid.digits = Panas.canonical(d);
                bid.closeDigits = Panas.canonical(c);
                bid.session = "";
                return null;
            default:
                return "Unknown bet type";
        }
        // Single digit and panas bet on one session; without one, the session still open is meant.
        if (session.isEmpty()) {
            // When no session was sent, status "1" means the open side is still taking bids; any
            // other status means the close side.
            session = status.equals("1") ? "Open" : "Close";
        }
        // An explicit Open after the open session has ended is refused. Close is accepted whenever
        // the market is not closed, because submitBid already refused status "0".
        if (session.equals("Open") && !status.equals("1")) {
            return "Open session is completed";
        }
        bid.session = session;
        return null;
    }

    /** Deducts the total, stores the bids under one transaction id and returns it. */
    private String place(User u, List<Bid> made, String gameId, String gameName, String label, boolean starline, long total) {
        // One transaction id covers the whole request: the single deduction and every bid stored
        // here share it, and the caller returns it as tx_id.
        String tx = st.nextId();
        // The wallet is charged once for the total, not once per bid.
        st.credit(u, total, false, "Bid", "Bid on " + gameName + " (" + label + ")", "", tx);
        for (Bid bid : made) {
            bid.txId = tx;
            bid.userId = u.id;
            bid.gameId = gameId;
            bid.gameName = gameName;
            bid.starline = starline;
            // Each bid is dated from the state's clock, which BidServer.setClock can replace; the
            // histories filter on this date.
            bid.date = st.today();
            bid.time = st.now();
            st.bids.add(bid);
        }
        return tx;
    }

    private JsonObject rates(Map<String, String[]> table) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String[]> e : table.entrySet()) {
            // Each rate entry holds two values, sent as its key plus _val_1 and _val_2, all in one
            // object inside a one-element game_rates array.
            o.addProperty(e.getKey() + "_val_1", e.getValue()[0]);
            o.addProperty(e.getKey() + "_val_2", e.getValue()[1]);
        }
        return with(ok(), "game_rates", one(o));
    }

    /** The inclusive [from, to] of date_from/date_to (yyyy-M-d, padded or not; absent = open), or null. */
    private static LocalDate[] range(JsonObject b) {
        try {
            String from = str(b, "date_from").trim();
            String to = str(b, "date_to").trim();
            // An empty bound becomes LocalDate.MIN or MAX, so leaving out date_from, date_to or
            // both opens that side. If either bound fails to parse, the whole range is null.
            return new LocalDate[]{from.isEmpty() ? LocalDate.MIN : LocalDate.parse(from, QUERY_DAY),
                    to.isEmpty() ? LocalDate.MAX : LocalDate.parse(to, QUERY_DAY)};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean within(LocalDate d, LocalDate[] r) {
        // Both ends are inclusive, so a range whose from and to are the same day matches that day.
        return !d.isBefore(r[0]) && !d.isAfter(r[1]);
    }

    private JsonObject bidHistory(JsonObject b, boolean starline) {
        User u = user(b);
        LocalDate[] r = range(b);
        // The user is checked before the dates, so an unknown user who also sent bad dates is told
        // User not found.
        if (u == null) {
            return fail("User not found");
        }
        if (r == null) {
            return fail("Dates must look like yyyy-MM-dd");
        }
        JsonArray a = new JsonArray();
        // Bids are appended as they are placed, so walking the list backwards lists the newest
        // first.
        for (int i = st.bids.size() - 1; i >= 0; i--) {
            Bid bid = st.bids.get(i);
            if (bid.userId.equals(u.id) && bid.starline == starline && within(bid.date, r)) {
                a.add(obj("game_name", bid.gameName, "pana", bid.label, "session", bid.session, "digits", bid.digits,
                        "closedigits", bid.closeDigits, "points", n(bid.points), "bid_date", bid.date.format(State.DAY),
                        "tx_id", bid.txId));
            }
        }
        // An empty result is a failure carrying No bids found, not an empty array under status
        // true.
        return a.isEmpty() ? fail("No bids found") : with(ok(), "bid_data", a);
    }

    private JsonObject winHistory(JsonObject b, boolean starline) {
        User u = user(b);
        LocalDate[] r = range(b);
        if (u == null) {
            return fail("User not found");
        }
        if (r == null) {
            return fail("Dates must look like yyyy-MM-dd");
        }
        JsonArray a = new JsonArray();
        for (int i = st.wins.size() - 1; i >= 0; i--) {
            Win w = st.wins.get(i);
            // Wins are filtered by the date of their payout row, not by the bid date; each win
            // links its bid to that row.
            if (w.bid.userId.equals(u.id) && w.bid.starline == starline && within(w.row.time.toLocalDate(), r)) {
                // amount_status is fixed at "1" for every win listed.
                a.add(obj("amount", n(w.row.amount), "transaction_type", w.row.type, "transaction_note", w.row.note,
                        "amount_status", "1", "tx_request_number", w.row.txNumber,
                        "wining_date", w.row.time.format(State.STAMP), "game_name", w.bid.gameName, "pana", w.bid.label,
                        "session", w.bid.session, "digits", w.bid.digits, "closedigits", w.bid.closeDigits));
            }
        }
        return a.isEmpty() ? fail("No wins found") : with(ok(), "win_data", a);
    }

    // ---- starline

    private JsonObject getStarlineChart(JsonObject b) {
        JsonArray a = new JsonArray();
        for (Slot s : st.slots) {
            // Open and close time are both the slot's single time, and close_result is always
            // empty.
            boolean open = st.slotOpen(s);
            String time = s.time.format(State.HOUR);
            JsonObject o = obj("game_id", s.id, "game_name", s.name, "game_name_hindi", s.nameHindi,
                    "open_time", time, "close_time", time, "open_time_sort", time,
                    "open_result", State.openResult(st.todaysStarlineResult(s.id)), "close_result", "",
                    "msg", open ? "Betting is running" : "Betting is closed for today");
            // msg_status is a JSON number, 1 while the slot is open and 0 otherwise.
            o.addProperty("msg_status", open ? 1 : 0);
            a.add(o);
        }
        // The chart URL points at BidServer's GET /chart/starline page, which covers all slots.
        return with(ok("web_starline_chart_url", server.url() + "chart/starline"), "result", a);
    }

    private JsonObject submitStarlineBid(JsonObject body) {
        JsonObject b = newResult(body);
        if (b == null) {
            return fail("new_result is missing");
        }
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        Slot s = st.slot(str(b, "gameid").trim());
        if (s == null) {
            return fail("Unknown starline game");
        }
        // Slots have no sessions, so a closed slot refuses the whole request at once.
        if (!st.slotOpen(s)) {
            return fail("Betting is closed for " + s.name);
        }
        String label = knownLabel(str(b, "pana"), State.STARLINE_TYPES);
        if (label == null) {
            return fail("Unknown bet type: " + str(b, "pana"));
        }
        JsonArray entries = b.has("result") && b.get("result").isJsonArray() ? b.getAsJsonArray("result") : new JsonArray();
        if (entries.isEmpty()) {
            return fail("No bids to submit");
        }
        List<Bid> made = new ArrayList<>();
        long total = 0;
        for (JsonElement e : entries) {
            if (!e.isJsonObject()) {
                return fail("Each result entry must be an object");
            }
            JsonObject r = e.getAsJsonObject();
            Bid bid = new Bid();
            bid.label = label;
            bid.rateKey = State.STARLINE_TYPES.get(label);
            bid.session = "";
            bid.closeDigits = "";
            bid.digits = str(r, "digits").trim();
            // Single Digit takes exactly one digit; any other label must equal what Panas.family
            // returns for the digits.
            if (label.equals("Single Digit") ? !bid.digits.matches("[0-9]") : !label.equals(Panas.family(bid.digits))) {
                return fail("Invalid " + label + ": " + bid.digits);
            }
            if (!label.equals("Single Digit")) {
                bid.digits = Panas.canonical(bid.digits);
            }
            bid.points = amount(str(r, "points"));
            if (bid.points < st.minBid || bid.points > st.maxBid) {
                return fail(limitsMsg());
            }
            total += bid.points;
            made.add(bid);
        }
        // As in submitBid, every entry is checked and summed before the wallet is compared and
        // charged once.
        if (total > u.wallet) {
            return fail("Insufficient wallet balance");
        }
        String tx = place(u, made, s.id, s.name, label, true, total);
        return ok("msg", "Bid placed successfully", "tx_id", tx, "wallet_amt", n(u.wallet));
    }

    // ---- wallet

    /** getWalletBalance and walletBalance answer the union of their keys. */
    private JsonObject walletBalance(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // min_transfer and the withdraw window here are the same state values that transferPoints
        // and withdraw enforce.
        return ok("wallet_amt", n(u.wallet), "transfer_point_status", u.transferAllowed ? "1" : "0",
                "min_withdrawal", n(st.minWithdrawal), "min_transfer", n(st.minTransfer),
                "withdraw_open_time", st.withdrawOpen.format(State.HOUR),
                "withdraw_close_time", st.withdrawClose.format(State.HOUR));
    }

    private JsonObject getTransactionHistory(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        JsonArray a = new JsonArray();
        // Newest first. amount_status is "1" for a credit row and "2" for a debit row, and
        // transfer_note carries the note given with a transfer.
        for (int i = st.ledger.size() - 1; i >= 0; i--) {
            Ledger l = st.ledger.get(i);
            if (l.userId.equals(u.id)) {
                a.add(obj("transaction_id", l.id, "amount", n(l.amount), "transaction_type", l.type,
                        "transaction_note", l.note, "transfer_note", l.transferNote, "amount_status", l.credit ? "1" : "2",
                        "insert_date", l.time.format(State.STAMP), "tx_request_number", l.txNumber));
            }
        }
        return a.isEmpty() ? fail("No transactions yet") : with(ok(), "transaction_history", a);
    }

    private JsonObject mobileValidate(JsonObject b) {
        User u = st.userByMobile(str(b, "mobile_no").trim());
        // Looks up mobile_no, the same key transferPoints reads, and answers only the name, so a
        // sender can confirm the recipient first.
        return u == null ? fail("User not registered") : ok("user_name", u.name, "msg", "User found");
    }

    private JsonObject transferPoints(JsonObject b) {
        User from = user(b);
        User to = st.userByMobile(str(b, "mobile_no").trim());
        long amount = amount(str(b, "amount"));
        String note = str(b, "transfer_note").trim();
        // All values are read up front but judged in this order: sender, permission, recipient,
        // self, minimum, balance.
        if (from == null) {
            return fail("User not found");
        }
        if (!from.transferAllowed) {
            return fail("You are not authorised to transfer points");
        }
        if (to == null) {
            return fail("User not registered");
        }
        // The two users are compared by reference.
        if (to == from) {
            return fail("You cannot transfer points to yourself");
        }
        // An invalid amount arrives as -1 and fails this minimum whenever minTransfer is zero or
        // more.
        if (amount < st.minTransfer) {
            return fail("Minimum transfer is " + st.minTransfer + " points");
        }
        if (amount > from.wallet) {
            return fail("Insufficient wallet balance");
        }
        State.Transfer t = new State.Transfer();
        t.id = st.nextId();
        t.fromId = from.id;
        t.toId = to.id;
        t.amount = amount;
        t.note = note;
        t.time = st.now();
        st.transfers.add(t);
        // The debit and the credit share the transfer id as their tx number and carry the same
        // note, one row for each account.
        st.credit(from, amount, false, "Transfer", "Transferred to " + to.name + " (" + to.mobile + ")", note, t.id);
        st.credit(to, amount, true, "Transfer", "Received from " + from.name + " (" + from.mobile + ")", note, t.id);
        return ok("msg", "Amount transferred successfully", "wallet_amt", n(from.wallet));
    }

    private JsonObject getLimits(JsonObject b) {
        User u = user(b);
        // The deposit limits and UPI options are filled in before the user is known, so failures
        // still carry them.
        JsonObject o = obj("min_amt", n(st.minDeposit), "max_amt", n(st.maxDeposit),
                "google_upi_option", str(st.deposit, "google_upi_option"),
                "phone_upi_option", str(st.deposit, "phone_upi_option"),
                "other_upi_option", str(st.deposit, "other_upi_option"));
        State.Fund last = null;
        // Scans every fund request and keeps the user's last one in list order, which is the most
        // recently added.
        for (State.Fund f : st.funds) {
            if (u != null && f.userId.equals(u.id)) {
                last = f;
            }
        }
        if (u == null || last == null) {
            o.addProperty("status", "false");
            o.addProperty("msg", u == null ? "User not found" : "No fund request yet");
            return o;
        }
        o.addProperty("status", "true");
        o.add("last_req_detail", one(obj("fund_request_id", last.id, "request_amount", n(last.amount),
                "request_number", last.txNumber, "request_status", last.status,
                "insert_date", last.time.format(State.STAMP))));
        return o;
    }

    private JsonObject getTransactions(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        JsonArray a = new JsonArray();
        // Newest first. fund_status is sent as stored, which is "2" for the auto deposits that
        // submitPayment records.
        for (int i = st.funds.size() - 1; i >= 0; i--) {
            State.Fund f = st.funds.get(i);
            if (f.userId.equals(u.id)) {
                a.add(obj("id", f.id, "user_id", f.userId, "amount", n(f.amount), "tx_request_number", f.txNumber,
                        "txn_id", f.txnId, "txn_ref", f.txnRef, "insert_date", f.time.format(State.STAMP),
                        "fund_status", f.status, "deposit_type", f.depositType, "reject_remark", f.remark));
            }
        }
        return a.isEmpty() ? fail("No fund requests yet") : with(ok(), "result", a);
    }

    private JsonObject submitRequest(JsonObject b) {
        // The request is ignored. The answer copies the listed bank and UPI fields from
        // st.adminBank, one per key.
        JsonObject bank = obj();
        for (String k : new String[]{"ac_holder_name", "account_number", "ifsc_code", "upi_payment_id",
                "google_upi_payment_id", "phonepay_upi_payment_id"}) {
            bank.addProperty(k, str(st.adminBank, k));
        }
        return with(ok(), "bank_details", one(bank));
    }

    /** Records a UPI auto deposit: "amount" is the amount ("request_amount", the same amount, is not read). */
    private JsonObject submitPayment(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        long amount = amount(str(b, "amount"));
        String txnId = str(b, "txn_id").trim();
        // Both limits are inclusive, so an amount equal to minDeposit or to maxDeposit is taken.
        if (amount < st.minDeposit || amount > st.maxDeposit) {
            return fail("Amount must be between " + st.minDeposit + " and " + st.maxDeposit);
        }
        if (txnId.isEmpty()) {
            return fail("txn_id is missing");
        }
        // txn_id must be new across every user's fund requests, so sending the same payment again
        // does not credit it twice.
        for (State.Fund f : st.funds) {
            if (f.txnId.equals(txnId)) {
                return fail("This payment is already recorded");
            }
        }
        State.Fund f = new State.Fund();
        f.id = st.nextId();
        f.userId = u.id;
        f.amount = amount;
        f.txNumber = st.nextId();
        f.txnId = txnId;
        f.txnRef = str(b, "txn_ref").trim();
        f.paidUpi = str(b, "paid_upi").trim();
        // The deposit is recorded with status "2" and credited at once, with no approval step.
        f.status = "2";
        f.depositType = "Auto";
        f.time = st.now();
        st.funds.add(f);
        st.credit(u, amount, true, "Deposit", "Auto deposit via UPI" + (f.paidUpi.isEmpty() ? "" : " to " + f.paidUpi),
                "", f.txNumber);
        return ok("msg", "Points added to your wallet", "wallet_amt", n(u.wallet));
    }

    // ---- payout details

    private JsonObject paymentDetails(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        // One record answers both bankDetails and getUpiDetails, with the bank fields and the
        // three payout numbers side by side.
        return with(ok(), "payment_details", one(obj("bank_detail_id", u.bankDetailId, "bank_name", u.bankName,
                "branch_address", u.branchAddress, "ac_holder_name", u.acHolderName, "ac_number", u.acNumber,
                "ifsc_code", u.ifscCode, "paytm_number", u.paytm, "google_pay_number", u.googlePay,
                "phone_pay_number", u.phonePe)));
    }

    private JsonObject addBankDetails(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        String holder = str(b, "ac_holder_name").trim();
        String number = str(b, "ac_number").trim();
        String ifsc = str(b, "ifsc_code").trim();
        // The IFSC test is a minimum length of 11, not an exact one; bank name and branch are
        // optional.
        if (holder.isEmpty() || number.length() < 5 || ifsc.length() < 11) {
            return fail("Enter the account holder, an account number and an 11-character IFSC code");
        }
        // The detail id is assigned on the first save only and kept through later edits.
        if (u.bankDetailId.isEmpty()) {
            u.bankDetailId = st.nextId();
        }
        u.bankName = str(b, "bank_name").trim();
        u.branchAddress = str(b, "branch_address").trim();
        u.acHolderName = holder;
        u.acNumber = number;
        u.ifscCode = ifsc;
        return ok("msg", "Bank details saved successfully");
    }

    private JsonObject saveUpiDetails(JsonObject b) {
        User u = user(b);
        if (u == null) {
            return fail("User not found");
        }
        String type = str(b, "upi_type").trim();
        // upi_type also decides which body key holds the number: types 1, 2 and 3 each read their
        // own key.
        String key = type.equals("1") ? "paytm_no" : type.equals("2") ? "google_pay_no" : type.equals("3") ? "phon_pay_no" : null;
        if (key == null) {
            return fail("upi_type must be 1 (Paytm), 2 (Google Pay) or 3 (PhonePe)");
        }
        String number = str(b, key).trim();
        // The number must pass the same 10-to-13-digit test as a mobile.
        if (!validMobile(number)) {
            return fail("Enter a valid number");
        }
        if (type.equals("1")) {
            u.paytm = number;
        } else if (type.equals("2")) {
            u.googlePay = number;
        } else {
            u.phonePe = number;
        }
        return ok("msg", "Details saved successfully");
    }

    // ---- content and support

    private JsonObject getHowToPlay(JsonObject b) {
        // The text and video link come straight from the howToPlay section of the loaded data; the
        // body is ignored.
        return with(ok(), "content", one(obj("how_to_play_content", str(st.howToPlay, "content"),
                "video_link", str(st.howToPlay, "video_link"))));
    }

    private JsonObject callbackRequest(JsonObject b) {
        User u = user(b);
        String reason = str(b, "reason").trim();
        if (u == null) {
            return fail("User not found");
        }
        if (reason.isEmpty()) {
            return fail("Enter a reason");
        }
        // The request is only stored in st.callbacks, with its own id and time.
        State.CallbackRequest c = new State.CallbackRequest();
        c.id = st.nextId();
        c.userId = u.id;
        c.reason = reason;
        c.time = st.now();
        st.callbacks.add(c);
        return ok("msg", "Request submitted successfully");
    }
}
