/*
 * An annotation holding one a_2 value, RUNTIME when omitted, marked with f_2.
 */
package rg

@f_2([AnnotationTarget.ANNOTATION_CLASS])
annotation class e_2(val value: a_2 = a_2.RUNTIME)
