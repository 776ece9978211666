/*
 * Serializable holder for one flag, kept under its snake_case name is_auto_unlock.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class AutoPlayEntity(
    val is_auto_unlock: Boolean
):Serializable{

}
