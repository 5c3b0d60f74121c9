package app.bid.net.models

/**
 * One bid held on the bid screen until it is submitted. session is "Open", "Close" or "" (games
 * without a session). id and date are taken but not kept, since nothing reads them back.
 */
class BidEntry(
    id: String,
    date: String,
    var session: String,
    var digits: String,
    var closeDigits: String,
    var points: String
)
