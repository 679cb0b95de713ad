// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.io.File;

/** Attachment uploads; with no help center reachable an upload is refused with an error. */
public class UploadProvider {
    UploadProvider() {
    }

    public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        callback.onError(Unavailable.INSTANCE);
    }
}
