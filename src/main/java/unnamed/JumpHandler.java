/*
 * The base class for the handlers that FallbackRouter tries in order; returning false passes the
 * command on to the next handler.
 */
package unnamed;

import android.content.Context;

/**
 * One handler of a jump command (a JSON string); true when it consumed the command.
 */
public abstract class JumpHandler {

    public abstract boolean handleCommand(Context context, String command);
}
