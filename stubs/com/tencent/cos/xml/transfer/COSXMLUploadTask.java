// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer): one running upload and its result.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * The upload starts before the listener is set; the outcome is kept and handed to the listener
 * when both are there, once, on the upload's thread (or on the caller's, if it sets the listener
 * after the end).
 */
public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    private final CosXmlRequest request;
    private CosXmlResultListener listener;
    private boolean finished;
    private boolean reported;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        report();
    }

    void succeed(String eTag) {
        synchronized (this) {
            result = new COSXMLUploadTaskResult();
            result.eTag = eTag;
            finished = true;
        }
        report();
    }

    void fail(CosXmlClientException client, CosXmlServiceException service) {
        synchronized (this) {
            clientException = client;
            serviceException = service;
            finished = true;
        }
        report();
    }

    private void report() {
        CosXmlResultListener l;
        synchronized (this) {
            if (!finished || listener == null || reported) {
                return;
            }
            reported = true;
            l = listener;
        }
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }
}
