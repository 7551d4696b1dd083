/*
 * The host stand-in's start: does the host platform's part and no more. It loads a data file into
 * the store, sets the request context to the first bos_org row, creates the named class as the
 * host would, and calls it: a scheduled task with an empty parameter map, the event plug-in with
 * the business keys given, a message consumer with the message given.
 * Usage: Start <data file> <class name> [business keys... | message]
 * Part of the host stand-in in stubs/.
 */
package host;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.EntityEvent;
import kd.bos.context.RequestContext;
import kd.bos.mq.MessageAcker;
import kd.bos.mq.MessageConsumer;
import kd.bos.schedule.executor.AbstractTask;

public final class Start {

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Store.loadFile(args[0]);
        List<kd.bos.dataentity.entity.DynamicObject> orgs = Store.rows("bos_org");
        RequestContext.get().setOrgId(orgs.isEmpty() ? 0L : orgs.get(0).getLong("id"));
        Object target = Class.forName(args[1]).getDeclaredConstructor().newInstance();
        List<String> input = Arrays.asList(args).subList(2, args.length);
        if (target instanceof AbstractTask) {
            ((AbstractTask) target).execute(RequestContext.get(), new HashMap<>());
        } else if (target instanceof IEventServicePlugin) {
            Object result = ((IEventServicePlugin) target).handleEvent(new EntityEvent(1L, "quit", input));
            System.out.println("handleEvent returned " + result);
        } else if (target instanceof MessageConsumer) {
            ((MessageConsumer) target).onMessage(String.join(" ", input), "1", false, new MessageAcker() {
            });
        } else {
            throw new IllegalArgumentException(args[1] + " is not a task, an event plug-in or a message consumer");
        }
        System.out.println(Operations.CALLS.size() + " operation(s) run");
    }
}
