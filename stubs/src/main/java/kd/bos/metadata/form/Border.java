/*
 * Stand-in for the platform's form Border style. Part of the host stand-in in stubs/.
 */
package kd.bos.metadata.form;

public class Border {
}
