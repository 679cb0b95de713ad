package ch.datatrans.payment.paymentmethods.boncard

/** Which Boncard brands are offered; by default all of them. */
class BoncardConfig(val boncardTypes: List<BoncardType> = BoncardType.entries)
