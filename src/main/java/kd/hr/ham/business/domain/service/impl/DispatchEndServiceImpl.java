/*
 * Checks whether dispatches can be ended. For each selected entity id, it finds dispatch change
 * bills and dispatch return bills whose bb_po_tid equals that id and whose status is submitted,
 * resubmitted or approved. For every such bill it builds one localized message naming the person
 * and the bill number. Messages are grouped by id, and an id with no blocking bill gets no entry.
 */
package kd.hr.ham.business.domain.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBackBillService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchChangeService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchEndService;
import kd.hr.hbp.business.domain.base.service.abs.AbstractBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;
import kd.sdk.hr.hlcm.common.enums.BillStatusEnum;

/**
 * description: 外派终止单领域业务实现类
 */
@EntityNumber("ham_dispatchendbill")
public class DispatchEndServiceImpl extends AbstractBaseDomainService implements IDispatchEndService {


    @Override
    public Map<Long, List<String>> validateEndDispatchInTransit(ExtendedDataEntity[] dynObjs) {
        // 终止外派校验规则：如果存在状态为{已提交、已重提交、已审核}的【外派变更单】和【外派返回报到单】，终止外派时提示变更或返回单的终止外派人员和单据编号
        Map<Long, List<String>> res = Maps.newHashMapWithExpectedSize(dynObjs.length);
        // These ids are matched against bb_po_tid on both bill types, so an id collects errors
        // only when another bill points at the same value.
        Object[] ids = Arrays.stream(dynObjs).map(obj -> obj.getDataEntity().getLong("id")).toArray();

        // Only bills that are in progress or already approved block ending the dispatch; the
        // filter leaves out every other status. The selected fields supply the message text
        // (person name, bill number) and the grouping key.
        DynamicObject[] changeObjs = IDispatchChangeService.getInstance().queryOriginalArray("billstatus,bb_po_tid,bb_em_tid.name,billno",
                new QFilter[] {new QFilter("bb_po_tid", "in", ids), new QFilter("billstatus", "in",
                        Lists.newArrayList(BillStatusEnum.STATUS_SUBMITED.getCode(), BillStatusEnum.STATUS_RESUBMIT.getCode(),
                                BillStatusEnum.STATUS_APPROVED.getCode()))});
        for (DynamicObject changeObj : changeObjs) {
            String changeErr = MessageFormat.format(ResManager.loadKDString("所选人员“{0}”已经存在于变更单（{1}）中，不可终止外派。", "DispatchEndServiceImpl_0", "hr-ham-business"),
                    changeObj.getString("bb_em_tid.name"), changeObj.getString("billno"));
            // Adding to an existing list lets one id collect several messages; for example, two
            // change bills and one return bill for id 100 give a list of three.
            if (res.containsKey(changeObj.getLong("bb_po_tid"))) {
                res.get(changeObj.getLong("bb_po_tid")).add(changeErr);
            } else {
                res.put(changeObj.getLong("bb_po_tid"), Lists.newArrayList(changeErr));
            }
        }

        // This repeats the change-bill query and grouping but runs second, so for any id the
        // change-bill messages come before the return-bill messages.
        DynamicObject[] backObjs = IDispatchBackBillService.getInstance().queryOriginalArray("billstatus,bb_po_tid,bb_em_tid.name,billno",
                new QFilter[] {new QFilter("bb_po_tid", "in", ids), new QFilter("billstatus", "in",
                        Lists.newArrayList(BillStatusEnum.STATUS_SUBMITED.getCode(), BillStatusEnum.STATUS_RESUBMIT.getCode(),
                                BillStatusEnum.STATUS_APPROVED.getCode()))});
        for (DynamicObject backObj : backObjs) {
            String backErr = MessageFormat.format(ResManager.loadKDString("所选人员“{0}”已经存在于派返单（{1}）中，不可终止外派。", "DispatchEndServiceImpl_1", "hr-ham-business"),
                    backObj.getString("bb_em_tid.name"), backObj.getString("billno"));
            if (res.containsKey(backObj.getLong("bb_po_tid"))) {
                res.get(backObj.getLong("bb_po_tid")).add(backErr);
            } else {
                res.put(backObj.getLong("bb_po_tid"), Lists.newArrayList(backErr));
            }
        }

        // An empty map means no selected entity is blocked; callers look up errors by the same id
        // they passed in.
        return res;
    }
}
