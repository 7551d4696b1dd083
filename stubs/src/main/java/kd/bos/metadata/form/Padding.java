/*
 * Stand-in for the platform's form Padding style. Part of the host stand-in in stubs/.
 */
package kd.bos.metadata.form;

public class Padding {
}
