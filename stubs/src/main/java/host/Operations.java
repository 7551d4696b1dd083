/*
 * The operations that the host stand-in was asked to run, in order, each with a copy of its
 * option variables as they were at the call. Part of the host stand-in in stubs/.
 */
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;

public final class Operations {

    /**
     * Static, so it collects calls across runs until Store.clear empties it.
     */
    public static final List<Call> CALLS = new ArrayList<>();

    private Operations() {
    }

    public static void record(String key, String form, DynamicObject[] objects, OperateOption option) {
        // Copied, so later option changes leave the record as it was; a null option records no
        // variables.
        Call call = new Call(key, form, objects, option == null ? new LinkedHashMap<>() : new LinkedHashMap<>(option.getVariables()));
        CALLS.add(call);
        System.out.println(call);
    }

    public static final class Call {
        public final String key;
        public final String form;
        public final List<DynamicObject> objects;
        public final Map<String, String> variables;

        Call(String key, String form, DynamicObject[] objects, Map<String, String> variables) {
            this.key = key;
            this.form = form;
            this.objects = Arrays.asList(objects);
            this.variables = variables;
        }

        public List<Long> ids() {
            return objects.stream().map(object -> object.getLong("id")).collect(Collectors.toList());
        }

        @Override
        public String toString() {
            return "operation " + key + " on " + form + " " + objects.stream()
                    .map(object -> "{id=" + object.getLong("id") + ", billno=" + object.getString("billno") + "}")
                    .collect(Collectors.toList()) + " option " + variables;
        }
    }
}
