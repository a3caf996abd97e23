/*
 * Receives all uploaded paths of a batch, or one failure message.
 */
package unnamed;

import java.util.List;

public interface OnUploadListener {
    void onSuccess(List<String> paths);

    void onFail(String message);
}
