package com.welrevex.mvi.entity

/**
 * 用户类型信息
 */
enum class UserKind {
    /**
     * 门户登录用户
     */
    UserPlat,

    /**
     * 未激活用户
     */
    DisableUser,

    /**
     * 志愿者用户
     */
    Volunteer
}
