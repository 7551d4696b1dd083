/*
 * Tests the operation helpers. `localInvokeOperation` runs one operation over a set of bills with
 * the right flag set. `batchInvokeEntryOperationResultHandle` copies a failed entry result's
 * errors onto the bill result, using a map from entry id to bill id.
 * `convertOperatreResult2FailMap` gathers error messages into a list. Calls reach the host's
 * `Operations` recorder, which the first test reads back.
 */
package kd.hr.ham.business.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Operations;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.entity.validate.ValidateResult;
import kd.hr.ham.business.HostTestBase;

class OperationServiceUtilsTest extends HostTestBase {

    /**
     * Builds an error-level info for a primary key with the given message.
     */
    private static OperateErrorInfo error(Object pk, String message) {
        OperateErrorInfo errorInfo = new OperateErrorInfo("e1", ErrorLevel.Error, pk, null);
        errorInfo.setMessage(message);
        return errorInfo;
    }

    /**
     * A failed result with the message "entry failed", whose errors are placed in one validate
     * result.
     */
    private static OperationResult failedWithValidateErrors(OperateErrorInfo... errors) {
        OperationResult result = new OperationResult();
        result.setSuccess(false);
        result.setMessage("entry failed");
        ValidateResult validateResult = new ValidateResult();
        Collections.addAll(validateResult.getAllErrorInfo(), errors);
        result.getValidateResult().getValidateErrors().add(validateResult);
        return result;
    }

    @Test
    void localInvokeOperationRunsTheOperationWithRight() {
        seed("{'ham_dispatch': [{'id': 901, 'billno': 'DSP-901'}, {'id': 902, 'billno': 'DSP-902'}]}");
        OperateOption option = OperateOption.create();
        DynamicObject[] bills = {row("ham_dispatch", 901), row("ham_dispatch", 902)};

        OperationResult result = OperationServiceUtils.localInvokeOperation(bills, "submit", option);

        assertTrue(result.isSuccess());
        Operations.Call call = onlyCall();
        // A single recorded call runs "submit" on `ham_dispatch` for both bills, in array order.
        assertEquals("submit ham_dispatch [901, 902]", call.key + " " + call.form + " " + call.ids());
        assertEquals("true", call.variables.get("ishasright"));
        // The caller's option itself is given the right flag.
        assertEquals("true", option.getVariables().get("ishasright"));
    }

    @Test
    void entryFailuresAreRekeyedOntoTheBillResult() {
        OperationResult billResult = new OperationResult();
        billResult.getAllErrorInfo().add(error(1L, "bill error"));
        // Entry 901 maps to bill 42; entry 999 has no mapping.
        OperationResult entryResult = failedWithValidateErrors(error(901L, "x"), error(999L, "y"));

        OperationServiceUtils.batchInvokeEntryOperationResultHandle(billResult, entryResult, Collections.singletonMap(901L, 42L));

        assertFalse(billResult.isSuccess());
        assertEquals("entry failed", billResult.getMessage());
        // The bill's own error stays first, followed by the two copied entry errors.
        assertEquals(3, billResult.getAllErrorInfo().size());
        // A copied message is prefixed with the mapped bill id between `##` markers, and its key
        // becomes 42. The unmapped entry gets `##null##`.
        assertEquals("##42##x", billResult.getAllErrorInfo().get(1).getMessage());
        assertEquals(42L, billResult.getAllErrorInfo().get(1).getPkValue());
        assertEquals("##null##y", billResult.getAllErrorInfo().get(2).getMessage());

        // 分录操作成功时不改变单据结果
        OperationResult untouched = new OperationResult();
        OperationServiceUtils.batchInvokeEntryOperationResultHandle(untouched, new OperationResult(), Collections.emptyMap());
        assertTrue(untouched.isSuccess());
        assertTrue(untouched.getAllErrorInfo().isEmpty());
    }

    @Test
    void failMapTakesErrorsBeforeValidateErrorsAndDropsEmptyMessages() {
        // The validate errors are "validate" and an empty message; the top-level errors are "top"
        // and null.
        OperationResult result = failedWithValidateErrors(error(2L, "validate"), error(3L, ""));
        result.getAllErrorInfo().add(error(1L, "top"));
        result.getAllErrorInfo().add(error(1L, null));
        List<String> failList = new ArrayList<>();

        OperationServiceUtils.convertOperatreResult2FailMap(result, failList);
        // A null result adds nothing to the list.
        OperationServiceUtils.convertOperatreResult2FailMap(null, failList);

        // Top-level messages come before validate messages, and empty and null messages are
        // dropped.
        assertEquals("[top, validate]", failList.toString());
    }
}
