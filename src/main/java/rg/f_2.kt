/*
 * An annotation holding an AnnotationTarget array; it marks itself and carries c_2.
 */
package rg

@MustBeDocumented
@c_2
@f_2([AnnotationTarget.ANNOTATION_CLASS])
annotation class f_2(val allowedTargets: Array<AnnotationTarget>)
