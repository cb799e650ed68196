// Stand-in for the Tencent COS SDK (com.tencent.qcloud.core.common): a failure on the client side, e.g. getting credentials.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
}
