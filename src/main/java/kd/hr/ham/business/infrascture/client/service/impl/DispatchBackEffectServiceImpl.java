/*
 * Runs the effect operation on dispatch return bills. The no-argument form loads the bills due to
 * take effect today and keeps only those whose employee is already hired. It then hands them to
 * the array form, which invokes the ham_dispback effect operation with the rights and
 * data-permission checks switched off. If either stage comes up empty, the run ends with a
 * warning.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBackBillService;
import kd.hr.ham.business.infrascture.client.service.DispatchBackEffectService;
import kd.hrmp.hrpi.business.application.service.IEmployeeApplicationService;

public class DispatchBackEffectServiceImpl implements DispatchBackEffectService {
    private static final Log LOG = LogFactory.getLog(DispatchBackEffectServiceImpl.class);

    @Override
    public void executeEffect() {

        DynamicObject[] backBills = IDispatchBackBillService.getInstance().queryPreValidBillInToday();
        if (backBills.length == 0) {
            LOG.warn("dispatchBills is empty");
            return;
        }

        //判断外派单，员工是否已入职
        Set<Long> employeeIds = Arrays.stream(backBills).map(dispatchBill -> dispatchBill.getLong("bb_em_tid.id")).collect(Collectors.toSet());
        // Employee ids were collected into a set, so several bills for one employee share a single
        // hired lookup.
        Map<Long, Boolean> isHired = IEmployeeApplicationService.getInstance().checkEmployeeIsHired(employeeIds);
        // A bill is kept only when the hired map gives true for its employee id; bills whose
        // employee is not yet hired are left out of this run.
        DynamicObject[] effectiveBills = Arrays.stream(backBills).filter(bill -> isHired.get(bill.getLong("bb_em_tid.id"))).toArray(DynamicObject[]::new);
        if (effectiveBills.length == 0) {
            LOG.warn("backBills is empty");
            return;
        }
        executeEffect(effectiveBills);
        LOG.info("BackBillEffectTask end");
    }


    @Override
    public void executeEffect(DynamicObject[] dispatchBills) {
        OperateOption option = OperateOption.create();
        // Both variables must be set on the option before executeOperate receives it. The bills
        // are passed on as given, with no filtering in this method.
        option.setVariableValue("ishasright", Boolean.TRUE.toString());
        option.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());
        OperationServiceHelper.executeOperate("effect", "ham_dispback", dispatchBills, option);
    }
}
