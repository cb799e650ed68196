// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer): starts file uploads through a CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {

    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * Uploads the local file srcPath under the key cosPath on a thread of its own; uploadId (to
     * resume a multipart upload) is not needed, each file goes in one request.
     */
    public COSXMLUploadTask upload(final String bucket, final String cosPath, final String srcPath, String uploadId) {
        final COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.succeed(service.putObject(bucket, cosPath, srcPath));
                } catch (CosXmlClientException e) {
                    task.fail(e, null);
                } catch (CosXmlServiceException e) {
                    task.fail(null, e);
                }
            }
        }, "COSXMLUploadTask").start();
        return task;
    }
}
