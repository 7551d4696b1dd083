/*
 * Bundle of form field keys for one dispatch position type. The constructor requires the position
 * and job keys. The department and superior keys are optional and stay null until set, which
 * PosPatternConfig never does for types 4 and 5.
 */
package kd.hr.ham.business.domain.dispatch.models;

public class PosPatternConfigBean {
    private String posKey;
    private String jobKey;
    private String deptKey;
    private String superiorKey;

    public PosPatternConfigBean(String posKey, String jobKey) {
        this.posKey = posKey;
        this.jobKey = jobKey;
    }

    public String getPosKey() {
        return posKey;
    }

    public void setPosKey(String posKey) {
        this.posKey = posKey;
    }

    public String getJobKey() {
        return jobKey;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }

    public String getDeptKey() {
        return deptKey;
    }

    public void setDeptKey(String deptKey) {
        this.deptKey = deptKey;
    }

    public String getSuperiorKey() {
        return superiorKey;
    }

    public void setSuperiorKey(String superiorKey) {
        this.superiorKey = superiorKey;
    }
}
