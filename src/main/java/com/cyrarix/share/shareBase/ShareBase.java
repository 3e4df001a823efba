/*
 * Fluent contract for both implementations: setters return this, and show launches the chooser.
 */
package com.cyrarix.share.shareBase;

import java.util.List;

public interface ShareBase {
    ShareBase share(String title, String content, String dialogTitle);
    ShareBase image(String[] path);
    ShareBase withPlatforms(List<SharePlatforms> platforms);
    void show();
}
