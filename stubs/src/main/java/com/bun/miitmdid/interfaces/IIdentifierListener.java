/*
 * Stand-in for the MSA OAID SDK, com.bun.miitmdid (vendor AAR, not served by any Maven registry).
 * The callback that receives the device identifiers.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
