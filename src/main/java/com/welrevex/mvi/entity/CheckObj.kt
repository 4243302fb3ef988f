/*
 * Holds one validation result; reading any lateinit field before it is set throws.
 */
package com.welrevex.mvi.entity

class CheckObj {

    var isPass: Boolean = true


    lateinit var viewCode: String


    lateinit var viewName: String


    lateinit var message: String


    lateinit var type: String
}
