/*
 * Collects the validation errors for one bill as field-to-message entries, with a parallel map
 * recording whether each field's error is strong. Checks write through setResult. Callers then
 * split the keys by strength, turn chosen keys back into messages, or join all messages into one
 * string. Both maps are ConcurrentHashMaps, so iteration order is not insertion order, and a later
 * write for the same field replaces the earlier one in both maps.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 校验上下文，存储校验结果信息
 *
 */
public class ValidateContext {

    /**
     * logger日志
     */
    private static final Log logger = LogFactory.getLog(ValidateContext.class);

    /**
     * 校验结果集
     * 通过key-value的形式
     */
    private Map<String, String> validateResult;

    /**
     * Keyed like validateResult, where true marks a strong error. Every successful setResult call
     * writes the same key to both maps.
     */
    private Map<String, Boolean> validateIsStrong;

    public ValidateContext() {
        this.validateResult = new ConcurrentHashMap<>();
        this.validateIsStrong = new ConcurrentHashMap<>(16);
    }

    /**
     * 设置校验结果【key-value】
     *
     * @param fieldStr key
     * @param value    value
     */
    public void setResult(String fieldStr, String value) {
        // The two-argument form always marks the field as strong.
        setValidResult(fieldStr, value);
    }

    /**
     * 设置校验结果【key-value,带强校验标识】
     *
     * @param fieldStr key
     * @param value    value
     */
    public void setResult(String fieldStr, String value, Boolean isStrong) {
        setValidResult(fieldStr, value, isStrong);
    }

    /**
     * 设定校验结果
     *
     * @param fieldStr  异常字段
     * @param errorMsg  异常内容
     */
    private synchronized void setValidResult(String fieldStr, String errorMsg) {
        // ConcurrentHashMap rejects null keys and values. A null field or message therefore throws
        // NullPointerException, which is logged and rethrown as a KDException.
        try {
            validateResult.put(fieldStr, errorMsg);
            validateIsStrong.put(fieldStr, true);
        } catch (Exception e) {
            ErrorCode errorCode = new ErrorCode("",
                    ResManager.loadKDString("设置校验结果异常", "ValidateContext_0", "hr-ham-business"));

            logger.error("Setting valide error type exception:", e);
            throw new KDException(e, errorCode);
        }
    }

    /**
     * 设定校验结果
     *
     * @param fieldStr  异常字段
     * @param errorMsg  异常内容
     * @param isStrong  是否强校验标识
     */
    private void setValidResult(String fieldStr, String errorMsg, Boolean isStrong) {
        // Same wrapping as above; a null isStrong throws on the second put, after the message is
        // already stored.
        try {
            validateResult.put(fieldStr, errorMsg);
            validateIsStrong.put(fieldStr, isStrong);
        } catch (Exception e) {
            ErrorCode errorCode = new ErrorCode("",
                    ResManager.loadKDString("设置校验结果异常", "ValidateContext_0", "hr-ham-business"));

            logger.error("Setting valide error type exception:", e);
            throw new KDException(e, errorCode);
        }
    }

    /**
     * 获取校验结果map
     *
     * @return 校验结果map
     */
    public Map<String, String> getValidateResult() {
        return validateResult;
    }

    /**
     * Returns the fields flagged true, in map iteration order, or an empty list when nothing was
     * recorded.
     */
    public List<String> getStrongValidKeys() {
        List<String> strongValidKeys = new ArrayList<>(validateIsStrong.size());
        validateIsStrong.forEach((key, value) -> {
            if (value) {
                strongValidKeys.add(key);
            }
        });

        return strongValidKeys;
    }

    /**
     * Counterpart of getStrongValidKeys, returning the fields flagged false.
     */
    public List<String> getNotStrongValidKeys() {
        List<String> notStrongValidKeys = new ArrayList<>(validateIsStrong.size());
        validateIsStrong.forEach((key, value) -> {
            if (!value) {
                notStrongValidKeys.add(key);
            }
        });

        return notStrongValidKeys;
    }

    /**
     * Walks the result map and keeps the messages whose field appears in fieldStrs, so the output
     * order follows the map, not the list; fieldStrs must not be null. Fed with
     * getStrongValidKeys, it yields only the strong messages.
     */
    public List<String> getValidateResultStrByKey(List<String> fieldStrs) {
        List<String> strongValidStr = new ArrayList<>(fieldStrs.size());
        validateResult.forEach((key, value) -> {
            if (fieldStrs.contains(key)) {
                strongValidStr.add(value);
            }
        });

        return strongValidStr;
    }

    /**
     * 根据校验结果返回校验结果字符串
     *
     * @return 字符串
     */
    public String getValidateResultStr() {
        StringBuilder errorMsg = new StringBuilder();
        if (Objects.isNull(validateResult) || validateResult.isEmpty()) {
            return "";
        }

        // Messages are joined with no separator and keys are ignored. For example, entries with
        // the messages "A." and "B." give "A.B." in map order.
        validateResult.forEach((key, value) -> errorMsg.append(value));
        return errorMsg.toString();
    }

    /**
     * 获取第一个异常错误结果
     *
     * @return 第一个错误结果
     */
    public String getFirValidateResultStr() {
        //获取第一个异常信息即可
        StringBuilder errorMsg = new StringBuilder();
        if (Objects.isNull(validateResult) || validateResult.isEmpty()) {
            return "";
        }
        // First means first in the map's iteration order, which need not be the first result
        // recorded.
        validateResult.values().stream().findFirst().ifPresent(errorMsg::append);
        return errorMsg.toString();
    }
}
