package app.bid.net.models

/**
 * One bid of the SP/DP/TP motor game, as expanded by the server: pana names the family the digits
 * belong to. id and date are taken but not kept.
 */
class BidEntryWithPana(
    id: String,
    date: String,
    val session: String,
    val digits: String,
    val closeDigits: String,
    val points: String,
    val pana: String
)
