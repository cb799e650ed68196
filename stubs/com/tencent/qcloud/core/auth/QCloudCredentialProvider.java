// Stand-in for the Tencent COS SDK (com.tencent.qcloud.core.auth): where a service gets its credentials.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
