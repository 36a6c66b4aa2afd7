/*
 * A member-less annotation, marked with f_2 that lists ANNOTATION_CLASS.
 */
package rg

@f_2([AnnotationTarget.ANNOTATION_CLASS])
annotation class c_2
