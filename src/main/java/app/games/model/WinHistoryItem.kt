package app.games.model

/**
 * One starline win from the win history. Only what the history row shows is kept.
 */
class WinHistoryItem(
    val amount: String,
    transactionType: String,
    transactionNote: String,
    amountStatus: String,
    val requestNumber: String,
    val winningDate: String,
    val gameName: String,
    val pana: String,
    val session: String,
    val digits: String,
    val closeDigits: String
)
