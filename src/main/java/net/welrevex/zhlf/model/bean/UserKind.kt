/*
 * Lists three kinds of user; declaration order fixes each constant's ordinal.
 */
package net.welrevex.zhlf.model.bean

enum class UserKind {
    UserPlat,
    DisableUser,
    Volunteer,
}
