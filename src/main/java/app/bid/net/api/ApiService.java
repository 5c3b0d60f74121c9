/*
 * Declares the backend's POST endpoints for Retrofit, which generates the implementation from
 * these annotations. Api holds the one instance that callers share. Each method takes the whole
 * request as a Gson JsonObject, which @Body hands to the Gson converter to send as the JSON body.
 * Each method returns an unsent Call, which the caller enqueues with a callback such as those in
 * app.bid.net, and the answers arrive on the main thread.
 */
package app.bid.net.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Every call posts a JSON object and answers a JSON object whose "status" is
 * "true" on success and that carries "msg" otherwise. Each path is the method's name under the base URL.
 * {@code submit} serves two requests, told apart by their keys: a market's game status ({@code game_id})
 * and a withdraw request ({@code request_amount}, {@code payment_method}).
 */
public interface ApiService {
    /**
     * The paths have no leading slash, so they resolve under BASE_URL's own path rather than the
     * host root. A Call runs only once; sending the same request again needs a new call to the
     * method or clone().
     */
    @POST("signup")
    Call<JsonObject> signup(@Body JsonObject body);

    @POST("verifyOtp")
    Call<JsonObject> verifyOtp(@Body JsonObject body);

    @POST("resendOtp")
    Call<JsonObject> resendOtp(@Body JsonObject body);

    @POST("login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("forgotPassword")
    Call<JsonObject> forgotPassword(@Body JsonObject body);

    @POST("sendForgotOtp")
    Call<JsonObject> sendForgotOtp(@Body JsonObject body);

    @POST("changePassword")
    Call<JsonObject> changePassword(@Body JsonObject body);

    @POST("getProfile")
    Call<JsonObject> getProfile(@Body JsonObject body);

    @POST("updateProfile")
    Call<JsonObject> updateProfile(@Body JsonObject body);

    @POST("changeNotificationStatus")
    Call<JsonObject> changeNotificationStatus(@Body JsonObject body);

    @POST("updateMpin")
    Call<JsonObject> updateMpin(@Body JsonObject body);

    @POST("submit")
    Call<JsonObject> submit(@Body JsonObject body);

    @POST("getWalletDetails")
    Call<JsonObject> getWalletDetails(@Body JsonObject body);

    /**
     * postBitForm and postBitForm2 are separate paths. The suffix is part of the path name, not a
     * parameter.
     */
    @POST("postBitForm")
    Call<JsonObject> postBitForm(@Body JsonObject body);

    @POST("postBitForm2")
    Call<JsonObject> postBitForm2(@Body JsonObject body);

    @POST("submitBid")
    Call<JsonObject> submitBid(@Body JsonObject body);

    @POST("getStarlineRates")
    Call<JsonObject> getStarlineRates(@Body JsonObject body);

    @POST("getStarlineChart")
    Call<JsonObject> getStarlineChart(@Body JsonObject body);

    @POST("getGameStatus")
    Call<JsonObject> getGameStatus(@Body JsonObject body);

    @POST("starlineWinHistory")
    Call<JsonObject> starlineWinHistory(@Body JsonObject body);

    /**
     * getWalletBalance and walletBalance are different paths despite their similar names. Changing
     * a caller from one to the other changes which path it posts to.
     */
    @POST("getWalletBalance")
    Call<JsonObject> getWalletBalance(@Body JsonObject body);

    /**
     * getTransactionHistory and getTransactions are likewise two distinct paths.
     */
    @POST("getTransactionHistory")
    Call<JsonObject> getTransactionHistory(@Body JsonObject body);

    /**
     * After a successful transfer, TransferSubmitCallback posts here with app_key and user_id and
     * hands the answer to TransferWalletCallback.
     */
    @POST("walletBalance")
    Call<JsonObject> walletBalance(@Body JsonObject body);

    @POST("mobileValidate")
    Call<JsonObject> mobileValidate(@Body JsonObject body);

    @POST("transferPoints")
    Call<JsonObject> transferPoints(@Body JsonObject body);

    @POST("getLimits")
    Call<JsonObject> getLimits(@Body JsonObject body);

    @POST("getTransactions")
    Call<JsonObject> getTransactions(@Body JsonObject body);

    @POST("submitRequest")
    Call<JsonObject> submitRequest(@Body JsonObject body);

    @POST("submitPayment")
    Call<JsonObject> submitPayment(@Body JsonObject body);

    @POST("bankDetails")
    Call<JsonObject> bankDetails(@Body JsonObject body);

    @POST("addBankDetails")
    Call<JsonObject> addBankDetails(@Body JsonObject body);

    @POST("getUpiDetails")
    Call<JsonObject> getUpiDetails(@Body JsonObject body);

    @POST("saveUpiDetails")
    Call<JsonObject> saveUpiDetails(@Body JsonObject body);

    @POST("getGameRate")
    Call<JsonObject> getGameRate(@Body JsonObject body);

    @POST("getHowToPlay")
    Call<JsonObject> getHowToPlay(@Body JsonObject body);

    @POST("callbackRequest")
    Call<JsonObject> callbackRequest(@Body JsonObject body);

    @POST("getSlider")
    Call<JsonObject> getSlider(@Body JsonObject body);

    @POST("getGames")
    Call<JsonObject> getGames(@Body JsonObject body);

    @POST("getBidHistory")
    Call<JsonObject> getBidHistory(@Body JsonObject body);

    @POST("getWinHistory")
    Call<JsonObject> getWinHistory(@Body JsonObject body);

    @POST("getStarlineBidHistory")
    Call<JsonObject> getStarlineBidHistory(@Body JsonObject body);

    /**
     * Starline requests use their own paths, such as submitStarlineBid next to submitBid and
     * getStarlineBidHistory next to getBidHistory.
     */
    @POST("submitStarlineBid")
    Call<JsonObject> submitStarlineBid(@Body JsonObject body);
}
