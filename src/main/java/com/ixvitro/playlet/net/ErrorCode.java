/*
 * Integer result codes: 0 for ok, -2 and -1 (0xFFFFFFFE and 0xFFFFFFFF as int) for netError and
 * unknown, and 401 (0x191) for authorizationInvalid. Companion has no members.
 */
package com.ixvitro.playlet.net;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorCode {

    public final static Companion Companion = new Companion(null);

    public final static int ok = 0x0;

    public final static int netError = 0xFFFFFFFE;

    public final static int unknown = 0xFFFFFFFF;

    public final static int authorizationInvalid = 0x191;

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultMarker) {

        }
    }

}
