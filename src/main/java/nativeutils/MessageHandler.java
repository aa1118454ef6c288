/*
 * Lazily created singleton Handler that shows the game's exit toast when it receives
 * MAKE_TOAST_EXIT. The Handler is built on the thread that first calls getInstance, and that
 * thread's Looper runs handleMessage.
 */
package nativeutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class MessageHandler extends Handler {
    public static final int MAKE_TOAST_EXIT = 4097;
    private static Context context = null;
    private static MessageHandler s_inst = null;

    public static MessageHandler getInstance(Context cxt) {
        if (s_inst == null) {
            if (cxt == null) {
                // Before the instance exists, a null context gives back null and creates nothing.
                return s_inst;
            }
            s_inst = new MessageHandler();
            // Only the first context is kept, and later calls ignore their argument.
            context = cxt;
        }
        return s_inst;
    }

    public static void sendMsg(Message msg) {
        if (s_inst != null) {
            // Messages sent while no instance exists are dropped silently.
            s_inst.sendMessage(msg);
        }
    }

    public static void destroyInstance() {
        // The context is kept, so the next getInstance call replaces it along with the new
        // instance.
        s_inst = null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case MAKE_TOAST_EXIT: {
            String package_name = context.getPackageName();
            // The string is looked up by name at run time. If no such resource exists, the id is 0
            // and getString throws.
            int exit_res_id = context.getResources().getIdentifier("game_exit_alert", "string",
                package_name);
            String s = context.getResources().getString(exit_res_id);
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
            break;

        default:
            break;
        }

    }
}
