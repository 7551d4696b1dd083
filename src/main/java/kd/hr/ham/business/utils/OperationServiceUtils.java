/*
 * Helpers around platform operations: running an operation locally with the right-check flag set,
 * folding an entry-level operation's validation errors into a bill-level result, and flattening a
 * result's error messages into a list of strings. Entry errors are re-keyed through a map from
 * bill pk to employee position relation id, and their messages are prefixed with that id, so the
 * flattened strings carry it in the ##id## form.
 */
package kd.hr.ham.business.utils;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.common.util.HRStringUtils;

public class OperationServiceUtils {

    private static final Log log = LogFactory.getLog(OperationServiceUtils.class);

    /**
     * The ishasright variable is set on the caller's option object itself, so the option keeps it
     * for any later use. The result is returned as is, whether it succeeded or not.
     */
    public static OperationResult localInvokeOperation(DynamicObject[] dataEntities, String operationKey, OperateOption operateOption) {
        OperationServiceImpl operationService = new OperationServiceImpl();
        operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
        log.info("operationKey:{},entityNumber:{},ids:{},operateOption:{}", operationKey, dataEntities, operateOption);
        OperationResult operationResult = operationService.localInvokeOperation(operationKey, dataEntities, operateOption);
        log.info("operationResult:{}", operationResult);
        return operationResult;
    }

    /**
     * 批量执行操作,处理单据的 entry 级别操作结果
     */
    public static void batchInvokeEntryOperationResultHandle(OperationResult billResult, OperationResult entryBillResult, Map<Long, Long> billPkWithEmpPosRelIdMap) {
        // Nothing changes when the entry result succeeded. Otherwise the bill result is marked
        // failed and takes the entry message, and one new error per entry validation error is
        // appended to its existing errors. An error whose pk is missing from the map gets a null
        // id.
        if (!entryBillResult.isSuccess()) {
            List<Object> failureIdList = Lists.newArrayListWithExpectedSize(10);
            billResult.setSuccess(false);
            billResult.setMessage(entryBillResult.getMessage());
            List<OperateErrorInfo> operateErrorInfoList = billResult.getAllErrorInfo();
            entryBillResult.getValidateResult().getValidateErrors().forEach((validateResult) -> {
                List<OperateErrorInfo> errorInfoList = validateResult.getAllErrorInfo();
                errorInfoList.forEach((errorInfo) -> {
                    Long empPosRelId = billPkWithEmpPosRelIdMap.get(errorInfo.getPkValue());
                    failureIdList.add(empPosRelId);
                    OperateErrorInfo operateErrorInfo = new OperateErrorInfo(errorInfo.getErrorCode(), errorInfo.getLevel(), empPosRelId, errorInfo.getPkValue());
                    // Example: a pk mapped to 42 and the message "x" give the message ##42##x.
                    operateErrorInfo.setMessage(formatPkAndErrorMsg(empPosRelId, errorInfo.getMessage()));
                    operateErrorInfoList.add(operateErrorInfo);
                });
            });
            billResult.setAllErrorInfo(operateErrorInfoList);
        }

    }

    /**
     * A null pk is rendered as the text null, giving ##null##msg.
     */
    public static String formatPkAndErrorMsg(Long dataPk, String errorMsg) {
        return String.format("##%s##%s", dataPk, errorMsg);
    }

    /**
     * Top-level errors are added before validation errors, in order and with duplicates kept; if
     * either argument is null, nothing is added.
     */
    public static void convertOperatreResult2FailMap(OperationResult operationResult, List<String> failList) {
        if (null != failList && null != operationResult) {
            List<OperateErrorInfo> operateErrorInfoList = operationResult.getAllErrorInfo();
            if (CollectionUtils.isNotEmpty(operateErrorInfoList)) {
                convertErrorInfoList2FailMap(operateErrorInfoList, failList);
            }

            List<ValidateResult> validateResultList = operationResult.getValidateResult().getValidateErrors();
            if (CollectionUtils.isNotEmpty(validateResultList)) {
                for (ValidateResult validateResult : validateResultList) {
                    List<OperateErrorInfo> errorInfoList = validateResult.getAllErrorInfo();
                    if (CollectionUtils.isNotEmpty(errorInfoList)) {
                        convertErrorInfoList2FailMap(errorInfoList, failList);
                    }
                }
            }
        }

    }

    public static void convertErrorInfoList2FailMap(List<OperateErrorInfo> operateErrorInfoList, List<String> failList) {
        if (!CollectionUtils.isEmpty(operateErrorInfoList) && null != failList) {
            for (OperateErrorInfo operateErrorInfo : operateErrorInfoList) {
                convertMessage2FailMap(operateErrorInfo.getMessage(), failList);
            }

        }
    }

    /**
     * Null or empty messages are dropped; every other message is appended as is.
     */
    public static void convertMessage2FailMap(String message, List<String> failList) {
        if (null != failList && !HRStringUtils.isEmpty(message)) {
            failList.add(message);
        }
    }
}
