/*
 * Stand-in for the MSA (China Mobile Security Alliance) OAID SDK, com.bun.miitmdid (vendor AAR,
 * not served by any Maven registry). The identifiers a supplier hands to IIdentifierListener.
 * Only the members the app calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
