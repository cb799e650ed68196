// Stand-in for the Tencent COS SDK (com.tencent.qcloud.core.auth): credentials valid for a time span.
package com.tencent.qcloud.core.auth;

/** Credentials with a begin and an expiry time; SessionQCloudCredentials is the one kind used. */
public interface QCloudLifecycleCredentials {
}
