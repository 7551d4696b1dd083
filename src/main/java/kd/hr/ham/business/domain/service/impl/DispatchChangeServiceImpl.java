package kd.hr.ham.business.domain.service.impl;

import kd.hr.ham.business.domain.dispatch.service.IDispatchChangeService;
import kd.hr.hbp.business.domain.base.service.abs.AbstractBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;

/**
 * 外派变更信息相关服务
 */
@EntityNumber("ham_dispatchinfochg")
public class DispatchChangeServiceImpl extends AbstractBaseDomainService
	implements IDispatchChangeService {
}
