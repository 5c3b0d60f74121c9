package app.bid.net.model

/**
 * One starline slot, built from a getStarlineChart result entry. Only the values the slot row and
 * its click read are kept: title is game_name, id game_id, digits open_result, closeDigits
 * close_result and openFlag msg_status (1 means the slot still takes bids).
 */
class StarlineGameItem(
    val closeDigits: String,
    closeTime: String,
    val id: String,
    val title: String,
    titleHindi: String,
    msg: String,
    val openFlag: Int,
    val digits: String,
    openTime: String,
    openTimeSort: String
)
