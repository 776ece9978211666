/*
 * Gson fills userInfo from the JSON key member_info rather than from the property name.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class UserInfoModel(@SerializedName("member_info") val userInfo: UserInfo)
