/*
 * Rewrites each outgoing request by copying it into a y_2.a_2 builder, adding x-platform and
 * Authorization name/value pairs through b, and passing the rebuilt request on through chain.b.
 */
package com.ixvitro.playlet.net.intercept;

import core.App;

import e5.c0_2;
import e5.t;
import e5.y_2;

import storage.Prefs;

public final class HeaderIntercept implements t {

    @Override
    public c0_2 intercept(t.a_2 chain) {
        y_2 original = chain.a();

        Prefs prefs = App.prefs;
        String token = App.getString(App.Holder.get(), "token");

        // A null token becomes empty, so the value reads "Bearer " and not "Bearer null", which
        // String.valueOf would give for null.
        if (token == null) {
            token = "";
        }

        y_2.a_2 requestBuilder = new y_2.a_2(original);
        requestBuilder.b("x-platform", "android");
        requestBuilder.b("Authorization", "Bearer ".concat(String.valueOf(token)));
        y_2 request = requestBuilder.a();
        return chain.b(request);
    }

}
