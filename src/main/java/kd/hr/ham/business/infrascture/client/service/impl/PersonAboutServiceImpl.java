/*
 * Builds per-assignment card field maps for a person view. A single bill goes through its primary
 * assignment to the batched card query. A collection of ids is queried in slices of 500 and the
 * results merged. When exactly one id is requested, each card is enriched in place with its direct
 * superiors and its organization's main charge persons as of now. A separate lookup loads admin
 * organization rows by id with their boid and sourcevid.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.util.CollectionUtils;
import kd.hr.ham.business.infrascture.client.service.hrpi.IPersonAboutService;
import kd.hr.ham.common.dispatch.utils.ObjectUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hpfs.business.infrastructure.client.hrpi.HRPIAssignmentRepository;
import kd.hrmp.hrpi.business.application.service.IAssignmentApplicationService;
import kd.hrmp.hrpi.business.application.service.IEmpSupRelApplicationService;
import kd.hrmp.hrpi.business.domain.assigment.service.IEmpSupRelDomainService;

public class PersonAboutServiceImpl implements IPersonAboutService {

    private static final Log log = LogFactory.getLog(PersonAboutServiceImpl.class);

    public static final String DOT_ID = ".id";

    /**
     * The bill's employee (bb_em_tid) is used for the primary assignment lookup. With no
     * assignment an empty mutable map is returned; otherwise the card of the first returned
     * assignment is returned, and that path is one of the ways a card gets superior and charge
     * info.
     */
    @Override
    public Map<String, Object> getCardFields(DynamicObject billObject) {
        log.info("start PersonAboutServiceImpl.getCardFields:{0}", billObject.getLong("id"));
        List<Long> bbEmTids = Collections.singletonList(billObject.getLong("bb_em_tid.id"));
        DynamicObject[] assignments = HRPIAssignmentRepository.queryPriAssignmentIncludeDepartByEmpId("id", bbEmTids);
        if (ObjectUtils.isEmpty(assignments) || assignments.length == 0) {
            return new ConcurrentHashMap<>();
        }
        Map<Long, Map<String, Object>> listMaps = getCardFields(assignments);
        return ObjectUtils.isEmpty(listMaps) ? new ConcurrentHashMap<>() : listMaps.get(assignments[0].getLong("id"));
    }

    /**
     * Converts the rows to their ids and delegates; null or empty input gives an immutable empty
     * map.
     */
    public Map<Long, Map<String, Object>> getCardFields(DynamicObject[] assignments) {
        return ObjectUtils.isEmpty(assignments) ? Collections.emptyMap() : getCardFieldsByAssignment(Arrays.stream(assignments).map(dy -> dy.getLong("id")).collect(Collectors.toList()));
    }

    /**
     * Result keys are whatever the application service returns for each slice, so an id given
     * twice is queried twice and its later card overwrites the earlier one. An empty collection
     * runs no query and returns an empty map.
     */
    public Map<Long, Map<String, Object>> getCardFieldsByAssignment(Collection<Long> assignmentIds) {
        Map<Long, Map<String, Object>> cardFields = new HashMap<>(assignmentIds.size());
        List<Long> assignmentIdList = new ArrayList<>(assignmentIds);
        // 分批查询数据
        for (int i = 0; i < assignmentIdList.size(); i += 500) {
            // For 1201 ids the slice bounds are 0-500, 500-1000 and 1000-1201. The slice is copied
            // so the service gets a standalone list rather than a view onto assignmentIdList.
            List<Long> subList = new ArrayList<>(assignmentIdList.subList(i, Math.min(i + 500, assignmentIdList.size())));
            Map<Long, Map<String, Object>> subCardFields = IAssignmentApplicationService.getInstance().queryCardFields(subList);
            // 合并结果集
            cardFields.putAll(subCardFields);
        }
        // Superior and charge enrichment runs only when exactly one id was requested; cards from
        // larger batches come back without superiorinfo or chargeinfo.
        if (assignmentIds.size() == 1) {
            PersonAboutServiceImpl.processSuperAndChargeInfo(cardFields);
        }
        return cardFields;
    }

    /**
     * 处理汇报信息以及组织负责人信息
     *
     * @param cardFields 原始卡片字段信息
     */
    private static void processSuperAndChargeInfo(Map<Long, Map<String, Object>> cardFields) {
        // 批量查询汇报关系表
        List<Long> orgIdList = cardFields.values().stream().map(card -> (Long) card.get("adminorg_id")).collect(Collectors.toList());
        // Both lookups use the current time. Both id lists hold null for any card lacking
        // adminorg_id or empposorgrel_id.
        List<Long> empPosRelList = cardFields.values().stream().map(card -> (Long) card.get("empposorgrel_id")).collect(Collectors.toList());
        Map<Long, List<Map<String, Object>>> superiorInfosMap = IEmpSupRelDomainService.getInstance().queryDirectSuperiorByEmpPosOrgRelId(empPosRelList, new Date());
        List<Map<String, Object>> chargeList = IEmpSupRelApplicationService.getInstance().queryMainChargeInfoByOrg(orgIdList, new Date());
        // superiorinfo is written only when the superior query returned something. Each superior
        // is reshaped into id, empposrel, name, number and headsculpture, and a card without an
        // empposorgrel_id always gets an empty list.
        if (!ObjectUtils.isEmpty(superiorInfosMap)) {
            cardFields.forEach((key, card) -> {
                Long empPosRelId = (Long) card.get("empposorgrel_id");
                List<Map<String, Object>> superiorList = superiorInfosMap.getOrDefault(empPosRelId, new ArrayList<>());
                List<Map<String, Object>> convertSuperiorList = new ArrayList<>(superiorList.size());
                for (Map<String, Object> superData : superiorList) {
                    Map<String, Object> superInfo = new HashMap<>(16);
                    superInfo.put("id", superData.get("employee.id"));
                    superInfo.put("empposrel", superData.get("empposorgrel.id"));
                    superInfo.put("name", superData.get("employee.name"));
                    superInfo.put("number", superData.get("employee.number"));
                    superInfo.put("headsculpture", superData.get("employee.headsculpture"));
                    if (empPosRelId != null) {
                        convertSuperiorList.add(superInfo);
                    }
                }
                card.put("superiorinfo", convertSuperiorList);
            });
        }
        if (!ObjectUtils.isEmpty(chargeList)) {
            // Charge rows are grouped by their adminorg. A card whose org has no rows, or whose
            // rows all lack empposrel, gets an empty chargeinfo list.
            Map<Long, List<Map<String, Object>>> chargeMap = chargeList.stream().collect(Collectors.groupingBy(temp -> (Long) temp.get("adminorg")));
            // 插入组织负责人信息
            cardFields.forEach((key, card) -> {
                Long orgId = (Long) card.get("adminorg_id");
                // 过滤未填写任职经历的数据
                List<Map<String, Object>> chargeInfoList = chargeMap.getOrDefault(orgId, new ArrayList<>()).stream().filter(temp -> !ObjectUtils.isEmpty(temp.get("empposrel"))).collect(Collectors.toList());
                card.put("chargeinfo", chargeInfoList);
            });
        }
    }

    /**
     * Loads haos_adminorghrf7 rows for the given ids with only id, boid and sourcevid selected and
     * keys them by id, with the later row winning on a duplicate id. Null or empty input returns
     * an immutable empty map without a query.
     */
    @Override
    public Map<Long, DynamicObject> queryAdminBoIdById(Collection<Long> adminorgIds) {
        if (CollectionUtils.isEmpty(adminorgIds)) {
            return Collections.emptyMap();
        }
        HRBaseServiceHelper adminorgServiceHelper = new HRBaseServiceHelper("haos_adminorghrf7");
        final String selectProperties = "id,boid,sourcevid";
        QFilter idFilter = new QFilter("id", "in", adminorgIds);
        DynamicObject[] adminOrgDys = adminorgServiceHelper.queryOriginalArray(selectProperties, new QFilter[]{idFilter});
        return Arrays.stream(adminOrgDys).collect(Collectors.toMap(dyn -> dyn.getLong("id"), Function.identity(), (oldValue, newValue) -> newValue));

    }
}
