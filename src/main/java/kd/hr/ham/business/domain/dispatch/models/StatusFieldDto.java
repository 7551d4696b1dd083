/*
 * Holds one status field name and the value to write into it, fixed at construction and read only
 * through the getters.
 */
package kd.hr.ham.business.domain.dispatch.models;

/**
 * 状态字段：字段名及需写入的值
 */
public class StatusFieldDto {
    private final String name;
    private final String value;

    public StatusFieldDto(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
