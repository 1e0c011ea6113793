/*
 * Copies text to the system clipboard as a plain-text clip under a resolved label, and does
 * nothing when the clipboard service lookup returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringResolver.resolve(""));
        ClipData clip = ClipData.newPlainText(StringResolver.resolve(""), text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
}
