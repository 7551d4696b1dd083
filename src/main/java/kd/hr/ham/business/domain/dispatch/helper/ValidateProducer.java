/*
 * Wraps bills in fresh validation contexts and builds predicates that run one check and record its
 * message on failure. A list of such predicates can then be applied to each wrapped bill, leaving
 * all failures in that bill's context.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

import org.apache.http.util.Asserts;

/**
 * 外派单校验生产器
 */
public class ValidateProducer {

    /**
     * 转换动态对象集合为校验上下文
     *
     * @param dynamicObjects 动态对象集合
     * @return 校验上下文集合
     */
    public static List<DyObjValidateContext> init(List<DynamicObject> dynamicObjects) {
        //转换后返回
        return dynamicObjects.stream().map(temp -> new DyObjValidateContext(temp, new ValidateContext()))
                .collect(Collectors.toList());
    }

    /**
     * 转换动态对象为单个校验上下文
     *
     * @param dynamicObject 动态对象
     * @return 校验上下文
     */
    public static DyObjValidateContext init(DynamicObject dynamicObject) {
        // Only the single-object form rejects null here, through an IllegalStateException from
        // Asserts. The list form has no check and fails on a null list.
        Asserts.notNull(dynamicObject, "dynamicObject");
        //转换后返回
        return new DyObjValidateContext(dynamicObject, new ValidateContext());
    }

    /**
     * 生产校验条件
     *
     * @param field    校验的字段
     * @param errorMsg 字段错误消息提示
     * @param func     判断条件
     * @return 校验条件
     */
    public static Predicate<DyObjValidateContext> produce(String field, String errorMsg,
                                                          Function<DyObjValidateContext, Boolean> func) {
        // The predicate returns the check's own result. When that result is false, it also stores
        // errorMsg under field through the two-argument setResult, so every failure recorded this
        // way is strong. A null result from func makes the unboxing throw NullPointerException.
        return context -> {
            //判断是否校验失败
            Boolean result = func.apply(context);
            if (!result) {
                //失败则设置错误值
                context.getValidatorContext().setResult(field, errorMsg);
            }

            return result;
        };
    }
}
