package app.bid.net.model

/**
 * One row of a points list: a fund request (AddFunds) or a wallet movement (Wallet). Each
 * constructor keeps what TransactionAdapter shows.
 */
class TransactionItem private constructor(
    val id: String,
    val amount: String,
    val requestNumber: String,
    val date: String,
    val status: String,
    val note: String
) {
    /** A fund request; note is the admin's reject remark. */
    constructor(
        id: String, userId: String, amount: String, requestNumber: String, txnId: String,
        txnRef: String, insertDate: String, fundStatus: String, depositType: String, rejectRemark: String
    ) : this(id, amount, requestNumber, insertDate, fundStatus, rejectRemark)

    /** A wallet movement; note is the transaction note. */
    constructor(
        transactionId: String, amount: String, transactionType: String, transactionNote: String,
        transferNote: String, amountStatus: String, insertDate: String, requestNumber: String
    ) : this(transactionId, amount, requestNumber, insertDate, amountStatus, transactionNote)
}
