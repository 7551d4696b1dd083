/*
 * Stand-in for the HR platform's message consumer base. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.service.message;

import kd.bos.mq.MessageConsumer;

public abstract class HRMessageConsumer implements MessageConsumer {
}
