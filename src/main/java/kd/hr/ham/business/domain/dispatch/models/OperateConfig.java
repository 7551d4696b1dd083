/*
 * Contract for applying an operation code to a batch of dynamic objects. Implementations choose
 * the fields and reuse buildData to write them.
 */
package kd.hr.ham.business.domain.dispatch.models;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public interface OperateConfig {
    List<DynamicObject> execute(String operateCode, List<DynamicObject> operateDyObjects);

    /**
     * Sets every name/value pair on every object in place. An empty list of either kind writes
     * nothing, and if a name repeats, the later value wins.
     */
    default void buildData(List<DynamicObject> operateDyObjects,List<StatusFieldDto> statusFieldDtos){
        operateDyObjects.stream().forEach(operateDyObject->{
            statusFieldDtos.stream().forEach(statusFieldDto -> {
                operateDyObject.set(statusFieldDto.getName(),statusFieldDto.getValue());
            });
        });
    }
}
