/*
 * Stand-in for the HR platform's annotation naming a domain service's entity. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.domain.base.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityNumber {
    String value();
}
