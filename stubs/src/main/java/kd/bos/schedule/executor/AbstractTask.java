/*
 * Stand-in for the platform scheduler's task base; the stand-in host has no message handler.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.schedule.executor;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.schedule.api.MessageHandler;

public abstract class AbstractTask {

    public MessageHandler getMessageHandle() {
        return null;
    }

    public abstract void execute(RequestContext requestContext, Map<String, Object> map) throws KDException;
}
