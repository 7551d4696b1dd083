/*
 * Checks the validation context: results are split into strong and soft keys, and any failed
 * result marks the context as unsuccessful.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;

class ValidateContextTest {

    @Test
    void resultsSplitByStrengthAndFailuresMarkTheContext() {
        DyObjValidateContext context = ValidateProducer.init(new DynamicObject("ham_dispatch"));
        assertTrue(context.isSuccess());

        // produce returns a predicate that records its message under the key as a strong result
        // only when the check fails. Passing false as the third argument of setResult records a
        // soft result instead.
        assertTrue(ValidateProducer.produce("startdate", "ok", ctx -> true).test(context));
        assertFalse(ValidateProducer.produce("billstatus", "status wrong.", ctx -> false).test(context));
        context.getValidatorContext().setResult("enddate", "end soft.", false);

        ValidateContext result = context.getValidatorContext();
        assertFalse(context.isSuccess());
        assertEquals(Collections.singletonList("billstatus"), result.getStrongValidKeys());
        assertEquals(Collections.singletonList("enddate"), result.getNotStrongValidKeys());
        assertEquals(Collections.singletonList("status wrong."), result.getValidateResultStrByKey(result.getStrongValidKeys()));
        // The joined string runs the messages together without a separator, and their order isn't
        // fixed, so the test accepts either order.
        assertTrue(Arrays.asList("status wrong.end soft.", "end soft.status wrong.").contains(result.getValidateResultStr()));
        // A context built without an object reports failure.
        assertFalse(new DyObjValidateContext(null, null).isSuccess());
    }

    @Test
    void nullResultIsRefusedAsKDException() {
        ValidateContext context = new ValidateContext();
        // A null message is refused, and with no results recorded the first-result string is
        // empty.
        assertEquals("设置校验结果异常", assertThrows(KDException.class, () -> context.setResult("billstatus", null)).getMessage());
        assertEquals("", context.getFirValidateResultStr());
        assertThrows(IllegalStateException.class, () -> ValidateProducer.init((DynamicObject) null));
    }
}
