package e.r.a.x.evaluation;

import java.util.List;

/**
 * Receives the image URLs once an upload batch finishes.
 */
public interface ImageUploadCallback {
    void onUploaded(List<String> urls);
}
