package com.welrevex.mvi.service

import cn.jpush.android.service.JCommonService

/**
 * 极光通知服务
 */
class MyJPushService : JCommonService()
