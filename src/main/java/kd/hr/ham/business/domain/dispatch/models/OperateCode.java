/*
 * Marker interface with no members, so it places no requirement on an implementing class.
 */
package kd.hr.ham.business.domain.dispatch.models;

public interface OperateCode {

}
