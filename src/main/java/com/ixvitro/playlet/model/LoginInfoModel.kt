package com.ixvitro.playlet.model

/**
 * 登录接口返回信息
 */
data class LoginInfoModel(val token: String)
