/*
 * Fallback login service used when the real one cannot be loaded: it reports no user, no session,
 * offline and non-sandbox, and triggerLogin does nothing.
 */
package com.alipay.mobile.rome.syncadapter.api.fallback;

import com.alipay.mobile.rome.syncadapter.api.MixAdapterService;
import com.alipay.mobile.rome.syncadapter.api.UserSessionInfo;

import java.util.List;

public final class NoopMixAdapterService extends MixAdapterService {

    @Override
    public void triggerLogin() {

    }

    @Override
    public String queryUserId() {
        return null;
    }

    @Override
    public UserSessionInfo queryUserSessionInfo() {
        return null;
    }

    @Override
    public boolean isLoginState() {
        return false;
    }

    @Override
    public boolean isSandboxEnv() {
        return false;
    }

    @Override
    public List<String> queryAccountList() {
        // Returns null, not an empty list, so callers must check before iterating.
        return null;
    }

}
