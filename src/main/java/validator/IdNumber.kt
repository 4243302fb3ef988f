package validator

import format.LabelFormatter

/** Whether this is an 18-character ID number with a valid check character. */
fun String.isIdNumber(): Boolean = LabelFormatter.isIdentNum(this)
