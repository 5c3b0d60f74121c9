package app.bid.net.model

/**
 * One market on the home list. openDigits and closeDigits are the declared results ("" until
 * declared), openFlag "1" means the market still takes bids, and chartUrl is its chart page.
 */
class GameItem(
    val id: String,
    val nameEn: String,
    val nameLocal: String,
    val openTime: String,
    val closeTime: String,
    val openDigits: String?,
    val closeDigits: String?,
    val openFlag: String,
    val chartUrl: String
)
