/*
 * Base for tests that run against the host store. Before each test it clears the store and sets
 * the request org id to 100. seed loads JSON rows, row reads one record back, and onlyCall asserts
 * that exactly one operation was recorded.
 */
package kd.hr.ham.business;

import org.junit.jupiter.api.BeforeEach;

import host.Operations;
import host.Store;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;

/**
 * 测试基类：每个用例前清空宿主存储，用例以数据文件格式（单引号代替双引号）写入数据
 */
public abstract class HostTestBase {

    @BeforeEach
    void resetHost() {
        Store.clear();
        RequestContext.get().setOrgId(100L);
    }

    protected static void seed(String json) {
        // Every single quote becomes a double quote, so seeded strings can't contain an
        // apostrophe.
        Store.loadJson(json.replace('\'', '"'));
    }

    protected static DynamicObject row(String entity, long id) {
        return Store.byId(entity, id);
    }

    protected static Operations.Call onlyCall() {
        // The failure message prints every recorded call, so a failure shows what actually ran.
        org.junit.jupiter.api.Assertions.assertEquals(1, Operations.CALLS.size(), String.valueOf(Operations.CALLS));
        return Operations.CALLS.get(0);
    }
}
