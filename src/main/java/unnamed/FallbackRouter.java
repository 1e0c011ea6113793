/*
 * Tries the fixed handlers in array order and stops at the first whose handleCommand returns true.
 * Returns false when no handler takes the command.
 */
package unnamed;

import android.content.Context;

/**
 * The last router of a deep link: it offers the command to each jump handler until one consumes it.
 */
public class FallbackRouter {

    /**
     * The array order sets priority: a command that two handlers would accept goes to the one
     * listed first.
     */
    private static final JumpHandler[] handlers = {
            new LaunchActivityHandler(),
            new LaunchDialogHandler(),
            new WebViewJumpHandler(),
            new WithdrawJumpHandler(),
    };

    public static boolean route(Context context, String command) {
        for (JumpHandler handler : handlers) {
            if (handler.handleCommand(context, command)) {
                return true;
            }
        }
        return false;
    }
}
