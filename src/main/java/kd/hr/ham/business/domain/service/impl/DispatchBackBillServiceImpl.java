/*
 * Implements the back-bill rules for the ham_dispback entity: a scheduled query for passed bills
 * whose effective date has arrived, a status check before termination, conversion of position and
 * job references to plain ids before submit, and batch validators. The batch validators follow one
 * pattern. They gather employee ids from the incoming entities, run one query for all of them,
 * group the results by employee id, then loop over the entities again and record at most one
 * message per employee. waitEffectValidator also queries through IDispatchEndService, so that
 * service must be resolvable when it runs.
 */
package kd.hr.ham.business.domain.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.dispatch.helper.ValidateProducer;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBackBillService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchEndService;
import kd.hr.ham.common.dispatch.constants.DispbackBillConstants;
import kd.hr.ham.common.dispatch.enums.DispatchAuditStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchBackStatusEnum;
import kd.hr.hbp.business.domain.base.service.abs.AbstractBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.hlcm.common.enums.BillStatusEnum;

/**
 * ClassName: DispatchBackBillServiceImpl 派出返入域服务类<br>
 * Description: 处理派生返入信息的业务逻辑.<br>
 * DispatchBackBillServiceImpl<br>
 */
@EntityNumber(value = "ham_dispback")
public class DispatchBackBillServiceImpl extends AbstractBaseDomainService implements IDispatchBackBillService, DispbackBillConstants {

    private static final Log LOG = LogFactory.getLog(DispatchBackBillServiceImpl.class);


    @Override
    public DynamicObject[] queryPreValidBillInToday() {
        LOG.info("execute queryPreValidBillInToday start");
        // The four filters are combined: passed bill status, back status still APPROVING, an
        // effective date no later than the current moment, and a non-zero affrecord. Bills whose
        // date passed on earlier days are therefore picked up too, not only today's.
        QFilter statusQFilter = new QFilter("billstatus", "=", BillStatusEnum.STATUS_PASS.getCode());
        QFilter backStatusQFilter = new QFilter("backstatus", "=", DispatchBackStatusEnum.APPROVING.getCode());
        QFilter backDateQFilter = new QFilter("b_effectivedate", "<=", new Date());
        QFilter affRecordFilter= new QFilter("affrecord", "!=", 0L);

        DynamicObject[] backBills = loadDynamicObjectArray(new QFilter[] {statusQFilter,backStatusQFilter, backDateQFilter, affRecordFilter});
        LOG.info("execute queryPreValidBillInToday end: {}", backBills.length);
        return backBills;
    }

    @Override
    public DyObjValidateContext terminateValidate(DynamicObject dynamicObject) {
        // 单据状态必须是“已提交”、“待重新提交”、“审批中”才能终止
        DyObjValidateContext dyObjValidateContext = ValidateProducer.init(dynamicObject);
        String errorMsg = ResManager.loadKDString("单据状态必须是“已提交”、“待重新提交”、“审批中”才能终止。",
                "DispatchBackBillServiceImpl_0", "hr-ham-business");
        // The predicate passes only when DispatchAuditStatusEnum.isInProcess accepts the
        // billstatus value. test runs it against the context created above, and that same context
        // is returned so the caller reads the outcome from it.
        ValidateProducer.produce("billstatus", errorMsg, context -> {
            String status = context.getDynamicObject().getString("billstatus");
            return DispatchAuditStatusEnum.isInProcess(status);
        }).test(dyObjValidateContext);
        return dyObjValidateContext;
    }

    @Override
    public void changeToBoId(DynamicObject[] backBills) {
        // Converts each bill in place, one at a time; an exception on one bill stops the loop, and
        // bills before it stay converted.
        Arrays.stream(backBills).forEach(this::changeToBoId);
    }

    /**
     * Replaces the position and job references with plain ids. Position wins: when it is set, the
     * job comes from the position's job_id even if a separate job was chosen. The job's own id is
     * used only when no position is set, and a bill with neither is left unchanged.
     */
    public void changeToBoId(DynamicObject backBill) {
        try {
            DynamicObject position = backBill.getDynamicObject("ba_po_position");
            DynamicObject job = backBill.getDynamicObject("ba_po_job");
            if (!HRObjectUtils.isEmpty(position)) {
                backBill.set("ba_po_position",position.getLong("id"));
                backBill.set("ba_po_job",position.getLong("job_id"));
            } else if (!HRObjectUtils.isEmpty(job)) {
                backBill.set("ba_po_job",job.getLong("id"));
            }
        } catch (Exception e) {
            // Any failure is logged with the bill id and rethrown as a KDException with
            // systemError, so the batch loop above stops.
            LOG.error("changeToBoId error billid:",backBill.getLong("id"));
            LOG.error("changeToBoId error:",e);
            throw new KDException(e, BosErrorCode.systemError);
        }
    }

    @Override
    public String backDateValidator(ExtendedDataEntity extendedDataEntity) {
        // Both dates are read without a null check, so the bill must carry both startdate and
        // b_effectivedate.
        Date start = extendedDataEntity.getDataEntity().getDate("startdate");
        Date end = extendedDataEntity.getDataEntity().getDate("b_effectivedate");
        // Both dates are reduced to calendar days in the server's default time zone, so the time
        // of day plays no part.
        LocalDate startLocalDate = LocalDate.from(start.toInstant().atZone(ZoneId.systemDefault()));
        LocalDate endLocalDate = LocalDate.from(end.toInstant().atZone(ZoneId.systemDefault()));
        // The day count is inclusive. With a start on day 10 and an effective date on day 10, it
        // is 0+1 = 1, so the bill passes. An effective date on day 9 gives -1+1 = 0 and fails, so
        // only a date before the start is rejected.
        long days = ChronoUnit.DAYS.between(startLocalDate, endLocalDate) + 1L;

        if (days <= 0L) {
            // 派返日期不可早于外派开始日期
            return String.format(Locale.ROOT, ResManager.loadKDString("派返日期不可早于外派开始日期“%1$s”", "DispatchBackBillServiceImpl_1", "hr-ham-business"), HRDateTimeUtils.formatDate(start));
        }

        // null tells the caller the dates passed.
        return null;
    }

    @Override
    public Map<Long, String> inProcessValidator(ExtendedDataEntity[] dataEntities) {
        Map<Long, String> res = Maps.newHashMapWithExpectedSize(dataEntities.length);
        List<Long> empIds = new ArrayList<>(dataEntities.length);
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject entity = dataEntity.getDataEntity();
            empIds.add(entity.getLong("bb_po_tid.id"));
        }
        // One query covers all the employees: their back bills in submitted, resubmit or approved
        // status, fetching only the employee id and bill number.
        DynamicObject[] dispatchObjs = IDispatchBackBillService.getInstance().query("bb_po_tid.id,billno", new QFilter[]{new QFilter("bb_po_tid.id", "in", empIds),
                new QFilter("billstatus", "in", Lists.newArrayList(BillStatusEnum.STATUS_SUBMITED.getCode(),
                        BillStatusEnum.STATUS_RESUBMIT.getCode(), BillStatusEnum.STATUS_APPROVED.getCode()))});

        Map<Long, List<DynamicObject>> employeeMap = Arrays.stream(dispatchObjs).collect(Collectors.groupingBy(obj -> obj.getLong("bb_po_tid.id")));

        for (ExtendedDataEntity extendedDataEntity : dataEntities) {
            DynamicObject backObj = extendedDataEntity.getDataEntity();
            long employeeId = backObj.getLong("bb_po_tid.id");
            List<DynamicObject> transitBill = employeeMap.get(employeeId);
            // Only the first bill found for the employee is compared. A match on bill number is
            // the bill under validation itself and is not reported. Results are keyed by employee,
            // so two incoming bills for the same employee share one entry, and the last one
            // written wins.
            if (HRCollUtil.isNotEmpty(transitBill) && !HRStringUtils.equals(transitBill.get(0).getString("billno"), backObj.getString("billno"))) {
                res.put(employeeId, transitBill.get(0).getString("billno"));
            }
        }
        return res;
    }

    @Override
    public Map<Long, String> waitEffectValidator(ExtendedDataEntity[] dataEntities) {
        // 待生效的派返单或已通过的外派终止单，返回其生效日期或终止日期
        Map<Long, String> res = Maps.newHashMapWithExpectedSize(dataEntities.length);
        List<Long> empIds = new ArrayList<>(dataEntities.length);

        // The form names of all incoming entities are collected. If any one of them is
        // ham_dispempposorgrel, every entity's employee id is read from id instead of
        // bb_po_tid.id, so a mixed batch reads id for all of them.
        Set<String> formIds = Arrays.stream(dataEntities).map(x -> x.getDataEntity().getDataEntityType().getName())
                .collect(Collectors.toSet());
        String idKey = "bb_po_tid.id";
        if (formIds.contains("ham_dispempposorgrel")) {
            idKey = "id";
        }
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject entity = dataEntity.getDataEntity();
            empIds.add(entity.getLong(idKey));
        }
        // Back bills that passed approval but whose back status is still APPROVING count as
        // waiting to take effect.
        DynamicObject[] dispatchObjs = IDispatchBackBillService.getInstance().query("bb_po_tid.id,billno,b_effectivedate", new QFilter[]{new QFilter("bb_po_tid", "in", empIds),
                new QFilter("billstatus", "=", BillStatusEnum.STATUS_PASS.getCode()),
                new QFilter("backstatus", "=", DispatchBackStatusEnum.APPROVING.getCode())});

        Map<Long, List<DynamicObject>> employeeMap = Arrays.stream(dispatchObjs).collect(Collectors.groupingBy(obj -> obj.getLong("bb_po_tid.id")));

        // Passed end bills from the end service are the second source, and they supply an end date
        // instead of an effective date.
        DynamicObject[] endDispatchBills = IDispatchEndService.getInstance().query("bb_po_tid.id,billno,bb_po_enddate",
                new QFilter[]{new QFilter("bb_po_tid", "in", empIds),
                new QFilter("billstatus", "=", BillStatusEnum.STATUS_PASS.getCode())});
        Map<Long, List<DynamicObject>> endBillMap = Arrays.stream(endDispatchBills).collect(Collectors.groupingBy(obj -> obj.getLong("bb_po_tid.id")));

        for (ExtendedDataEntity extendedDataEntity : dataEntities) {
            DynamicObject backObj = extendedDataEntity.getDataEntity();
            long employeeId = backObj.getLong(idKey);
            List<DynamicObject> transitBill = employeeMap.get(employeeId);
            // A waiting back bill takes precedence, and end bills are looked at only when the
            // employee has none. In either case only the first bill's date is formatted into the
            // result.
            if (HRCollUtil.isNotEmpty(transitBill)) {
                res.put(employeeId, HRDateTimeUtils.formatDate(transitBill.get(0).getDate("b_effectivedate")));
            } else {
                List<DynamicObject> endBills = endBillMap.get(employeeId);
                if (HRCollUtil.isNotEmpty(endBills)) {
                    res.put(employeeId, HRDateTimeUtils.formatDate(endBills.get(0).getDate("bb_po_enddate")));
                }
            }
        }
        // Employees with neither kind of bill are absent from the map.
        return res;
    }

}
