/*
 * Declares an app-local subclass of the push SDK's JCommonService, adding no members of its own.
 */
package net.welrevex.zhlf.service

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
