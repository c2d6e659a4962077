/*
 * Adapts Handler.Callback by forwarding each message to the ConfLeaveEvent it was built with and
 * returning that method's result.
 */
package renmelio.core.confcontrol;

import android.os.Handler;
import android.os.Message;

class ConfHandlerCallback implements Handler.Callback {

    final ConfLeaveEvent outer;

    ConfHandlerCallback(ConfLeaveEvent processor) {
        this.outer = processor;
    }

    @Override
    public boolean handleMessage(Message message) {
        return outer.handleSelfMessage(message);
    }
}
