/*
 * Extends AndroidX FileProvider with no added behavior, so it acts exactly like the base provider.
 */
package xh.sdk.tool;

import androidx.core.content.FileProvider;

public class XhFileProvider extends FileProvider {
}
