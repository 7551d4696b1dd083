/*
 * Stand-in for the personnel change app's change records (entity hpfs_chgrecord), on the host
 * store. Part of the host stand-in in stubs/.
 */
package kd.hr.hpfs.business.domain.perchg;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class ChgRecordRepository {

    public static DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return Store.query("hpfs_chgrecord", filters);
    }
}
