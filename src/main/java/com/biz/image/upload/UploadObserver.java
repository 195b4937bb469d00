/*
 * Callbacks for an upload: progress values, a final URI or error text.
 */
package com.biz.image.upload;

public interface UploadObserver {
    void onCompleted(String uri);

    void onError(String error);

    void onNext(int progress);
}
