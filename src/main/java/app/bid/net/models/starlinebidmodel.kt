package app.bid.net.models

/** One starline bid entry: the digits (or pana) and the points on them. */
class starlinebidmodel(var digits: String, var points: String)
