/*
 * Stand-in for the platform event centre's plug-in. Part of the host stand-in in stubs/.
 */
package kd.bos.bec.api;

import kd.bos.bec.model.KDBizEvent;

public interface IEventServicePlugin {

    Object handleEvent(KDBizEvent event);
}
