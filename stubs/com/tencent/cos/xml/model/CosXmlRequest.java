// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.model): the request a result or failure belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
