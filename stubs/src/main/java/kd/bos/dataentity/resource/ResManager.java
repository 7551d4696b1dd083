/*
 * Stand-in for the platform's resource texts: the text itself, with args filled into its %1$s
 * places when args are given. Part of the host stand-in in stubs/.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceKey, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
