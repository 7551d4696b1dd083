/*
 * Stand-in for the HR SDK's change modes of a change-record entry. Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hpfs.business.perchg.executor.enums;

public enum ChgModeEnum {
    ADD_NEW("new"),
    MODIFY("modify");

    private final String chgMode;

    ChgModeEnum(String chgMode) {
        this.chgMode = chgMode;
    }

    public String getChgMode() {
        return chgMode;
    }
}
