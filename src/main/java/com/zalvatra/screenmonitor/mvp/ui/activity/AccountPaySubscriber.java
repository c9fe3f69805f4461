/*
 * Stateless shared singleton whose subscribe callback hands the emitter straight to a static
 * method of the pay screen. Since it holds no fields, the single INSTANCE can serve every
 * subscription.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import unnamed.Emitter;
import unnamed.OnSubscribe;

public final class AccountPaySubscriber implements OnSubscribe {
    public static final AccountPaySubscriber INSTANCE = new AccountPaySubscriber();

    private AccountPaySubscriber() {
    }

    @Override
    public final void subscribe(Emitter emitter) throws Exception {
        AccountPayActivity.access$2600(emitter);
    }
}
