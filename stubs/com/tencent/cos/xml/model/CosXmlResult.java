// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.model): base of request results.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
