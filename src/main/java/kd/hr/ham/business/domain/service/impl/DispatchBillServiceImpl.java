/*
 * Serves the ham_dispatch bill entity. It finds bills that are due to take effect and moves
 * submitted bills through the dispatch-out and dispatch-in status steps. It also fills derived org
 * fields, looks up org chargers through the HRPI service, and runs save and submit checks. Each
 * check returns a message string on failure or null on success. The checks share no state: each
 * reads fields of the bill's DynamicObject and queries other entities where needed. Batch commit
 * sends each bill to updateDispatchStatus, which picks a transition key from the bill's out and in
 * status pair and hands it to DispatchBillStatusHandler.
 */
package kd.hr.ham.business.domain.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.util.CollectionUtils;
import kd.hr.ham.business.domain.dispatch.handle.DispatchBillStatusHandler;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.dispatch.helper.ValidateProducer;
import kd.hr.ham.business.domain.dispatch.models.PosPatternConfig;
import kd.hr.ham.business.domain.dispatch.models.PosPatternConfigBean;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBillService;
import kd.hr.ham.business.infrascture.client.service.hrpi.IDispatchHRPIService;
import kd.hr.ham.business.utils.StatusHandleUtils;
import kd.hr.ham.common.dispatch.constants.DispatchBillConstants;
import kd.hr.ham.common.dispatch.enums.DispatchAuditStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchInStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchOutStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;
import kd.hr.ham.common.dispatch.utils.CollUtils;
import kd.hr.hbp.business.domain.base.service.abs.AbstractBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hpfs.business.infrastructure.client.hrpi.HRPIAssignmentRepository;
import kd.sdk.hr.hlcm.common.enums.BillStatusEnum;
import kd.sdk.hr.hpfs.business.utils.HRServiceUtil;

/**
 * 外派单信息相关服务
 */
@EntityNumber("ham_dispatch")
public class DispatchBillServiceImpl extends AbstractBaseDomainService
    implements IDispatchBillService, DispatchBillConstants {
    /**
     * Field initializers run before a constructor body, so relatedPropMapping already exists
     * here even though it is declared further down.
     */
    public DispatchBillServiceImpl() {
        relatedPropMapping.put("bb_a_org", "orglongnumoutvid");
        relatedPropMapping.put("bb_a_manageadminorg", "adminorglongnumoutvid");
    }

    private static final Log LOG = LogFactory.getLog(DispatchBillServiceImpl.class);
    /**
     * Belongs to each instance, not shared across instances; the constructor always leaves exactly
     * two entries.
     */
    private Map<String, String> relatedPropMapping = new ConcurrentHashMap<>(8);


    /**
     * All four filters are ANDed. The date test is "effective date on or before now", so a bill
     * whose effective date passed days ago while still in approving-dispatch is also returned.
     * Bills with an affrecord of 0 are excluded.
     */
    @Override
    public DynamicObject[] queryPreValidBillInToday() {
        // 审批通过、外派审批中且已到生效日期的单据
        LOG.info("execute queryPreValidBillInToday start");
        QFilter statusQFilter = new QFilter("billstatus", "=", BillStatusEnum.STATUS_PASS.getCode());
        QFilter dispatchStatusQFilter = new QFilter("dispatchstatus", "=", DispatchStatusEnum.APPROVING_DISPATCH.getCode());
        QFilter dispatchDateQFilter = new QFilter("b_effectivedate", "<=", new Date());
        QFilter affRecordFilter = new QFilter("affrecord", "!=", 0L);
        DynamicObject[] dispatchBills = loadDynamicObjectArray(new QFilter[]{statusQFilter, dispatchStatusQFilter, dispatchDateQFilter, affRecordFilter});
        LOG.info("execute queryPreValidBillInToday end: {}", dispatchBills.length);
        return dispatchBills;
    }

    /**
     * 批量提交外派申请单
     *
     * @param dispatchApplyDys 待提交的外派申请单列表
     */
    @Override
    public void batchCommitDispatchApply(DynamicObject[] dispatchApplyDys) {
        LOG.info("start_batch_commit_apply");
        // Each bill is handled on its own, so their order does not matter. A null array throws
        // here.
        for (DynamicObject dispatchApplyDy : dispatchApplyDys) {
            updateDispatchStatus(dispatchApplyDy);
        }
        LOG.info("end_batch_commit_apply");
    }

    @Override
    public void setBMainOrg(DynamicObject dispatchBillDy) {
        // Copies the org id reached through the bb_a_tid reference by a dotted path, so bmainorg
        // receives an id value rather than a loaded object.
        dispatchBillDy.set("bmainorg", dispatchBillDy.get("bb_a_tid.org.id"));
    }

    @Override
    public void setDispatchOutOrg(DynamicObject[] dispatchBillDys) {
        if (HRArrayUtils.isEmpty(dispatchBillDys)) {
            return;
        }

        // 使用 HashSet 去重，确保只传递唯一 ID
        Set<Long> adminOrgBoIdSet = new HashSet<>(dispatchBillDys.length);
        for (DynamicObject dispatchBillDy : dispatchBillDys) {
            DynamicObject deptIn = dispatchBillDy.getDynamicObject("ba_po_adminorg");
            if (!HRObjectUtils.isEmpty(deptIn)) {
                adminOrgBoIdSet.add(deptIn.getLong("boid"));
            }
        }

        // When no bill carries an in-admin org, the remote lookup below is skipped entirely.
        if (adminOrgBoIdSet.isEmpty()) {
            LOG.warn("setDispatchOutOrg skip, no valid ba_po_adminorg in {} bills, org not changed", dispatchBillDys.length);
            return;
        }

        // 将 Set 转换为 List 传给接口
        Map<Long, DynamicObject> hrBuMap = HRServiceUtil.getHrBu(new ArrayList<>(adminOrgBoIdSet));
        if (hrBuMap == null || hrBuMap.isEmpty()) {
            LOG.warn("setDispatchOutOrg skip, hrBu not found by adminOrgBoIds={}, org not changed", adminOrgBoIdSet);
            return;
        }

        // A second pass is needed because the map must be complete before any bill is updated. For
        // example, two bills whose admin org both has boid 10 send one id and both receive the
        // same HR unit. A bill whose boid is missing from the map keeps its current org.
        for (DynamicObject dispatchBillDy : dispatchBillDys) {
            Object billNo = dispatchBillDy.get("billno");
            DynamicObject deptIn = dispatchBillDy.getDynamicObject("ba_po_adminorg");
            if (HRObjectUtils.isEmpty(deptIn)) {
                LOG.warn("setDispatchOutOrg skip, billNo={}, ba_po_adminorg is empty, org not changed", billNo);
                continue;
            }
            long adminOrgBoId = deptIn.getLong("boid");
            DynamicObject hrBu = hrBuMap.get(adminOrgBoId);
            if (!HRObjectUtils.isEmpty(hrBu)) {
                dispatchBillDy.set("org", hrBu);
                LOG.info("setDispatchOutOrg success, billNo={}, adminOrgBoId={}, org set to={}", billNo, adminOrgBoId, hrBu.getPkValue());
            } else {
                LOG.warn("setDispatchOutOrg skip, billNo={}, hrBu not found by adminOrgBoId={}, org not changed", billNo, adminOrgBoId);
            }
        }
    }

    /**
     * The branch order decides the flow. An empty in status means the out side is submitted first,
     * and an empty out status means the in side goes first; when both are empty the first branch
     * wins. When both statuses are set, the in side waiting (re)submission sends the second leg of
     * the out-first flow, and the out side waiting sends the second leg of the in-first flow.
     * First-leg branches mark issubmit "1"; second-leg branches set auditstatus "D".
     */
    private void updateDispatchStatus(DynamicObject dyObj) {
        String outStatus = dyObj.getString("outstatus");
        String inStatus = dyObj.getString("instatus");
        LOG.info("start_update_apply_status");
        // 先转出----再转入
        if (HRStringUtils.isEmpty(inStatus)) {
            LOG.info("start_update_apply_status_order1_out");
            StatusHandleUtils.handle(new DispatchBillStatusHandler(), "out_fir_out_submit", dyObj);
            dyObj.set("issubmit", "1");
        } else if (HRStringUtils.isEmpty(outStatus)) {
            // 先转入---在转出
            LOG.info("start_update_apply_status_order2_in");
            StatusHandleUtils.handle(new DispatchBillStatusHandler(), "in_fir_in_submit", dyObj);
            dyObj.set("issubmit", "1");
        } else if (HRStringUtils.equals(DispatchInStatusEnum.WAITSUBMIT_DISPATCHIN.getCode(), inStatus)
            || HRStringUtils.equals(DispatchInStatusEnum.WAITRESUBMIT_DISPATCHIN.getCode(), inStatus)) {
            // 先转出----再转入
            LOG.info("start_update_apply_status_order1_in");
            StatusHandleUtils.handle(new DispatchBillStatusHandler(), "out_fir_in_submit", dyObj);
            dyObj.set("auditstatus", "D");
        } else if (HRStringUtils.equals(DispatchOutStatusEnum.WAITSUBMIT_DISPATCHOUT.getCode(), outStatus)
            || HRStringUtils.equals(DispatchOutStatusEnum.WAITRESUBMIT_DISPATCHOUT.getCode(), outStatus)) {
            // 先转入---在转出
            LOG.info("start_update_apply_status_order2_out");
            StatusHandleUtils.handle(new DispatchBillStatusHandler(), "in_fir_out_submit", dyObj);
            dyObj.set("auditstatus", "D");
        } else {
            LOG.info("start_update_apply_status_do_nothing");
        }
    }


    /**
     * 通过派出组织id获取该组织的直接主管
     *
     * @param orgIds 组织id
     * @return 当前组织的直接主管
     */
    @Override
    public List<Long> getOrgChargers(List<Long> orgIds) {
        // Rows from every requested org are flattened into one list, so the org link is lost and a
        // charger of several orgs appears once per row. Rows with no empposrel are dropped, and an
        // immutable empty list is returned when nothing is found.
        IDispatchHRPIService hrpiService = IDispatchHRPIService.getInstance();
        List<Map<String, Object>> maps = hrpiService.queryChargeWithParentByOrgId(orgIds);
        if (null == maps || maps.size() == 0) {
            return Collections.emptyList();
        }
        return maps.stream().filter(temp -> null != temp.get("empposrel"))
            .map(temp -> (Long) temp.get("empposrel")).collect(Collectors.toList());
    }

    @Override
    public Map<Long, List<Long>> getOrgChargersMap(List<Long> orgIds) {
        IDispatchHRPIService hrpiService = IDispatchHRPIService.getInstance();
        List<Map<String, Object>> maps = hrpiService.queryChargeWithParentByOrgId(orgIds);
        if (maps == null || maps.isEmpty()) {
            return Collections.emptyMap();
        }
        // Groups charger ids by adminorg. An org with no usable row is absent from the map instead
        // of mapping to an empty list. Both values are cast to Long.
        return maps.stream()
            .filter(temp -> temp.get("adminorg") != null)
            .filter(temp -> temp.get("empposrel") != null)
            .collect(Collectors.groupingBy(temp -> ((Long) temp.get("adminorg")),
                Collectors.mapping(temp -> ((Long) temp.get("empposrel")), Collectors.toList())));
    }

    @Override
    public List<DyObjValidateContext> terminateValidate(List<DynamicObject> dynamicObjects, String billFormId) {
        // One context is created per object, and each is tested once against a "billstatus"
        // predicate. The boolean from test is discarded, so the caller reads the outcome from the
        // returned contexts.
        List<DyObjValidateContext> dyObjValidateContexts = ValidateProducer.init(dynamicObjects);
        // 只能终止外派状态为“外派审批中”的单据。
        dyObjValidateContexts.forEach(dyObjValidateContext -> {
            String errorMsg = ResManager.loadKDString("只能终止外派状态为“外派审批中”的单据。",
                "DispatchBillServiceImpl_0", "hr-ham-business");
            Predicate<DyObjValidateContext> predicate =
                ValidateProducer.produce("billstatus", errorMsg, dynamicObjValidateContext -> {
                    DynamicObject dynamicObject = dynamicObjValidateContext.getDynamicObject();
                    String auditStatus = dynamicObject.getString("billstatus");
                    String dispatchStatus = dynamicObject.getString("dispatchstatus");
                    return (HRStringUtils.equals(auditStatus, DispatchAuditStatusEnum.ALREADYSUBMIT.getCode())
                        || HRStringUtils.equals(auditStatus, DispatchAuditStatusEnum.WAITRESUBMIT.getCode())
                        || HRStringUtils.equals(auditStatus, DispatchAuditStatusEnum.APPROVING.getCode())
                        || HRStringUtils.equals(auditStatus, DispatchAuditStatusEnum.APPROVEPASSED.getCode()))
                        && HRStringUtils.equals(dispatchStatus, DispatchStatusEnum.APPROVING_DISPATCH.getCode());
                });
            predicate.test(dyObjValidateContext);
        });
        return dyObjValidateContexts;
    }

    /**
     * 开始日期应晚于或等于所选人员的入职日期
     * 开始日期应晚于或等于所选岗位或职位的生效日期
     */
    @Override
    public String validateStartDate(ExtendedDataEntity extendedDataEntity, String configType, String operate) {
        // With no start date, every check is skipped, including the employee hire-date check.
        Date dispatchStartDate = extendedDataEntity.getDataEntity().getDate("startdate");
        if (dispatchStartDate == null) {
            return null;
        }
        // configType must be a key of PosPatternConfig.CONFIG, since its pos and job keys are read
        // right away.
        PosPatternConfigBean configBean = PosPatternConfig.CONFIG.get(configType);
        String tipPrefix = null;
        String posKey = configBean.getPosKey();
        String jobKey = configBean.getJobKey();
        DynamicObject position = extendedDataEntity.getDataEntity().getDynamicObject(posKey);
        // 为空就是有 jobKey, 不为空就是有 posKey
        String isStandardPos = Optional.ofNullable(position)
            .map(pos -> pos.getString("isstandardpos"))
            .orElse("");
        String compareKey;
        // 有 positionkey
        if (!"".equals(isStandardPos)) {
            compareKey = posKey;
        } else {
            compareKey = jobKey;
        }
        DynamicObject compareObj = extendedDataEntity.getDataEntity().getDynamicObject(compareKey);
        // job 或者 pos 为空时不校验
        if (HRObjectUtils.isEmpty(compareObj)) {
            return null;
        }
        // Position references are reloaded by boid from hbpm_positionhr, so firstbsed and name
        // come from the full record rather than the bill's reference.
        if (HRStringUtils.containsIgnoreCase(compareObj.getDataEntityType().getName(), "hbpm_positionhr")) {
            HRBaseServiceHelper queryHelper = new HRBaseServiceHelper("hbpm_positionhr");
            compareObj = queryHelper.loadOne(compareObj.get("boid"));
        }
        Date compareDate = compareObj.getDate("firstbsed");
        String compareName = compareObj.getString("name");
        // 开始日期应晚于或等于所选人员的入职日期，双选时以岗位为准
        tipPrefix = validateEmployeeStartDate(extendedDataEntity);

        if (HRStringUtils.isNotEmpty(tipPrefix)) {
            return tipPrefix;
        }
        if (!HRObjectUtils.isEmpty(compareDate)
            && dispatchStartDate.before(compareDate)) {
            // Only the operate value "save" gives the save-failed prefix; any other value gives
            // the submit-failed prefix.
            if ("save".equals(operate)) {
                tipPrefix = ResManager.loadKDString("保存失败", "DispatchBillServiceImpl_1", "hr-ham-business");
            } else {
                tipPrefix = ResManager.loadKDString("提交失败", "DispatchBillServiceImpl_2", "hr-ham-business");
            }
            // The message combines the prefix with the compared position or job name. It is
            // returned only when the start date falls strictly before that record's effective
            // date, so an equal day passes.
            return String.format(Locale.ROOT,
                ResManager.loadKDString("%1$s：外派开始日期应晚于或等于所选的“%2$s”的生效日期。",
                    "DispatchBillServiceImpl_3", "hr-ham-business"), tipPrefix, compareName, HRDateTimeUtils.formatDate(dispatchStartDate));
        }
        return null;
    }

    /**
     * Reads the start date of the bb_em_tid employee's primary assignment. A dispatch starting
     * even one day before that date yields the message, while an equal date passes.
     */
    private String validateEmployeeStartDate(ExtendedDataEntity extendedDataEntity) {
        DynamicObject employee = extendedDataEntity.getDataEntity().getDynamicObject("bb_em_tid");
        DynamicObject assignment = HRPIAssignmentRepository.queryPriAssignmentByEmpId("startdate", employee.getLong("id"));
        Date dispatchStartDate = extendedDataEntity.getDataEntity().getDate("startdate");
        Date startDate = assignment.getDate("startdate");
        if (!HRObjectUtils.isEmpty(startDate) && dispatchStartDate.before(startDate)) {
            return ResManager.loadKDString("外派开始日期不可早于入职日期。",
                "DispatchBillServiceImpl_4", "hr-ham-business");
        }
        return null;
    }

    /**
     * 外派在途校验：查找同一人员其他待外派或外派审批中的单据
     *
     * @param dynObjs 单据
     * @return 人员id与其在途单据编号
     */
    @Override
    public Map<Long, List<String>> validateDispatchInTransit(ExtendedDataEntity[] dynObjs, boolean addNew) {
        // The result is keyed by employee id. It holds only employees that have other in-transit
        // bills, so an empty map means every bill passed.
        Map<Long, List<String>> res = Maps.newHashMapWithExpectedSize(dynObjs.length);
        Object[] ids = Arrays.stream(dynObjs)
            .map(obj -> obj.getDataEntity().getLong("bb_em_tid.id")).toArray();
        // One query covers all employees in the batch, limited to waiting-dispatch and
        // approving-dispatch bills, and the rows are grouped in memory below.
        DynamicObject[] dispatchObjs = IDispatchBillService.getInstance().queryOriginalArray(
            "dispatchstatus,bb_em_tid,billno", new QFilter[] {
                new QFilter("bb_em_tid.id", "in", ids),
                new QFilter("dispatchstatus", "in", Lists.newArrayList(
                    DispatchStatusEnum.WAIT_DISPATCH.getCode(),
                    DispatchStatusEnum.APPROVING_DISPATCH.getCode()))});
        // Grouped by the bb_em_tid reference id, which matches the bb_em_tid.id read from each
        // checked bill.
        Map<Long, List<DynamicObject>> employeeMap = Arrays.stream(dispatchObjs)
            .collect(Collectors.groupingBy(obj -> obj.getLong("bb_em_tid")));
        for (ExtendedDataEntity extendedDataEntity : dynObjs) {
            DynamicObject dispatchObj = extendedDataEntity.getDataEntity();
            String validateBillNo = dispatchObj.getString("billno");
            long employeeId = dispatchObj.getLong("bb_em_tid.id");
            List<DynamicObject> transitBill = employeeMap.get(employeeId);
            if (!CollUtils.isEmpty(transitBill)) {
                List<String> errorMsg = Lists.newArrayList();
                Iterator<DynamicObject> iterator = transitBill.iterator();
                while (iterator.hasNext()) {
                    DynamicObject cur = iterator.next();
                    String dispatchStatus = cur.getString("dispatchstatus");
                    // 跳过单据自身以及非在途状态的单据
                    if (HRStringUtils.equals(validateBillNo, cur.getString("billno"))
                        || !DispatchStatusEnum.WAIT_DISPATCH.getCode().equals(dispatchStatus)
                        && !DispatchStatusEnum.APPROVING_DISPATCH.getCode().equals(dispatchStatus)) {
                        // The bill being checked is matched by bill number and skipped. For
                        // example, employee 7 with current bill B1 and a waiting bill B2 ends up
                        // with res {7: [B2]}.
                        continue;
                    }
                    errorMsg.add(cur.getString("billno"));
                    // The same list object is put again on every match, so the map always holds
                    // the full list for the employee.
                    res.put(employeeId, errorMsg);
                }
            }
        }
        return res;
    }

    /**
     * 所选人员派入任岗与主任职任岗一致时，不可发起外派。
     */
    @Override
    public String empPosOrgRelValidate(Map<Long, List<DynamicObject>> employeeIdEmpPosOrgRelListMap,
                                       ExtendedDataEntity dataEntity) {
        // Missing org, position or job references become 0 through the Optional chains below.
        DynamicObject dispBillDyn = dataEntity.getDataEntity();
        // 岗位
        DynamicObject position = dispBillDyn.getDynamicObject("ba_po_position");
        // 职位
        DynamicObject job = dispBillDyn.getDynamicObject("ba_po_job");
        // 派入组织
        DynamicObject adminOrg = dispBillDyn.getDynamicObject("ba_po_adminorg");
        // 开始日期
        Date effectDate = dispBillDyn.getDate("startdate");
        long adminOrgId = Optional.ofNullable(adminOrg)
            .map(adminOrgDyn -> adminOrgDyn.getLong("boid"))
            .orElse(0L);

        long positionId = Optional.ofNullable(position)
            .map(pos -> pos.getLong("boid"))
            .orElse(0L);

        long jobId = Optional.ofNullable(job)
            .map(jobDyn -> jobDyn.getLong("boid"))
            .orElse(0L);

        Long bbEmployeeId = dispBillDyn.getLong("bb_em_tid.id");
        // 已按bbEmployeeId，查询了员工的任职、任岗、任职岗信息。只需校验这些任职岗 截止时间不早于所选的外派开始时间的数据
        List<DynamicObject> empPosOrgRelList = employeeIdEmpPosOrgRelListMap.get(bbEmployeeId);
        // 存在其他的有效的任职经历
        if (CollectionUtils.isNotEmpty(empPosOrgRelList)) {
            for (DynamicObject empPosOrgRel : empPosOrgRelList) {
                // Only relations whose end date is on or after the dispatch start date are
                // compared. A null start date throws here when the list is not empty.
                if (effectDate.compareTo(empPosOrgRel.getDate("enddate")) <= 0) {
                    long queryAdminId = empPosOrgRel.getLong("adminorg.boid");
                    // job 和 pos 都没有的情况下不予校验
                    if (0L == positionId && jobId == 0L) {
                        // When neither position nor job is filled there is nothing to compare, so
                        // the relation is skipped.
                        continue;
                    }
                    long queryPositionId = empPosOrgRel.getLong("position.boid");
                    // Only the admin org and position boids are compared. For example, a bill with
                    // org boid 100 and position boid 200 fails against a still-valid relation with
                    // org 100 and position 200. The first match returns at once.
                    if (adminOrgId == queryAdminId && queryPositionId == positionId) {
                        return ResManager.loadKDString("所选人员“%1$s”派入任岗与主任职任岗一致，不可发起外派。",
                            "DispatchBillServiceImpl_5",
                            "hr-ham-business", dispBillDyn.get("bb_em_tid.name"));
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String validatePosAndStdPos(ExtendedDataEntity extendedDataEntity, DynamicObject dataEntity) {
        // Returns the message only when both position and job are empty; one of them is enough to
        // pass.
        DynamicObject positionIn = dataEntity.getDynamicObject("ba_po_position");
        DynamicObject jobIn = dataEntity.getDynamicObject("ba_po_job");
        if (HRObjectUtils.isEmpty(positionIn) && HRObjectUtils.isEmpty(jobIn)) {
            return ResManager.loadKDString("“岗位”和“职位”不能同时为空，请至少填写一个。",
                "DispatchBillServiceImpl_6", "hr-ham-business");
        }
        return null;
    }
}
