/*
 * Stand-in for the MSA OAID SDK, com.bun.miitmdid (vendor AAR, not served by any Maven registry).
 * The SDK's default supplier, handed over when the device gives no identifiers: not supported,
 * not limited, every identifier empty.
 */
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }
}
