// Stand-in for the Tencent COS SDK (com.tencent.qcloud.core.auth): a provider that asks its subclass for fresh credentials.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** Each request for credentials calls fetchNewCredentials, so the subclass's latest values are used. */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    @Override
    public QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        return fetchNewCredentials();
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
