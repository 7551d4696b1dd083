/*
 * Stand-in for the HR platform's cross-app service call: calls the named method on the
 * stand-in service registered under the service name. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.servicehelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.hrmp.hrpi.business.application.service.IEmpSupRelApplicationService;

public class HRMServiceHelper {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("IHRPIEmpSupRelService", IEmpSupRelApplicationService.getInstance());
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceId, String methodId, Object... args) throws Exception {
        Object service = SERVICES.get(serviceId);
        if (service == null) {
            throw new IllegalArgumentException("no service " + cloudId + "/" + appId + "/" + serviceId);
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodId) && method.getParameterCount() == args.length) {
                return method.invoke(service, args);
            }
        }
        throw new NoSuchMethodException(serviceId + "." + methodId);
    }
}
