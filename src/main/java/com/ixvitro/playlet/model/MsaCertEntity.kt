/*
 * Serializable holder for one string field, msa_cert_pem.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class MsaCertEntity(
    val msa_cert_pem: String
) :
    Serializable
