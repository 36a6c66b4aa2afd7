/*
 * A three-value enum; its RUNTIME constant is the default for e_2.
 */
package rg

enum class a_2 { SOURCE, BINARY, RUNTIME }
