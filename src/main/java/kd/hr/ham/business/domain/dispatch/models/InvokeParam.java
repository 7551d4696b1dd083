/*
 * Carries the cloud, app, service and method identifiers that InvokeHandler passes on to locate a
 * business service method. The method id also names the timer and labels the log lines.
 */
package kd.hr.ham.business.domain.dispatch.models;

public class InvokeParam {
    private String appId;
    private String serviceId;
    private String methodId;
    private String cloudId;

    /**
     * The argument order starts with cloudId, unlike the field order. cloudId has no setter, so an
     * instance built with the no-argument constructor keeps it null.
     */
    public InvokeParam(String cloudId, String appId, String serviceId, String methodId) {
        this.appId = appId;
        this.serviceId = serviceId;
        this.methodId = methodId;
        this.cloudId = cloudId;
    }

    public InvokeParam() {
    }

    public String getAppId() {
        return appId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }
}
