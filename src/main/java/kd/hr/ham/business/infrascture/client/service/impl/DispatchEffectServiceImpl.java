/*
 * Runs the effect step for dispatch bills and builds the hrpi_dispatchinfo change entry that goes
 * with it. The no-argument executeEffect loads today's pre-valid bills and keeps only those whose
 * employee is hired. It then groups them by disoutinorder, saves each group through
 * updateDispatchBill and runs the "effect" operation on the matching bill form.
 * assembleAgreeHpfsParam works separately: it finds or adds a hrpi_dispatchinfo row in the change
 * record's paramentry, works out before and after images by bill entity type, and writes them
 * through ChgUtils. The record objects passed in are changed in place.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBillService;
import kd.hr.ham.business.infrascture.client.service.DispatchEffectService;
import kd.hr.ham.business.utils.BusinessServiceUtils;
import kd.hr.ham.common.dispatch.enums.DispatchOrderEnum;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.hpfs.chgrecord.serialization.CustomDynamicObjectJsonSerializer;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hrpi.business.application.service.IEmployeeApplicationService;
import kd.sdk.hr.hpfs.business.perchg.executor.enums.ChgModeEnum;
import kd.sdk.hr.hpfs.utils.ChgUtils;

/**
 * 派遣生效处理逻辑
 * 
 */
public class DispatchEffectServiceImpl implements DispatchEffectService {

    private static final Log LOG = LogFactory.getLog(DispatchEffectServiceImpl.class);

    /**
     * 执行执行生效的方法
     */
    @Override
    public void executeEffect() {
        // 查询出所有的生效单据
        DynamicObject[] dispatchBills = IDispatchBillService.getInstance().queryPreValidBillInToday();
        // Returning here skips the call to the employee service when no bill is due today.
        if (dispatchBills.length == 0) {
            LOG.warn("dispatchBills is empty");
            return;
        }
        // 只能处理在职的单据
        Set<Long> employeeIds = Arrays.stream(dispatchBills).map(
            (dispatchBill) -> dispatchBill.getLong("bb_em_tid.id")).collect(Collectors.toSet());
        // A bill whose employee is missing from this map is dropped as well as one mapped to
        // false, because Boolean.TRUE.equals(null) is false.
        Map<Long, Boolean> isHired =
            IEmployeeApplicationService.getInstance().checkEmployeeIsHired(employeeIds);
        dispatchBills = Arrays.stream(dispatchBills).filter(
            bill -> Boolean.TRUE.equals(isHired.get(bill.getLong("bb_em_tid.id")))).toArray(
            DynamicObject[]::new);
        // Filtering can empty the array, so the check is repeated before any bill is saved or
        // operated on.
        if (dispatchBills.length == 0) {
            LOG.warn("dispatchBills is empty");
            return;
        }
        // 调用执行生效方法
        executeEffect(dispatchBills);
        // Logged only when at least one bill reached executeEffect.
        LOG.info("DispatchEffectTask end");
    }

    /**
     * 执行执行生效的方法
     * 
     * @param dispatchBills
     */
    @Override
    public void executeEffect(DynamicObject[] dispatchBills) {
        // 区分入调出调单据
        Map<String, List<DynamicObject>> inOutMap = Arrays.stream(dispatchBills)
            .collect(Collectors.groupingBy(obj -> obj.getString("disoutinorder")));

        // groupingBy throws NullPointerException if any bill has a null disoutinorder. The map is
        // a HashMap, so the order of the groups is not fixed, but each group is saved before its
        // own effect operation runs.
        for (Map.Entry<String, List<DynamicObject>> entry : inOutMap.entrySet()) {
            // 更新单据生效字段，以便后续单据保存校验不报错
            updateDispatchBill(entry.getValue());
            // 单据执行调用前增加参数
            OperateOption option = OperateOption.create();
            // A new option object is made for each group, and both flags travel with it into
            // executeOperate.
            option.setVariableValue("ishasright", Boolean.TRUE.toString());
            // 本次无需数据权限校验
            option.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());

            // Only the IN_2_OUT key goes to ham_dispatchin. Every other key, including any
            // unexpected value, is run against ham_dispatchout.
            if (entry.getKey().equals(DispatchOrderEnum.IN_2_OUT.getOrder())) {
                OperationServiceHelper.executeOperate("effect", "ham_dispatchin",
                    entry.getValue().toArray(new DynamicObject[0]), option);
            } else {
                OperationServiceHelper.executeOperate("effect", "ham_dispatchout",
                    entry.getValue().toArray(new DynamicObject[0]), option);
            }
        }
    }

    /**
     * hpfs生效入参组装
     * 
     * @param dispatchBill
     *            派遣单据
     * @param chgRecord
     *            入参模型
     */
    @Override
    public void assembleAgreeHpfsParam(DynamicObject dispatchBill, DynamicObject chgRecord,
        Map<String, Object> model, Map<Long, DynamicObject> dispatchInfos) {

        // The helper is used only to make empty hrpi_dispatchinfo objects, here and when a new
        // record is built.
        HRBaseServiceHelper dispatchHelper = new HRBaseServiceHelper("hrpi_dispatchinfo");
        // beforeDispatchDy 为原始派遣信息的备份
        long employeeId = dispatchBill.getLong("bb_em_tid.id");
        // In the add-new branch this object stays empty, so dataBefore is the serialized empty
        // record. The modify branches fill it from the original dispatch info.
        DynamicObject beforeDispatchDy = dispatchHelper.generateEmptyDynamicObject();
        DynamicObject afterDispatchDy = null;
        // 记录hpfs事务模式
        String chgMode = null;
        // 记录hpfs入参中已有的dataAfter
        DynamicObject awaitAfterDispatchDy = null;
        // param 实体数据单据体行
        DynamicObject paramEntryItem = null;
        // The bill's entity name picks the change mode and the builder that produces the after
        // image.
        String entityType = dispatchBill.getDataEntityType().getName();
        switch (entityType) {
            case "ham_dispatch":
            case "ham_dispatchin":
            case "ham_dispatchout":
                // ADD_NEW passes no existing data id, so the param row is looked up by table and
                // mode alone.
                chgMode = ChgModeEnum.ADD_NEW.getChgMode();
                DynamicObject empposorgrel = BusinessServiceUtils.getEmpposorgrelidByAffRecord(chgRecord, chgMode);

                paramEntryItem = getParamEntryItem(chgRecord, chgMode, null);
                // 解析参数行中已有的dataAfter
                awaitAfterDispatchDy = getAwaitAfterDispatchDy(chgRecord, paramEntryItem);
                // 构建新增数据的dataAfter
                afterDispatchDy = getDispatchOriDy(employeeId, dispatchHelper, dispatchBill, empposorgrel,
                    awaitAfterDispatchDy);
                break;
            // dispatchInfos is keyed by empposorgrel id, and bb_po_tid.id is used as that key. If
            // no entry matches, afterDispatchDy stays null and nothing is written to the change
            // record.
            case "ham_dispback":
                // 记录hpfs入参生效之后的dataAfter
                long empposorgrelId = dispatchBill.getLong("bb_po_tid.id");
                DynamicObject dispatchOriDy = dispatchInfos.get(empposorgrelId);
                if (dispatchOriDy != null) {
                    // The id is set after copying so the before image carries the original
                    // record's primary key.
                    HRDynamicObjectUtils.copy(dispatchOriDy, beforeDispatchDy);
                    beforeDispatchDy.set("id", dispatchOriDy.getLong("id"));
                    chgMode = ChgModeEnum.MODIFY.getChgMode();
                    paramEntryItem = getParamEntryItem(chgRecord, chgMode, dispatchOriDy);
                    // 已有dataAfter时以其为准，否则使用原派遣信息
                    awaitAfterDispatchDy = getAwaitAfterDispatchDy(chgRecord, paramEntryItem);
                    if (awaitAfterDispatchDy == null) {
                        awaitAfterDispatchDy = dispatchOriDy;
                    }
                    // When there is no dataAfter, the object from dispatchInfos is itself passed
                    // on and changed, so the caller's map entry sees the new values.
                    afterDispatchDy = getDispBackOriDy(dispatchBill, awaitAfterDispatchDy);

                }
                break;
            case "ham_dispatchendbill":
                // 记录hpfs入参生效之后的dataAfter
                long endEmpposorgrelId = dispatchBill.getLong("bb_po_tid.id");
                DynamicObject endDispatchOriDy = dispatchInfos.get(endEmpposorgrelId);
                if (endDispatchOriDy != null) {
                    HRDynamicObjectUtils.copy(endDispatchOriDy, beforeDispatchDy);
                    beforeDispatchDy.set("id", endDispatchOriDy.getLong("id"));
                    chgMode = ChgModeEnum.MODIFY.getChgMode();
                    paramEntryItem = getParamEntryItem(chgRecord, chgMode, endDispatchOriDy);
                    // 已有dataAfter时以其为准，否则使用原派遣信息
                    awaitAfterDispatchDy = getAwaitAfterDispatchDy(chgRecord, paramEntryItem);
                    if (awaitAfterDispatchDy == null) {
                        awaitAfterDispatchDy = endDispatchOriDy;
                    }
                    // For an end bill the after image differs from the original only in employee
                    // and end date.
                    afterDispatchDy = getDispEndOriDy(employeeId, dispatchBill, awaitAfterDispatchDy);

                }
                break;
            case "ham_dispatchinfochg":
                // 记录hpfs入参生效之后的dataAfter
                long chgEmpposorgrelId = dispatchBill.getLong("bb_po_tid.id");
                DynamicObject chgDispatchOriDy = dispatchInfos.get(chgEmpposorgrelId);
                if (chgDispatchOriDy != null) {
                    HRDynamicObjectUtils.copy(chgDispatchOriDy, beforeDispatchDy);
                    beforeDispatchDy.set("id", chgDispatchOriDy.getLong("id"));
                    chgMode = ChgModeEnum.MODIFY.getChgMode();
                    paramEntryItem = getParamEntryItem(chgRecord, chgMode, chgDispatchOriDy);
                    // 已有dataAfter时以其为准，否则使用原派遣信息
                    awaitAfterDispatchDy = getAwaitAfterDispatchDy(chgRecord, paramEntryItem);
                    if (awaitAfterDispatchDy == null) {
                        awaitAfterDispatchDy = chgDispatchOriDy;
                    }
                    // For an info change the end date is reset and only the non-empty reason and
                    // type are overwritten.
                    afterDispatchDy = getDispChgOriDy(employeeId, dispatchBill, awaitAfterDispatchDy);

                }
                break;
            // An unknown entity type returns before any param row is looked up or added.
            default:
                LOG.info("entityType is error!");
                return;
        }
        // If no after image was built, the param row is left untouched.
        if (afterDispatchDy != null) {
            // hpfs 生效处理逻辑
            String dataBefore = CustomDynamicObjectJsonSerializer.convertDynamicObjectToJson(beforeDispatchDy);
            String privacyPropJson = ChgUtils.getPrivacyPropJson();
            // The model map must hold employeeModel and modelType. If either is missing, toString
            // throws NullPointerException.
            String employeeModel = model.get("employeeModel").toString();
            String timelineModelType = model.get("modelType").toString();
            ChgUtils.buildChgRecordEntry(paramEntryItem, chgMode, "hrpi_dispatchinfo", beforeDispatchDy,
                    afterDispatchDy, dataBefore, employeeModel, timelineModelType, privacyPropJson);
            LOG.info("employeeId={} and dispatchId={}", employeeId, dispatchBill.getLong("id"));
        }
    }

    /**
     * Returns null when the row has no paramdataafter_tag. Otherwise it parses that JSON into a
     * hrpi_dispatchinfo object within chgRecord without loading references, applying the privacy
     * property settings.
     */
    private DynamicObject getAwaitAfterDispatchDy(DynamicObject chgRecord, DynamicObject paramEntryItem) {
        if (HRStringUtils.isNotEmpty(paramEntryItem.getString("paramdataafter_tag"))) {
            String privacyPropJson = ChgUtils.getPrivacyPropJson();
            String dataAfterTag = paramEntryItem.getString("paramdataafter_tag");
            return CustomDynamicObjectJsonSerializer.parseDynamicObjectJsonWithoutLoadReference(
                chgRecord, dataAfterTag, "hrpi_dispatchinfo", privacyPropJson);
        }
        return null;
    }

    /**
     * dataId stays null for add-new, so the lookup matches rows by table name and mode only.
     */
    private DynamicObject getParamEntryItem(DynamicObject chgRecord, String chgMode,
        DynamicObject dispatchOriDy) {
        Long dataId = null;
        if (dispatchOriDy != null) {
            dataId = dispatchOriDy.getLong("id");
        }
        DynamicObjectCollection paramEntry = chgRecord.getDynamicObjectCollection("paramentry");
        // 根据 事务模式、表名、实际数据 找对应的param实体里数据单据体行
        Optional<DynamicObject> paramEntryItemOptional = ChgUtils.getParamEntryItem(paramEntry, "hrpi_dispatchinfo",
            chgMode, dataId);
        // If no row matches, a new empty row is appended to paramentry and returned, so a row
        // always comes back.
        return paramEntryItemOptional.orElseGet(paramEntry::addNew);
    }

    // 构建新增数据的dataAfter
    private DynamicObject getDispatchOriDy(long employeeId, HRBaseServiceHelper dispatchHelper,
        DynamicObject dispatchBill, DynamicObject empposorgrel, DynamicObject awaitAfterDispatchDy) {
        // A fresh id from genLongId is made only when no dataAfter exists. Otherwise the parsed
        // dataAfter keeps its own id and is overwritten field by field.
        DynamicObject dispatchOriDy = null;
        if (awaitAfterDispatchDy == null) {
            dispatchOriDy = dispatchHelper.generateEmptyDynamicObject();
            dispatchOriDy.set("id", ORM.create().genLongId("hrpi_dispatchinfo"));
        } else {
            dispatchOriDy = awaitAfterDispatchDy;
        }
        dispatchOriDy.set("employee_id", employeeId);

        DynamicObject affAction = dispatchBill.getDynamicObject("affaction");
        // A null affaction counts as not creating a new assignment, so the assignment is taken
        // from the bill's employee.
        boolean createNewAssign = affAction != null && affAction.getBoolean("createnewassign");
        // 业务事件配置为创建新任职时，使用单据上的任职经历
        if (createNewAssign) {
            dispatchOriDy.set("assignment_id", dispatchBill.getLong("ba_a_tid"));
        } else {
            dispatchOriDy.set("assignment_id", dispatchBill.getDynamicObject("bb_em_tid").get("assignment.id"));
        }
        // ba_po_adminorg must be set on the bill; otherwise reading belongcompany throws
        // NullPointerException.
        dispatchOriDy.set("company", dispatchBill.getDynamicObject("ba_po_adminorg").get("belongcompany"));
        dispatchOriDy.set("adminorg", dispatchBill.getDynamicObject("ba_po_adminorg"));
        dispatchOriDy.set("startdate", dispatchBill.getDate("startdate"));
        // The record stays open until the system maximum date, and the bill's end date is stored
        // only as the planned end date.
        dispatchOriDy.set("enddate", HRDateTimeUtils.getSysMaxDate());
        dispatchOriDy.set("plandispenddate", dispatchBill.getDate("enddate"));
        dispatchOriDy.set("disptype", dispatchBill.get("disptype"));
        dispatchOriDy.set("dispreason", dispatchBill.get("chgreason"));
        dispatchOriDy.set("position", dispatchBill.get("ba_po_position"));
        dispatchOriDy.set("job", dispatchBill.get("ba_po_job"));
        dispatchOriDy.set("dispworkplace", dispatchBill.get("ba_po_workplace"));
        dispatchOriDy.set("empposorgrel", empposorgrel);
        return dispatchOriDy;
    }

    /**
     * Unlike the change builder, a dispatch-back bill writes its own end date to enddate and moves
     * the company, org, position, job and workplace.
     */
    private DynamicObject getDispBackOriDy(DynamicObject dispatchBill, DynamicObject dispatchOriDy) {
        // dispatchOriDy为原派遣信息或hpfs传入的dataAfter，这里做更新
        dispatchOriDy.set("company", dispatchBill.getDynamicObject("ba_po_adminorg").get("belongcompany"));
        dispatchOriDy.set("adminorg", dispatchBill.getDynamicObject("ba_po_adminorg"));
        dispatchOriDy.set("enddate", dispatchBill.getDate("enddate"));
        // 原因为空时不覆盖
        if (!HRObjectUtils.isEmpty(dispatchBill.get("chgreason"))) {
            dispatchOriDy.set("dispreason", dispatchBill.get("chgreason"));
        }
        dispatchOriDy.set("position", dispatchBill.get("ba_po_position"));
        dispatchOriDy.set("job", dispatchBill.get("ba_po_job"));
        dispatchOriDy.set("dispworkplace", dispatchBill.get("ba_po_workplace"));
        return dispatchOriDy;
    }

    /**
     * The null branch is never reached from assembleAgreeHpfsParam, because that method replaces a
     * null dataAfter with the original record before calling.
     */
    private DynamicObject getDispEndOriDy(long employeeId, DynamicObject dispatchBill,
        DynamicObject dispatchOriDy) {
        // 如果未找到原始派遣信息数据，直接跳过
        if (dispatchOriDy == null) {
            LOG.warn("dispatchOriDy is null, skip assemble. dispatchBill id={}", dispatchBill.getPkValue());
            return null;
        }
        // 该类单据的执行生效只更新结束时间
        dispatchOriDy.set("employee_id", employeeId);
        // 结束日期设置为生效日期的前一天
        dispatchOriDy.set("enddate", HRDateTimeUtils.addDay(dispatchBill.getDate("b_effectivedate"), -1L));
        return dispatchOriDy;
    }

    /**
     * The start date, org, position and job of the original record are kept. Only the end dates,
     * the reason and the type can change.
     */
    private DynamicObject getDispChgOriDy(long employeeId, DynamicObject dispatchBill,
        DynamicObject dispatchOriDy) {
        // 如果未找到原始派遣信息数据，直接跳过
        if (dispatchOriDy == null) {
            LOG.warn("dispatchOriDy is null, skip assemble. dispatchBill id={}", dispatchBill.getPkValue());
            return null;
        }
        dispatchOriDy.set("employee_id", employeeId);
        // A change bill reopens the record to the system maximum date and moves its end date into
        // plandispenddate.
        dispatchOriDy.set("enddate", HRDateTimeUtils.getSysMaxDate());
        dispatchOriDy.set("plandispenddate", dispatchBill.getDate("enddate"));
        // 原因、类型为空时不覆盖
        if (!HRObjectUtils.isEmpty(dispatchBill.get("chgreason"))) {
            dispatchOriDy.set("dispreason", dispatchBill.get("chgreason"));
        }
        if (!HRObjectUtils.isEmpty(dispatchBill.get("disptype"))) {
            dispatchOriDy.set("disptype", dispatchBill.get("disptype"));
        }
        return dispatchOriDy;
    }

    /**
     * 将派遣单生效日期对齐开始日期
     * 
     * @param dispatchBills
     */
    @Override
    public void updateDispatchBill(List<DynamicObject> dispatchBills) {
        for (DynamicObject dispatchBill : dispatchBills) {
            // The effective date is made equal to the start date, so a bill run by the daily task
            // takes effect on its start date.
            dispatchBill.set("b_effectivedate", dispatchBill.getDate("startdate"));
            // Only in and out dispatch bills get the effected status here. Other bill types keep
            // their status and only get the new effective date.
            if (HRStringUtils.equals(dispatchBill.getDataEntityType().getName(), "ham_dispatchin") || HRStringUtils.equals(dispatchBill.getDataEntityType().getName(), "ham_dispatchout")) {
                dispatchBill.set("dispatchstatus", DispatchStatusEnum.EFFECTED_DISPATCH.getCode());
            }
        }
        // The whole list is saved in one call, before the effect operation that reads these
        // fields.
        IDispatchBillService.getInstance().save(dispatchBills.toArray(new DynamicObject[0]));
    }
}
