/*
 * Unchecked exception that carries a numeric code and a message for a failed API response.
 */
package net.welrevex.zhlf.api

class ApiException(var code:Int, override var message: String) : RuntimeException() {
}
